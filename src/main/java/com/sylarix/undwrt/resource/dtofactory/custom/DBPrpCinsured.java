/*
 * Loads one row of PrpCinsured, chosen by policy number and serial number, into a
 * PrpCinsuredSchema. The constructor keeps the caller's DBManager, and findByPrimaryKey uses it to
 * run the query. Two private helpers escape the text key and normalise the numeric key before they
 * go into the SQL string. Columns are read by name, so the mapping does not depend on the table's
 * column order.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.prpall.schema.PrpCinsuredSchema;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;

/**
 * 
 * 系统名称 : UNDERWRT
 * 文 件 名 : DBPrpCinsured.java
 */
public class DBPrpCinsured {
    /**
     * Supplied once through the constructor and used for every lookup; this class never opens or
     * closes it.
     */
    private DBManager dbManager = null;

    public DBPrpCinsured(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * Returns a schema even when nothing matches: with no row, the object is newly constructed and
     * no setter is called. Callers therefore cannot detect a miss by testing the result for null.
     */
    public PrpCinsuredSchema findByPrimaryKey(String policyNo, String serialNo)
            throws java.lang.Exception {
        ResultSet result;
        StringBuffer sqlStr = new StringBuffer(200);
        sqlStr.append("Select * From PrpCinsured Where PolicyNo='").append(quote(policyNo));
        sqlStr.append("' AND SerialNo=").append(number(serialNo));
        result = dbManager.executeQuery(sqlStr.toString());
        PrpCinsuredSchema prpCinsuredSchema = new PrpCinsuredSchema();

        // Only the first row is read; any further rows for the key are ignored.
        if (result.next()) {

            prpCinsuredSchema.setPolicyNo(result.getString("policyNo"));
            prpCinsuredSchema.setRiskCode(result.getString("riskCode"));
            // Integer columns become strings via + "". getInt returns 0 for SQL NULL, so a null
            // serialNo is stored as "0".
            prpCinsuredSchema.setSerialNo(result.getInt("serialNo") + "");
            prpCinsuredSchema.setLanguage(result.getString("language"));
            prpCinsuredSchema.setInsuredType(result.getString("insuredType"));
            prpCinsuredSchema.setInsuredCode(result.getString("insuredCode"));
            prpCinsuredSchema.setInsuredName(result.getString("insuredName"));
            prpCinsuredSchema.setInsuredAddress(result.getString("insuredAddress"));
            prpCinsuredSchema.setInsuredNature(result.getString("insuredNature"));
            prpCinsuredSchema.setInsuredFlag(result.getString("insuredFlag"));
            prpCinsuredSchema.setInsuredIdentity(result.getString("insuredIdentity"));
            prpCinsuredSchema.setRelateSerialNo(result.getInt("relateSerialNo") + "");
            prpCinsuredSchema.setIdentifyType(result.getString("identifyType"));
            prpCinsuredSchema.setIdentifyNumber(result.getString("identifyNumber"));
            prpCinsuredSchema.setCreditLevel(result.getString("creditLevel"));
            prpCinsuredSchema.setPossessNature(result.getString("possessNature"));
            prpCinsuredSchema.setBusinessSource(result.getString("businessSource"));
            prpCinsuredSchema.setBusinessSort(result.getString("businessSort"));
            prpCinsuredSchema.setOccupationCode(result.getString("occupationCode"));
            prpCinsuredSchema.setEducationCode(result.getString("educationCode"));
            prpCinsuredSchema.setBank(result.getString("bank"));
            prpCinsuredSchema.setAccountName(result.getString("accountName"));
            prpCinsuredSchema.setAccount(result.getString("account"));
            prpCinsuredSchema.setLinkerName(result.getString("linkerName"));
            prpCinsuredSchema.setPostAddress(result.getString("postAddress"));
            prpCinsuredSchema.setPostCode(result.getString("postCode"));
            prpCinsuredSchema.setPhoneNumber(result.getString("phoneNumber"));
            prpCinsuredSchema.setMobile(result.getString("mobile"));
            prpCinsuredSchema.setEmail(result.getString("email"));
            // getDouble returns 0 for SQL NULL, stored as "0.0"; a rate of 0.25 is stored as
            // "0.25".
            prpCinsuredSchema.setBenefitRate(result.getDouble("benefitRate") + "");
            prpCinsuredSchema.setBenefitFlag(result.getString("benefitFlag"));
            prpCinsuredSchema.setOccupationGrade(result.getString("occupationGrade"));
            prpCinsuredSchema.setFlag(result.getString("flag"));

        }

        result.close();
        return prpCinsuredSchema;

    }

    /**
     * Doubles each single quote, so a'b becomes a''b; null stays null.
     */
    private static String quote(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Trims and parses as a long, so " 02" becomes 2. Non-numeric text throws
     * NumberFormatException before any query.
     */
    private static String number(String value) {
        return value == null ? null : String.valueOf(Long.parseLong(value.trim()));
    }
}
