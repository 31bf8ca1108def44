/*
 * Moves rows of NyxEndorChgDetail between the database and the fields this class inherits from
 * NyxEndorChgDetailSchema. setSchema loads those fields from another schema, insert writes them as
 * one new row, findByConditions returns the matching rows as fresh schema objects without changing
 * this one, and delete removes the matching rows. Each operation prepares a single statement on
 * the DbPool it is handed, binds parameters by position, runs it and then closes the statement.
 * Amounts, rates and areas are held in the schema as strings or BigDecimal and sent to the
 * database as doubles, and a NULL BigDecimal column comes back as zero.
 */
package com.sylarix.nyx.dbsvr;

import com.sylarix.nyx.schema.NyxEndorChgDetailSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table NyxEndorChgDetail in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBNyxEndorChgDetail extends NyxEndorChgDetailSchema {
	private static final long serialVersionUID = 1L;

	/**
	 * Every inherited field starts at whatever NyxEndorChgDetailSchema gives it, so callers fill
	 * the row through setSchema or the setters before calling insert.
	 */
	public DBNyxEndorChgDetail() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(NyxEndorChgDetailSchema schema) {
		// All 42 columns are copied, key fields included, so afterwards insert writes exactly the
		// row the argument describes; values are shared, not cloned, which is harmless because
		// each field is a String or an immutable BigDecimal.
		setEndorseNo(schema.getEndorseNo());
		setFIdCard(schema.getFIdCard());
		setKindCode(schema.getKindCode());
		setItemCode(schema.getItemCode());
		setInusreListCode(schema.getInusreListCode());
		setPolicyNo(schema.getPolicyNo());
		setRiskCode(schema.getRiskCode());
		setIndexCode(schema.getIndexCode());
		setFCode(schema.getFCode());
		setFName(schema.getFName());
		setFAreaCode(schema.getFAreaCode());
		setPhone(schema.getPhone());
		setBank(schema.getBank());
		setZhiBuKa(schema.getZhiBuKa());
		setTeamName(schema.getTeamName());
		setClassCode(schema.getClassCode());
		setFieldSource(schema.getFieldSource());
		setTaxArea(schema.getTaxArea());
		setInsureArea(schema.getInsureArea());
		setAmount(schema.getAmount());
		setRate(schema.getRate());
		setShortRateFlag(schema.getShortRateFlag());
		setShortRate(schema.getShortRate());
		setSumAmount(schema.getSumAmount());
		setSumPremium(schema.getSumPremium());
		setFPremium(schema.getFPremium());
		setCentralPremium(schema.getCentralPremium());
		setProvincePremium(schema.getProvincePremium());
		setCityPremium(schema.getCityPremium());
		setTownPremium(schema.getTownPremium());
		setOtherPremium(schema.getOtherPremium());
		setStartDate(schema.getStartDate());
		setEndDate(schema.getEndDate());
		setCalculateFlag(schema.getCalculateFlag());
		setOpCode(schema.getOpCode());
		setOpTime(schema.getOpTime());
		setRemark(schema.getRemark());
		setValidity(schema.getValidity());
		setFlag(schema.getFlag());
		setChgInsureArea(schema.getChgInsureArea());
		setChgSumAmount(schema.getChgSumAmount());
		setChgSumPremium(schema.getChgSumPremium());
	}

	/**
	 * Nothing here looks for an existing matching row first, so whether a duplicate is accepted or
	 * rejected is left to the database.
	 */
	public void insert(DbPool dbpool) throws Exception {
		// Columns and placeholders pair up by position: the Nth name in the list takes the value
		// bound at index N below, so adding or moving a column means changing the list, the count
		// of ? marks and every later index together.
		dbpool.prepareStatement("Insert Into NyxEndorChgDetail (endorseNo, fIdCard, kindCode, itemCode, inusreListCode, policyNo, riskCode, indexCode, fCode, fName, fAreaCode, phone, bank, zhiBuKa, teamName, classCode, fieldSource, taxArea, insureArea, amount, rate, shortRateFlag, shortRate, sumAmount, sumPremium, fPremium, centralPremium, provincePremium, cityPremium, townPremium, otherPremium, startDate, endDate, calculateFlag, opCode, opTime, remark, validity, flag, chgInsureArea, chgSumAmount, chgSumPremium) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getEndorseNo());
		dbpool.setString(2, getFIdCard());
		dbpool.setString(3, getKindCode());
		dbpool.setString(4, getItemCode());
		dbpool.setString(5, getInusreListCode());
		dbpool.setString(6, getPolicyNo());
		dbpool.setString(7, getRiskCode());
		dbpool.setString(8, getIndexCode());
		dbpool.setString(9, getFCode());
		dbpool.setString(10, getFName());
		dbpool.setString(11, getFAreaCode());
		dbpool.setString(12, getPhone());
		dbpool.setString(13, getBank());
		dbpool.setString(14, getZhiBuKa());
		dbpool.setString(15, getTeamName());
		dbpool.setString(16, getClassCode());
		dbpool.setString(17, getFieldSource());
		// String-held numbers go through ChgData.chgStrZero and then Double.parseDouble; if the
		// result is not a number, parseDouble throws NumberFormatException before
		// executePreparedUpdate runs, so no row is written.
		dbpool.setDouble(18, Double.parseDouble(ChgData.chgStrZero(getTaxArea())));
		// BigDecimal fields go in as doubles and a null becomes 0; an insureArea of 12.35 is sent
		// as the double nearest 12.35, so digits beyond double precision are not kept.
		dbpool.setDouble(19, getInsureArea() == null ? 0 : getInsureArea().doubleValue());
		dbpool.setDouble(20, Double.parseDouble(ChgData.chgStrZero(getAmount())));
		dbpool.setDouble(21, Double.parseDouble(ChgData.chgStrZero(getRate())));
		dbpool.setString(22, getShortRateFlag());
		dbpool.setDouble(23, Double.parseDouble(ChgData.chgStrZero(getShortRate())));
		dbpool.setDouble(24, getSumAmount() == null ? 0 : getSumAmount().doubleValue());
		dbpool.setDouble(25, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setDouble(26, Double.parseDouble(ChgData.chgStrZero(getFPremium())));
		dbpool.setDouble(27, Double.parseDouble(ChgData.chgStrZero(getCentralPremium())));
		dbpool.setDouble(28, Double.parseDouble(ChgData.chgStrZero(getProvincePremium())));
		dbpool.setDouble(29, Double.parseDouble(ChgData.chgStrZero(getCityPremium())));
		dbpool.setDouble(30, Double.parseDouble(ChgData.chgStrZero(getTownPremium())));
		dbpool.setDouble(31, Double.parseDouble(ChgData.chgStrZero(getOtherPremium())));
		// Dates are strings in the schema and reach DbPool.setDateTime unchanged; findBySql
		// produces them from timestamps, so a row read there can be inserted again without
		// reformatting.
		dbpool.setDateTime(32, getStartDate());
		dbpool.setDateTime(33, getEndDate());
		dbpool.setString(34, getCalculateFlag());
		dbpool.setString(35, getOpCode());
		dbpool.setDateTime(36, getOpTime());
		dbpool.setString(37, getRemark());
		dbpool.setString(38, getValidity());
		dbpool.setString(39, getFlag());
		dbpool.setDouble(40, getChgInsureArea() == null ? 0 : getChgInsureArea().doubleValue());
		dbpool.setDouble(41, getChgSumAmount() == null ? 0 : getChgSumAmount().doubleValue());
		dbpool.setDouble(42, getChgSumPremium() == null ? 0 : getChgSumPremium().doubleValue());
		// The method returns nothing about how many rows were written; success means only that no
		// exception was thrown.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new NyxEndorChgDetailSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// No parameters are bound, so the conditions text must hold no ? marks, and it must not be
		// empty because it is appended straight after Where.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The conditions are pasted into the SQL as written and only the values are bound; with
		// "endorseNo = ? And policyNo = ?" and values {"E01", "P01"}, E01 becomes parameter 1 and
		// P01 parameter 2, so the count of ? marks must equal values.length.
		return findBySql(dbpool, "Select endorseNo, fIdCard, kindCode, itemCode, inusreListCode, policyNo, riskCode, indexCode, fCode, fName, fAreaCode, phone, bank, zhiBuKa, teamName, classCode, fieldSource, taxArea, insureArea, amount, rate, shortRateFlag, shortRate, sumAmount, sumPremium, fPremium, centralPremium, provincePremium, cityPremium, townPremium, otherPremium, startDate, endDate, calculateFlag, opCode, opTime, remark, validity, flag, chgInsureArea, chgSumAmount, chgSumPremium From NyxEndorChgDetail Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		// Parameter indexes start at 1, hence i + 1; every value is bound as a string, so a
		// comparison with a numeric or date column depends on how the database converts it.
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		// A query that matches nothing yields an empty Vector rather than null; the Vector is
		// untyped, so callers cast each element to NyxEndorChgDetailSchema.
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			NyxEndorChgDetailSchema schema = new NyxEndorChgDetailSchema();
			// Columns are fetched by name, so the order of the select list does not matter here,
			// only that each name read below appears in it.
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			schema.setFIdCard(StringUtils.trimToEmpty(resultSet.getString("fIdCard")));
			schema.setKindCode(StringUtils.trimToEmpty(resultSet.getString("kindCode")));
			schema.setItemCode(StringUtils.trimToEmpty(resultSet.getString("itemCode")));
			schema.setInusreListCode(StringUtils.trimToEmpty(resultSet.getString("inusreListCode")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setIndexCode(StringUtils.trimToEmpty(resultSet.getString("indexCode")));
			schema.setFCode(StringUtils.trimToEmpty(resultSet.getString("fCode")));
			schema.setFName(StringUtils.trimToEmpty(resultSet.getString("fName")));
			schema.setFAreaCode(StringUtils.trimToEmpty(resultSet.getString("fAreaCode")));
			schema.setPhone(StringUtils.trimToEmpty(resultSet.getString("phone")));
			schema.setBank(StringUtils.trimToEmpty(resultSet.getString("bank")));
			schema.setZhiBuKa(StringUtils.trimToEmpty(resultSet.getString("zhiBuKa")));
			schema.setTeamName(StringUtils.trimToEmpty(resultSet.getString("teamName")));
			schema.setClassCode(StringUtils.trimToEmpty(resultSet.getString("classCode")));
			schema.setFieldSource(StringUtils.trimToEmpty(resultSet.getString("fieldSource")));
			schema.setTaxArea(StringUtils.trimToEmpty(resultSet.getString("taxArea")));
			// A NULL here is stored as zero, so after a read a missing value and a real 0 look the
			// same, and inserting the row again writes 0 rather than NULL.
			schema.setInsureArea(resultSet.getBigDecimal("insureArea") == null ? new BigDecimal(0) : resultSet.getBigDecimal("insureArea"));
			schema.setAmount(StringUtils.trimToEmpty(resultSet.getString("amount")));
			schema.setRate(StringUtils.trimToEmpty(resultSet.getString("rate")));
			schema.setShortRateFlag(StringUtils.trimToEmpty(resultSet.getString("shortRateFlag")));
			schema.setShortRate(StringUtils.trimToEmpty(resultSet.getString("shortRate")));
			schema.setSumAmount(resultSet.getBigDecimal("sumAmount") == null ? new BigDecimal(0) : resultSet.getBigDecimal("sumAmount"));
			schema.setSumPremium(StringUtils.trimToEmpty(resultSet.getString("sumPremium")));
			schema.setFPremium(StringUtils.trimToEmpty(resultSet.getString("fPremium")));
			schema.setCentralPremium(StringUtils.trimToEmpty(resultSet.getString("centralPremium")));
			schema.setProvincePremium(StringUtils.trimToEmpty(resultSet.getString("provincePremium")));
			schema.setCityPremium(StringUtils.trimToEmpty(resultSet.getString("cityPremium")));
			schema.setTownPremium(StringUtils.trimToEmpty(resultSet.getString("townPremium")));
			schema.setOtherPremium(StringUtils.trimToEmpty(resultSet.getString("otherPremium")));
			// Each timestamp is wrapped in a DateTime with DateTime.YEAR_TO_DAY and turned into
			// the string that the schema holds and that insert later passes to setDateTime.
			schema.setStartDate(new DateTime(resultSet.getTimestamp("startDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setEndDate(new DateTime(resultSet.getTimestamp("endDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setCalculateFlag(StringUtils.trimToEmpty(resultSet.getString("calculateFlag")));
			schema.setOpCode(StringUtils.trimToEmpty(resultSet.getString("opCode")));
			// opTime is the only date read with DateTime.YEAR_TO_SECOND; startDate and endDate use
			// DateTime.YEAR_TO_DAY.
			schema.setOpTime(new DateTime(resultSet.getTimestamp("opTime"), DateTime.YEAR_TO_SECOND).toString());
			schema.setRemark(StringUtils.trimToEmpty(resultSet.getString("remark")));
			schema.setValidity(StringUtils.trimToEmpty(resultSet.getString("validity")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setChgInsureArea(resultSet.getBigDecimal("chgInsureArea") == null ? new BigDecimal(0) : resultSet.getBigDecimal("chgInsureArea"));
			schema.setChgSumAmount(resultSet.getBigDecimal("chgSumAmount") == null ? new BigDecimal(0) : resultSet.getBigDecimal("chgSumAmount"));
			schema.setChgSumPremium(resultSet.getBigDecimal("chgSumPremium") == null ? new BigDecimal(0) : resultSet.getBigDecimal("chgSumPremium"));
			rows.add(schema);
		}
		// The cursor is closed before its statement, and only after every row has been copied into
		// plain schema objects that keep no link to it.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Removes every row the conditions match, whether many or none, so a condition true for
		// all rows empties the table; the ? marks pair with values exactly as in findByConditions.
		dbpool.prepareStatement("Delete From NyxEndorChgDetail Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		// No count of deleted rows comes back, so a caller that must know whether anything matched
		// has to query first.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
