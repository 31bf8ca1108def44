/*
 * Moves rows of Planting31EndorChgDetail between the database and the fields this class inherits
 * from Planting31EndorChgDetailSchema; its 42 columns carry the same names as those of
 * NyxEndorChgDetail, apart from fidCard, in a different order. setSchema loads the fields from
 * another schema, insert writes them as one new row, findByConditions returns matching rows as
 * fresh schema objects, and delete removes matching rows. Each operation prepares one statement on
 * the given DbPool, binds parameters by position, runs it and then closes the statement. Amounts
 * held as strings or BigDecimal go in as doubles, and NULL BigDecimal columns read back as zero.
 */
package com.sylarix.nyx.dbsvr;

import com.sylarix.nyx.schema.Planting31EndorChgDetailSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table Planting31EndorChgDetail in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPlanting31EndorChgDetail extends Planting31EndorChgDetailSchema {
	private static final long serialVersionUID = 1L;

	/**
	 * Every inherited field starts at whatever Planting31EndorChgDetailSchema gives it, so callers
	 * set the row through setSchema or the setters before insert.
	 */
	public DBPlanting31EndorChgDetail() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(Planting31EndorChgDetailSchema schema) {
		// All 42 columns are copied in the same order as the insert column list, so the two can be
		// checked against each other line by line; values are shared, which is harmless for String
		// and BigDecimal.
		setEndorseNo(schema.getEndorseNo());
		setFCode(schema.getFCode());
		setKindCode(schema.getKindCode());
		setItemCode(schema.getItemCode());
		setAmount(schema.getAmount());
		setBank(schema.getBank());
		setCalculateFlag(schema.getCalculateFlag());
		setCentralPremium(schema.getCentralPremium());
		setChgInsureArea(schema.getChgInsureArea());
		setChgSumAmount(schema.getChgSumAmount());
		setChgSumPremium(schema.getChgSumPremium());
		setCityPremium(schema.getCityPremium());
		setClassCode(schema.getClassCode());
		setEndDate(schema.getEndDate());
		setFAreaCode(schema.getFAreaCode());
		setFName(schema.getFName());
		setFPremium(schema.getFPremium());
		// This table spells the column fidCard, where NyxEndorChgDetail uses fIdCard, so code
		// copying between the two schemas must map getFidCard to setFIdCard by hand.
		setFidCard(schema.getFidCard());
		setFieldSource(schema.getFieldSource());
		setFlag(schema.getFlag());
		setIndexCode(schema.getIndexCode());
		setInsureArea(schema.getInsureArea());
		setInusreListCode(schema.getInusreListCode());
		setOpCode(schema.getOpCode());
		setOtherPremium(schema.getOtherPremium());
		setPhone(schema.getPhone());
		setProvincePremium(schema.getProvincePremium());
		setRate(schema.getRate());
		setRemark(schema.getRemark());
		setRiskCode(schema.getRiskCode());
		setShortRate(schema.getShortRate());
		setShortRateFlag(schema.getShortRateFlag());
		setStartDate(schema.getStartDate());
		setSumAmount(schema.getSumAmount());
		setSumPremium(schema.getSumPremium());
		setTaxArea(schema.getTaxArea());
		setTeamName(schema.getTeamName());
		setTownPremium(schema.getTownPremium());
		setValidity(schema.getValidity());
		setZhiBuKa(schema.getZhiBuKa());
		setPolicyNo(schema.getPolicyNo());
		setOpTime(schema.getOpTime());
	}

	/**
	 * Nothing here looks for an existing matching row first; a duplicate is accepted or rejected
	 * by the database.
	 */
	public void insert(DbPool dbpool) throws Exception {
		// Column N of this list takes the value bound at index N below; the order differs from
		// NyxEndorChgDetail, so indexes copied from that class would put values in the wrong
		// columns.
		dbpool.prepareStatement("Insert Into Planting31EndorChgDetail (endorseNo, fCode, kindCode, itemCode, amount, bank, calculateFlag, centralPremium, chgInsureArea, chgSumAmount, chgSumPremium, cityPremium, classCode, endDate, fAreaCode, fName, fPremium, fidCard, fieldSource, flag, indexCode, insureArea, inusreListCode, opCode, otherPremium, phone, provincePremium, rate, remark, riskCode, shortRate, shortRateFlag, startDate, sumAmount, sumPremium, taxArea, teamName, townPremium, validity, zhiBuKa, policyNo, opTime) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getEndorseNo());
		dbpool.setString(2, getFCode());
		dbpool.setString(3, getKindCode());
		dbpool.setString(4, getItemCode());
		// String-held numbers pass through ChgData.chgStrZero and Double.parseDouble; a result
		// that is not a number throws NumberFormatException before anything is written.
		dbpool.setDouble(5, Double.parseDouble(ChgData.chgStrZero(getAmount())));
		dbpool.setString(6, getBank());
		dbpool.setString(7, getCalculateFlag());
		dbpool.setDouble(8, Double.parseDouble(ChgData.chgStrZero(getCentralPremium())));
		// A null BigDecimal is written as 0; a chgSumPremium of 12.50 goes in as the double 12.5.
		dbpool.setDouble(9, getChgInsureArea() == null ? 0 : getChgInsureArea().doubleValue());
		dbpool.setDouble(10, getChgSumAmount() == null ? 0 : getChgSumAmount().doubleValue());
		dbpool.setDouble(11, getChgSumPremium() == null ? 0 : getChgSumPremium().doubleValue());
		dbpool.setDouble(12, Double.parseDouble(ChgData.chgStrZero(getCityPremium())));
		dbpool.setString(13, getClassCode());
		// Dates are strings in the schema and reach DbPool.setDateTime unchanged, in the form
		// findBySql gives them.
		dbpool.setDateTime(14, getEndDate());
		dbpool.setString(15, getFAreaCode());
		dbpool.setString(16, getFName());
		dbpool.setDouble(17, Double.parseDouble(ChgData.chgStrZero(getFPremium())));
		dbpool.setString(18, getFidCard());
		dbpool.setString(19, getFieldSource());
		dbpool.setString(20, getFlag());
		dbpool.setString(21, getIndexCode());
		// insureArea and sumAmount are the only BigDecimal fields apart from the three chg fields;
		// every other number here is held as a string.
		dbpool.setDouble(22, getInsureArea() == null ? 0 : getInsureArea().doubleValue());
		dbpool.setString(23, getInusreListCode());
		dbpool.setString(24, getOpCode());
		dbpool.setDouble(25, Double.parseDouble(ChgData.chgStrZero(getOtherPremium())));
		dbpool.setString(26, getPhone());
		dbpool.setDouble(27, Double.parseDouble(ChgData.chgStrZero(getProvincePremium())));
		dbpool.setDouble(28, Double.parseDouble(ChgData.chgStrZero(getRate())));
		dbpool.setString(29, getRemark());
		dbpool.setString(30, getRiskCode());
		dbpool.setDouble(31, Double.parseDouble(ChgData.chgStrZero(getShortRate())));
		dbpool.setString(32, getShortRateFlag());
		// startDate sits at index 33 and endDate at 14, following the column list rather than any
		// date grouping.
		dbpool.setDateTime(33, getStartDate());
		dbpool.setDouble(34, getSumAmount() == null ? 0 : getSumAmount().doubleValue());
		dbpool.setDouble(35, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setDouble(36, Double.parseDouble(ChgData.chgStrZero(getTaxArea())));
		dbpool.setString(37, getTeamName());
		dbpool.setDouble(38, Double.parseDouble(ChgData.chgStrZero(getTownPremium())));
		dbpool.setString(39, getValidity());
		dbpool.setString(40, getZhiBuKa());
		dbpool.setString(41, getPolicyNo());
		// opTime is last in the column list, so it is bound at index 42 and the count of ? marks
		// must stay 42.
		dbpool.setDateTime(42, getOpTime());
		// The method returns nothing about rows written; success means only that no exception was
		// thrown.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new Planting31EndorChgDetailSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// Without values, the conditions text must hold no ? marks and must not be empty, since it
		// follows Where directly.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The conditions are pasted into the SQL and only the values are bound; "endorseNo = ? And
		// fidCard = ?" with {"E01", "F01"} binds E01 as parameter 1 and F01 as parameter 2, so the
		// ? count must equal values.length.
		return findBySql(dbpool, "Select endorseNo, fCode, kindCode, itemCode, amount, bank, calculateFlag, centralPremium, chgInsureArea, chgSumAmount, chgSumPremium, cityPremium, classCode, endDate, fAreaCode, fName, fPremium, fidCard, fieldSource, flag, indexCode, insureArea, inusreListCode, opCode, otherPremium, phone, provincePremium, rate, remark, riskCode, shortRate, shortRateFlag, startDate, sumAmount, sumPremium, taxArea, teamName, townPremium, validity, zhiBuKa, policyNo, opTime From Planting31EndorChgDetail Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		// Indexes start at 1, hence i + 1; each value is bound as a string, whatever the type of
		// the column it is compared with.
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		// No match gives an empty Vector rather than null; callers cast each element to
		// Planting31EndorChgDetailSchema.
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			Planting31EndorChgDetailSchema schema = new Planting31EndorChgDetailSchema();
			// Columns are read by name, so the order of the select list does not matter, only that
			// each name read here is in it.
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			schema.setFCode(StringUtils.trimToEmpty(resultSet.getString("fCode")));
			schema.setKindCode(StringUtils.trimToEmpty(resultSet.getString("kindCode")));
			schema.setItemCode(StringUtils.trimToEmpty(resultSet.getString("itemCode")));
			schema.setAmount(StringUtils.trimToEmpty(resultSet.getString("amount")));
			schema.setBank(StringUtils.trimToEmpty(resultSet.getString("bank")));
			schema.setCalculateFlag(StringUtils.trimToEmpty(resultSet.getString("calculateFlag")));
			schema.setCentralPremium(StringUtils.trimToEmpty(resultSet.getString("centralPremium")));
			// A NULL becomes zero, so a missing value and a real 0 look alike after a read, and a
			// row inserted again writes 0 rather than NULL.
			schema.setChgInsureArea(resultSet.getBigDecimal("chgInsureArea") == null ? new BigDecimal(0) : resultSet.getBigDecimal("chgInsureArea"));
			schema.setChgSumAmount(resultSet.getBigDecimal("chgSumAmount") == null ? new BigDecimal(0) : resultSet.getBigDecimal("chgSumAmount"));
			schema.setChgSumPremium(resultSet.getBigDecimal("chgSumPremium") == null ? new BigDecimal(0) : resultSet.getBigDecimal("chgSumPremium"));
			schema.setCityPremium(StringUtils.trimToEmpty(resultSet.getString("cityPremium")));
			schema.setClassCode(StringUtils.trimToEmpty(resultSet.getString("classCode")));
			// Timestamps become strings through DateTime with DateTime.YEAR_TO_DAY; insert later
			// passes those strings to setDateTime.
			schema.setEndDate(new DateTime(resultSet.getTimestamp("endDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setFAreaCode(StringUtils.trimToEmpty(resultSet.getString("fAreaCode")));
			schema.setFName(StringUtils.trimToEmpty(resultSet.getString("fName")));
			schema.setFPremium(StringUtils.trimToEmpty(resultSet.getString("fPremium")));
			schema.setFidCard(StringUtils.trimToEmpty(resultSet.getString("fidCard")));
			schema.setFieldSource(StringUtils.trimToEmpty(resultSet.getString("fieldSource")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setIndexCode(StringUtils.trimToEmpty(resultSet.getString("indexCode")));
			schema.setInsureArea(resultSet.getBigDecimal("insureArea") == null ? new BigDecimal(0) : resultSet.getBigDecimal("insureArea"));
			schema.setInusreListCode(StringUtils.trimToEmpty(resultSet.getString("inusreListCode")));
			schema.setOpCode(StringUtils.trimToEmpty(resultSet.getString("opCode")));
			schema.setOtherPremium(StringUtils.trimToEmpty(resultSet.getString("otherPremium")));
			schema.setPhone(StringUtils.trimToEmpty(resultSet.getString("phone")));
			schema.setProvincePremium(StringUtils.trimToEmpty(resultSet.getString("provincePremium")));
			schema.setRate(StringUtils.trimToEmpty(resultSet.getString("rate")));
			schema.setRemark(StringUtils.trimToEmpty(resultSet.getString("remark")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setShortRate(StringUtils.trimToEmpty(resultSet.getString("shortRate")));
			schema.setShortRateFlag(StringUtils.trimToEmpty(resultSet.getString("shortRateFlag")));
			schema.setStartDate(new DateTime(resultSet.getTimestamp("startDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setSumAmount(resultSet.getBigDecimal("sumAmount") == null ? new BigDecimal(0) : resultSet.getBigDecimal("sumAmount"));
			schema.setSumPremium(StringUtils.trimToEmpty(resultSet.getString("sumPremium")));
			schema.setTaxArea(StringUtils.trimToEmpty(resultSet.getString("taxArea")));
			schema.setTeamName(StringUtils.trimToEmpty(resultSet.getString("teamName")));
			schema.setTownPremium(StringUtils.trimToEmpty(resultSet.getString("townPremium")));
			schema.setValidity(StringUtils.trimToEmpty(resultSet.getString("validity")));
			schema.setZhiBuKa(StringUtils.trimToEmpty(resultSet.getString("zhiBuKa")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			// opTime alone is read with DateTime.YEAR_TO_SECOND; endDate and startDate use
			// DateTime.YEAR_TO_DAY.
			schema.setOpTime(new DateTime(resultSet.getTimestamp("opTime"), DateTime.YEAR_TO_SECOND).toString());
			rows.add(schema);
		}
		// The cursor is closed before its statement, after every row has been copied into schema
		// objects that keep no link to it.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Deletes every row the conditions match, many or none; a condition true for all rows
		// empties the table, and the ? marks pair with values as in findByConditions.
		dbpool.prepareStatement("Delete From Planting31EndorChgDetail Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		// No count of deleted rows is returned, so a caller that needs to know whether anything
		// matched must query first.
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
