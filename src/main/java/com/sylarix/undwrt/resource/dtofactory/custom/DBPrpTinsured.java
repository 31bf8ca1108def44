/*
 * Loads one row of PrpTinsured into a PrpTinsuredSchema. The policyNo argument is matched against
 * the ProposalNo column and serialNo against SerialNo. The constructor stores the DBManager,
 * findByPrimaryKey builds the SQL with the quote and number helpers, and columns are copied by
 * name.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.prpall.schema.PrpTinsuredSchema;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

/**
 * 
 * 系统名称 : UNDERWRT
 * 文 件 名 : DBPrpTinsured.java
 */
public class DBPrpTinsured {
	/**
	 * Held for the object's lifetime; never closed here.
	 */
	private DBManager dbManager  = null;
	 public DBPrpTinsured(DBManager dbManager)
	 {
		 this.dbManager = dbManager;
	 }
	 
	 /**
	  * With no matching row, the returned schema is new and untouched, not null. A serialNo such
	  * as " 02" is sent as 2, and a non-numeric one throws NumberFormatException before the query
	  * runs.
	  */
	 public PrpTinsuredSchema findByPrimaryKey(String policyNo, String serialNo) throws java.lang.Exception
	 {
		 ResultSet result;
		 StringBuffer sqlStr = new StringBuffer(200);
		 sqlStr.append("Select * From PrpTinsured Where ProposalNo='").append(quote(policyNo));
		 sqlStr.append("' AND SerialNo=").append(number(serialNo));
		 result = dbManager.executeQuery(sqlStr.toString());
		 PrpTinsuredSchema prpTinsuredSchema = new PrpTinsuredSchema();
		 // Only the first row is mapped.
		 if(result.next())
		 {
 			 prpTinsuredSchema.setProposalNo(result.getString("proposalNo"));
 			 prpTinsuredSchema.setRiskCode(result.getString("riskCode"));
 			 prpTinsuredSchema.setSerialNo(result.getInt("serialNo")+"");
 			 prpTinsuredSchema.setLanguage(result.getString("language"));
 			 prpTinsuredSchema.setInsuredType(result.getString("insuredType"));
 			 prpTinsuredSchema.setInsuredCode(result.getString("insuredCode"));
 			 prpTinsuredSchema.setInsuredName(result.getString("insuredName"));
 			 prpTinsuredSchema.setInsuredAddress(result.getString("insuredAddress"));
 			 prpTinsuredSchema.setInsuredNature(result.getString("insuredNature"));
 			 prpTinsuredSchema.setInsuredFlag(result.getString("insuredFlag"));
 			 prpTinsuredSchema.setInsuredIdentity(result.getString("insuredIdentity"));
 			 // SQL NULL in relateSerialNo reads as 0 and is stored as "0".
 			 prpTinsuredSchema.setRelateSerialNo(result.getInt("relateSerialNo")+"");
 			 prpTinsuredSchema.setIdentifyType(result.getString("identifyType"));
 			 prpTinsuredSchema.setIdentifyNumber(result.getString("identifyNumber"));
 			 prpTinsuredSchema.setCreditLevel(result.getString("creditLevel"));
 			 prpTinsuredSchema.setPossessNature(result.getString("possessNature"));
 			 prpTinsuredSchema.setBusinessSource(result.getString("businessSource"));
 			 prpTinsuredSchema.setBusinessSort(result.getString("businessSort"));
 			 prpTinsuredSchema.setOccupationCode(result.getString("occupationCode"));
 			 prpTinsuredSchema.setEducationCode(result.getString("educationCode"));
 			 prpTinsuredSchema.setBank(result.getString("bank"));
 			 prpTinsuredSchema.setAccountName(result.getString("accountName"));
 			 prpTinsuredSchema.setAccount(result.getString("account"));
 			 prpTinsuredSchema.setLinkerName(result.getString("linkerName"));
 			 prpTinsuredSchema.setPostAddress(result.getString("postAddress"));
 			 prpTinsuredSchema.setPostCode(result.getString("postCode"));
 			 prpTinsuredSchema.setPhoneNumber(result.getString("phoneNumber"));
 			 prpTinsuredSchema.setMobile(result.getString("mobile"));
 			 prpTinsuredSchema.setEmail(result.getString("email"));
 			 prpTinsuredSchema.setBenefitFlag(result.getString("benefitFlag"));
 			 // The rate is stored in Double.toString form, so 1 becomes "1.0".
 			 prpTinsuredSchema.setBenefitRate(result.getDouble("benefitRate")+"");
 			 prpTinsuredSchema.setOccupationGrade(result.getString("occupationGrade"));
 			 prpTinsuredSchema.setFlag(result.getString("flag"));

		 }
		 result.close();
		 return prpTinsuredSchema;
	 }

	 private static String quote(String value)
	 {
		 return value == null ? null : value.replace("'", "''");
	 }

	 private static String number(String value)
	 {
		 return value == null ? null : String.valueOf(Long.parseLong(value.trim()));
	 }
}
