/*
 * Stores insured-party rows of PrpCinsured, keyed by policyNo and serialNo, and uses the object's
 * own inherited columns as the data to write. Callers fill it field by field or through setSchema,
 * then call insert or an update. Reads go the other way and build new PrpCinsuredSchema objects
 * rather than filling this one. Each method that takes a DbPool prepares, runs and closes one
 * statement on it and leaves the connection open for the caller, while the no-argument update
 * opens and closes its own. serialNo, relateSerialNo and benefitRate are held as text and parsed
 * to numbers only when bound.
 */
package com.sylarix.prpall.dbsvr.cb;

import com.sylarix.prpall.schema.PrpCinsuredSchema;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpCinsured in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpCinsured extends PrpCinsuredSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpCinsured() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpCinsuredSchema schema) {
		// Key columns come first. A column added to PrpCinsuredSchema must also be added here, or
		// setSchema leaves it at whatever value this object already held.
		setPolicyNo(schema.getPolicyNo());
		setSerialNo(schema.getSerialNo());
		setAccount(schema.getAccount());
		setAccountName(schema.getAccountName());
		setBank(schema.getBank());
		setBenefitFlag(schema.getBenefitFlag());
		setBenefitRate(schema.getBenefitRate());
		setBusinessSort(schema.getBusinessSort());
		setBusinessSource(schema.getBusinessSource());
		setCreditLevel(schema.getCreditLevel());
		setEducationCode(schema.getEducationCode());
		setEmail(schema.getEmail());
		setFlag(schema.getFlag());
		setIdentifyNumber(schema.getIdentifyNumber());
		setIdentifyType(schema.getIdentifyType());
		setInsuredAddress(schema.getInsuredAddress());
		setInsuredCode(schema.getInsuredCode());
		setInsuredFlag(schema.getInsuredFlag());
		setInsuredIdentity(schema.getInsuredIdentity());
		setInsuredName(schema.getInsuredName());
		setInsuredNature(schema.getInsuredNature());
		setInsuredType(schema.getInsuredType());
		setLanguage(schema.getLanguage());
		setLinkerName(schema.getLinkerName());
		setMobile(schema.getMobile());
		setOccupationCode(schema.getOccupationCode());
		setOccupationGrade(schema.getOccupationGrade());
		setPhoneNumber(schema.getPhoneNumber());
		setPossessNature(schema.getPossessNature());
		setPostAddress(schema.getPostAddress());
		setPostCode(schema.getPostCode());
		setRelateSerialNo(schema.getRelateSerialNo());
		setRiskCode(schema.getRiskCode());
		setRiskLevel(schema.getRiskLevel());
	}

	/**
	 * Inserts this object as a new row. The 34 placeholders follow the column list in order, so
	 * parameter n must stay the n-th named column whenever a column is added or moved.
	 */
	public void insert(DbPool dbpool) throws Exception {
		dbpool.prepareStatement("Insert Into PrpCinsured (policyNo, serialNo, account, accountName, bank, benefitFlag, benefitRate, businessSort, businessSource, creditLevel, educationCode, email, flag, identifyNumber, identifyType, insuredAddress, insuredCode, insuredFlag, insuredIdentity, insuredName, insuredNature, insuredType, language, linkerName, mobile, occupationCode, occupationGrade, phoneNumber, possessNature, postAddress, postCode, relateSerialNo, riskCode, riskLevel) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getPolicyNo());
		// serialNo is bound as an int: the text goes through ChgData.chgStrZero and then
		// Integer.parseInt, which throws NumberFormatException for text it cannot read, such as
		// "12a", before anything is written.
		dbpool.setInt(2, Integer.parseInt(ChgData.chgStrZero(getSerialNo())));
		dbpool.setString(3, getAccount());
		dbpool.setString(4, getAccountName());
		dbpool.setString(5, getBank());
		dbpool.setString(6, getBenefitFlag());
		// benefitRate is parsed with Double.parseDouble, so "0.5" binds as 0.5, and unreadable
		// text throws NumberFormatException before the statement runs.
		dbpool.setDouble(7, Double.parseDouble(ChgData.chgStrZero(getBenefitRate())));
		dbpool.setString(8, getBusinessSort());
		dbpool.setString(9, getBusinessSource());
		dbpool.setString(10, getCreditLevel());
		dbpool.setString(11, getEducationCode());
		dbpool.setString(12, getEmail());
		dbpool.setString(13, getFlag());
		dbpool.setString(14, getIdentifyNumber());
		dbpool.setString(15, getIdentifyType());
		dbpool.setString(16, getInsuredAddress());
		dbpool.setString(17, getInsuredCode());
		dbpool.setString(18, getInsuredFlag());
		dbpool.setString(19, getInsuredIdentity());
		dbpool.setString(20, getInsuredName());
		dbpool.setString(21, getInsuredNature());
		dbpool.setString(22, getInsuredType());
		dbpool.setString(23, getLanguage());
		dbpool.setString(24, getLinkerName());
		dbpool.setString(25, getMobile());
		dbpool.setString(26, getOccupationCode());
		dbpool.setString(27, getOccupationGrade());
		dbpool.setString(28, getPhoneNumber());
		dbpool.setString(29, getPossessNature());
		dbpool.setString(30, getPostAddress());
		dbpool.setString(31, getPostCode());
		// relateSerialNo is converted to an int the same way as serialNo.
		dbpool.setInt(32, Integer.parseInt(ChgData.chgStrZero(getRelateSerialNo())));
		dbpool.setString(33, getRiskCode());
		dbpool.setString(34, getRiskLevel());
		dbpool.executePreparedUpdate();
		// Only the statement is closed here; the connection belongs to the caller, who opened the
		// DbPool.
		dbpool.closePreparedStatement();
	}

	/** Writes this row over the stored row of the same key. */
	public void update(DbPool dbpool) throws Exception {
		// The Set list holds the 32 non-key columns and the key fills placeholders 33 and 34, so
		// policyNo and serialNo are never changed. If no row matches the key, nothing is written
		// and this code raises no error.
		dbpool.prepareStatement("Update PrpCinsured Set account = ?, accountName = ?, bank = ?, benefitFlag = ?, benefitRate = ?, businessSort = ?, businessSource = ?, creditLevel = ?, educationCode = ?, email = ?, flag = ?, identifyNumber = ?, identifyType = ?, insuredAddress = ?, insuredCode = ?, insuredFlag = ?, insuredIdentity = ?, insuredName = ?, insuredNature = ?, insuredType = ?, language = ?, linkerName = ?, mobile = ?, occupationCode = ?, occupationGrade = ?, phoneNumber = ?, possessNature = ?, postAddress = ?, postCode = ?, relateSerialNo = ?, riskCode = ?, riskLevel = ? Where policyNo = ? And serialNo = ?");
		dbpool.setString(1, getAccount());
		dbpool.setString(2, getAccountName());
		dbpool.setString(3, getBank());
		dbpool.setString(4, getBenefitFlag());
		// This is the same parse as in insert, but benefitRate is parameter 5 here because the key
		// columns moved to the end.
		dbpool.setDouble(5, Double.parseDouble(ChgData.chgStrZero(getBenefitRate())));
		dbpool.setString(6, getBusinessSort());
		dbpool.setString(7, getBusinessSource());
		dbpool.setString(8, getCreditLevel());
		dbpool.setString(9, getEducationCode());
		dbpool.setString(10, getEmail());
		dbpool.setString(11, getFlag());
		dbpool.setString(12, getIdentifyNumber());
		dbpool.setString(13, getIdentifyType());
		dbpool.setString(14, getInsuredAddress());
		dbpool.setString(15, getInsuredCode());
		dbpool.setString(16, getInsuredFlag());
		dbpool.setString(17, getInsuredIdentity());
		dbpool.setString(18, getInsuredName());
		dbpool.setString(19, getInsuredNature());
		dbpool.setString(20, getInsuredType());
		dbpool.setString(21, getLanguage());
		dbpool.setString(22, getLinkerName());
		dbpool.setString(23, getMobile());
		dbpool.setString(24, getOccupationCode());
		dbpool.setString(25, getOccupationGrade());
		dbpool.setString(26, getPhoneNumber());
		dbpool.setString(27, getPossessNature());
		dbpool.setString(28, getPostAddress());
		dbpool.setString(29, getPostCode());
		dbpool.setInt(30, Integer.parseInt(ChgData.chgStrZero(getRelateSerialNo())));
		dbpool.setString(31, getRiskCode());
		dbpool.setString(32, getRiskLevel());
		// The key values bind last, in the order of the Where clause: policyNo, then serialNo.
		dbpool.setString(33, getPolicyNo());
		dbpool.setInt(34, Integer.parseInt(ChgData.chgStrZero(getSerialNo())));
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** Writes this row through a connection of its own. */
	public void update() throws Exception {
		// Each call uses a new DbPool, opened on the data source named by the SysConfig property
		// DDCCDATASOURCE.
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			update(dbpool);
		} finally {
			// This runs in finally, so the connection is closed whether update succeeds or throws.
			dbpool.close();
		}
	}

	/** The rows that the WHERE part selects, each as a new PrpCinsuredSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty values array binds nothing, so conditions must be complete literal SQL with no
		// ? placeholders.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// conditions is appended after Where as given, for example "policyNo = ? And serialNo = ?"
		// with values {"P1", "1"}. The column names selected here must match the names findBySql
		// reads.
		return findBySql(dbpool, "Select policyNo, serialNo, account, accountName, bank, benefitFlag, benefitRate, businessSort, businessSource, creditLevel, educationCode, email, flag, identifyNumber, identifyType, insuredAddress, insuredCode, insuredFlag, insuredIdentity, insuredName, insuredNature, insuredType, language, linkerName, mobile, occupationCode, occupationGrade, phoneNumber, possessNature, postAddress, postCode, relateSerialNo, riskCode, riskLevel From PrpCinsured Where " + conditions, values);
	}

	/**
	 * Both findByConditions overloads read through this method. It prepares the statement, binds
	 * the values as strings and turns each result row into a new PrpCinsuredSchema. The returned
	 * Vector is empty when nothing matches, and this object itself is left unchanged.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		// values[i] fills placeholder i + 1 because JDBC parameters count from 1. Every value is
		// bound as a string, including values for numeric columns such as serialNo.
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			// Columns are read by name, so their order in the Select list does not matter. Every
			// value, serialNo and benefitRate included, is kept as text after passing through
			// StringUtils.trimToEmpty.
			PrpCinsuredSchema schema = new PrpCinsuredSchema();
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setSerialNo(StringUtils.trimToEmpty(resultSet.getString("serialNo")));
			schema.setAccount(StringUtils.trimToEmpty(resultSet.getString("account")));
			schema.setAccountName(StringUtils.trimToEmpty(resultSet.getString("accountName")));
			schema.setBank(StringUtils.trimToEmpty(resultSet.getString("bank")));
			schema.setBenefitFlag(StringUtils.trimToEmpty(resultSet.getString("benefitFlag")));
			schema.setBenefitRate(StringUtils.trimToEmpty(resultSet.getString("benefitRate")));
			schema.setBusinessSort(StringUtils.trimToEmpty(resultSet.getString("businessSort")));
			schema.setBusinessSource(StringUtils.trimToEmpty(resultSet.getString("businessSource")));
			schema.setCreditLevel(StringUtils.trimToEmpty(resultSet.getString("creditLevel")));
			schema.setEducationCode(StringUtils.trimToEmpty(resultSet.getString("educationCode")));
			schema.setEmail(StringUtils.trimToEmpty(resultSet.getString("email")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setIdentifyNumber(StringUtils.trimToEmpty(resultSet.getString("identifyNumber")));
			schema.setIdentifyType(StringUtils.trimToEmpty(resultSet.getString("identifyType")));
			schema.setInsuredAddress(StringUtils.trimToEmpty(resultSet.getString("insuredAddress")));
			schema.setInsuredCode(StringUtils.trimToEmpty(resultSet.getString("insuredCode")));
			schema.setInsuredFlag(StringUtils.trimToEmpty(resultSet.getString("insuredFlag")));
			schema.setInsuredIdentity(StringUtils.trimToEmpty(resultSet.getString("insuredIdentity")));
			schema.setInsuredName(StringUtils.trimToEmpty(resultSet.getString("insuredName")));
			schema.setInsuredNature(StringUtils.trimToEmpty(resultSet.getString("insuredNature")));
			schema.setInsuredType(StringUtils.trimToEmpty(resultSet.getString("insuredType")));
			schema.setLanguage(StringUtils.trimToEmpty(resultSet.getString("language")));
			schema.setLinkerName(StringUtils.trimToEmpty(resultSet.getString("linkerName")));
			schema.setMobile(StringUtils.trimToEmpty(resultSet.getString("mobile")));
			schema.setOccupationCode(StringUtils.trimToEmpty(resultSet.getString("occupationCode")));
			schema.setOccupationGrade(StringUtils.trimToEmpty(resultSet.getString("occupationGrade")));
			schema.setPhoneNumber(StringUtils.trimToEmpty(resultSet.getString("phoneNumber")));
			schema.setPossessNature(StringUtils.trimToEmpty(resultSet.getString("possessNature")));
			schema.setPostAddress(StringUtils.trimToEmpty(resultSet.getString("postAddress")));
			schema.setPostCode(StringUtils.trimToEmpty(resultSet.getString("postCode")));
			schema.setRelateSerialNo(StringUtils.trimToEmpty(resultSet.getString("relateSerialNo")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setRiskLevel(StringUtils.trimToEmpty(resultSet.getString("riskLevel")));
			rows.add(schema);
		}
		// The result set is closed before its statement, and the DbPool connection stays open for
		// the caller.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The same binding rule as findByConditions applies: conditions "policyNo = ?" with values
		// {"P1"} deletes every insured row of that policy.
		dbpool.prepareStatement("Delete From PrpCinsured Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
