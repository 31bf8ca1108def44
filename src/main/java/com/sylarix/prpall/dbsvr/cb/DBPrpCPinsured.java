/*
 * Maps rows of PrpCPinsured to PrpCPinsuredSchema objects and deletes rows chosen by a WHERE body
 * the caller builds. Every method works on the DbPool it is handed and never opens, closes or
 * commits it, so the caller controls the connection and the transaction. Both finders funnel into
 * findBySql, which binds each value as a string parameter, turns each result row into a fresh
 * schema object and closes the statement before returning.
 */
package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCPinsuredSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCPinsured in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCPinsured extends PrpCPinsuredSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCPinsured() {
	}

	/** The rows that the WHERE part selects, each as a new PrpCPinsuredSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty array binds nothing, so conditions used here must contain no ? marks; passing
		// null to the three-argument form instead would fail on values.length.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Each of the 34 listed columns is read back by name in findBySql, so a column added here
		// also needs its setter call there, and a column dropped here makes the read of that name
		// throw.
		return findBySql(dbpool, "Select policyNo, serialNo, identifyNumber, identifyType, insuredAddress, insuredCode, insuredFlag, insuredName, insuredNature, mobile, phoneNumber, riskCode, language, insuredType, insuredIdentity, relateSerialNo, creditLevel, possessNature, businessSource, businessSort, occupationCode, educationCode, bank, accountName, account, linkerName, postAddress, postCode, email, benefitRate, benefitFlag, occupationGrade, riskLevel, flag From PrpCPinsured Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// JDBC parameters count from 1, so values[0] fills the first ?. For "policyNo = ? and
			// serialNo = ?" with {"P1", "2"}, P1 goes to parameter 1 and "2" to parameter 2, both
			// bound as text. The number of values should match the number of ? marks.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			// A new object per row keeps the returned rows independent of one another and of this
			// DBPrpCPinsured instance, whose own fields stay untouched.
			PrpCPinsuredSchema schema = new PrpCPinsuredSchema();
			// Every column, serialNo and benefitRate among them, is taken as a String and passed
			// through StringUtils.trimToEmpty before it is stored.
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setSerialNo(StringUtils.trimToEmpty(resultSet.getString("serialNo")));
			schema.setIdentifyNumber(StringUtils.trimToEmpty(resultSet.getString("identifyNumber")));
			schema.setIdentifyType(StringUtils.trimToEmpty(resultSet.getString("identifyType")));
			schema.setInsuredAddress(StringUtils.trimToEmpty(resultSet.getString("insuredAddress")));
			schema.setInsuredCode(StringUtils.trimToEmpty(resultSet.getString("insuredCode")));
			schema.setInsuredFlag(StringUtils.trimToEmpty(resultSet.getString("insuredFlag")));
			schema.setInsuredName(StringUtils.trimToEmpty(resultSet.getString("insuredName")));
			schema.setInsuredNature(StringUtils.trimToEmpty(resultSet.getString("insuredNature")));
			schema.setMobile(StringUtils.trimToEmpty(resultSet.getString("mobile")));
			schema.setPhoneNumber(StringUtils.trimToEmpty(resultSet.getString("phoneNumber")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setLanguage(StringUtils.trimToEmpty(resultSet.getString("language")));
			schema.setInsuredType(StringUtils.trimToEmpty(resultSet.getString("insuredType")));
			schema.setInsuredIdentity(StringUtils.trimToEmpty(resultSet.getString("insuredIdentity")));
			schema.setRelateSerialNo(StringUtils.trimToEmpty(resultSet.getString("relateSerialNo")));
			schema.setCreditLevel(StringUtils.trimToEmpty(resultSet.getString("creditLevel")));
			schema.setPossessNature(StringUtils.trimToEmpty(resultSet.getString("possessNature")));
			schema.setBusinessSource(StringUtils.trimToEmpty(resultSet.getString("businessSource")));
			schema.setBusinessSort(StringUtils.trimToEmpty(resultSet.getString("businessSort")));
			schema.setOccupationCode(StringUtils.trimToEmpty(resultSet.getString("occupationCode")));
			schema.setEducationCode(StringUtils.trimToEmpty(resultSet.getString("educationCode")));
			schema.setBank(StringUtils.trimToEmpty(resultSet.getString("bank")));
			schema.setAccountName(StringUtils.trimToEmpty(resultSet.getString("accountName")));
			schema.setAccount(StringUtils.trimToEmpty(resultSet.getString("account")));
			schema.setLinkerName(StringUtils.trimToEmpty(resultSet.getString("linkerName")));
			schema.setPostAddress(StringUtils.trimToEmpty(resultSet.getString("postAddress")));
			schema.setPostCode(StringUtils.trimToEmpty(resultSet.getString("postCode")));
			schema.setEmail(StringUtils.trimToEmpty(resultSet.getString("email")));
			schema.setBenefitRate(StringUtils.trimToEmpty(resultSet.getString("benefitRate")));
			schema.setBenefitFlag(StringUtils.trimToEmpty(resultSet.getString("benefitFlag")));
			schema.setOccupationGrade(StringUtils.trimToEmpty(resultSet.getString("occupationGrade")));
			schema.setRiskLevel(StringUtils.trimToEmpty(resultSet.getString("riskLevel")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			rows.add(schema);
		}
		resultSet.close();
		// The prepared statement is released here, so the caller's DbPool is left without an open
		// statement once the rows are returned.
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Nothing here begins or commits a transaction, so when the deletion takes effect depends
		// on the caller's handling of the DbPool; conditions and values take the same form and
		// binding as in findByConditions.
		dbpool.prepareStatement("Delete From PrpCPinsured Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
