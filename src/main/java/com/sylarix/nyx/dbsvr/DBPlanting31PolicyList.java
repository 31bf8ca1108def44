/*
 * Maps one row of the Planting31PolicyList table to and from a Planting31PolicyListSchema through
 * a DbPool that the caller passes in. update writes this object's own fields over the stored row
 * whose four key columns (inusreListCode, fCode, kindCode, itemCode) match. findByConditions
 * returns the rows a caller-written WHERE part selects, as new schema objects. Both
 * findByConditions overloads end in findBySql, and every method calls prepareStatement and then,
 * on normal return, closePreparedStatement on the same DbPool. Numbers held as strings become
 * doubles on the way in, and the two BigDecimal columns treat null as zero both ways.
 */
package com.sylarix.nyx.dbsvr;

import com.sylarix.nyx.schema.Planting31PolicyListSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table Planting31PolicyList in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPlanting31PolicyList extends Planting31PolicyListSchema {
	/**
	 * Fixed at 1 so that the serialized form does not rest on a hash the JVM would otherwise
	 * compute from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	public DBPlanting31PolicyList() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(Planting31PolicyListSchema schema) {
		// A column added to the table needs a line here, in update's statement and setters, and in
		// findBySql, or it drops out of the copy.
		setInusreListCode(schema.getInusreListCode());
		setFCode(schema.getFCode());
		setKindCode(schema.getKindCode());
		setItemCode(schema.getItemCode());
		setAmount(schema.getAmount());
		setBank(schema.getBank());
		setCalculateFlag(schema.getCalculateFlag());
		setCentralPremium(schema.getCentralPremium());
		setCityPremium(schema.getCityPremium());
		setClassCode(schema.getClassCode());
		setEndDate(schema.getEndDate());
		setFAreaCode(schema.getFAreaCode());
		setFName(schema.getFName());
		setFPremium(schema.getFPremium());
		setFidCard(schema.getFidCard());
		setFieldSource(schema.getFieldSource());
		setFlag(schema.getFlag());
		setIndexCode(schema.getIndexCode());
		setInsureArea(schema.getInsureArea());
		setOpCode(schema.getOpCode());
		setOpTime(schema.getOpTime());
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
	}

	/** Writes this row over the stored row of the same key. */
	public void update(DbPool dbpool) throws Exception {
		// Parameters 1 to 34 fill the Set list and 35 to 38 the four key columns in the Where
		// clause, so this statement can change policyNo but never the key itself. The setter
		// indices below must follow this column order exactly; shifting one column moves every
		// value after it into the wrong place.
		dbpool.prepareStatement("Update Planting31PolicyList Set amount = ?, bank = ?, calculateFlag = ?, centralPremium = ?, cityPremium = ?, classCode = ?, endDate = ?, fAreaCode = ?, fName = ?, fPremium = ?, fidCard = ?, fieldSource = ?, flag = ?, indexCode = ?, insureArea = ?, opCode = ?, opTime = ?, otherPremium = ?, phone = ?, provincePremium = ?, rate = ?, remark = ?, riskCode = ?, shortRate = ?, shortRateFlag = ?, startDate = ?, sumAmount = ?, sumPremium = ?, taxArea = ?, teamName = ?, townPremium = ?, validity = ?, zhiBuKa = ?, policyNo = ? Where inusreListCode = ? And fCode = ? And kindCode = ? And itemCode = ?");
		// Numeric columns held as strings go through ChgData.chgStrZero and then
		// Double.parseDouble. If the result is not a number, parseDouble throws
		// NumberFormatException and executePreparedUpdate is never reached, so no row changes.
		dbpool.setDouble(1, Double.parseDouble(ChgData.chgStrZero(getAmount())));
		dbpool.setString(2, getBank());
		dbpool.setString(3, getCalculateFlag());
		dbpool.setDouble(4, Double.parseDouble(ChgData.chgStrZero(getCentralPremium())));
		dbpool.setDouble(5, Double.parseDouble(ChgData.chgStrZero(getCityPremium())));
		dbpool.setString(6, getClassCode());
		// Date columns reach DbPool.setDateTime exactly as the schema holds them; no conversion
		// happens here.
		dbpool.setDateTime(7, getEndDate());
		dbpool.setString(8, getFAreaCode());
		dbpool.setString(9, getFName());
		dbpool.setDouble(10, Double.parseDouble(ChgData.chgStrZero(getFPremium())));
		dbpool.setString(11, getFidCard());
		dbpool.setString(12, getFieldSource());
		dbpool.setString(13, getFlag());
		dbpool.setString(14, getIndexCode());
		// insureArea and sumAmount are BigDecimal in the schema. null is bound as 0, and a value
		// of 3.25 is bound as the double 3.25.
		dbpool.setDouble(15, getInsureArea() == null ? 0 : getInsureArea().doubleValue());
		dbpool.setString(16, getOpCode());
		dbpool.setDateTime(17, getOpTime());
		dbpool.setDouble(18, Double.parseDouble(ChgData.chgStrZero(getOtherPremium())));
		dbpool.setString(19, getPhone());
		dbpool.setDouble(20, Double.parseDouble(ChgData.chgStrZero(getProvincePremium())));
		dbpool.setDouble(21, Double.parseDouble(ChgData.chgStrZero(getRate())));
		dbpool.setString(22, getRemark());
		dbpool.setString(23, getRiskCode());
		dbpool.setDouble(24, Double.parseDouble(ChgData.chgStrZero(getShortRate())));
		dbpool.setString(25, getShortRateFlag());
		dbpool.setDateTime(26, getStartDate());
		dbpool.setDouble(27, getSumAmount() == null ? 0 : getSumAmount().doubleValue());
		dbpool.setDouble(28, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setDouble(29, Double.parseDouble(ChgData.chgStrZero(getTaxArea())));
		dbpool.setString(30, getTeamName());
		dbpool.setDouble(31, Double.parseDouble(ChgData.chgStrZero(getTownPremium())));
		dbpool.setString(32, getValidity());
		dbpool.setString(33, getZhiBuKa());
		dbpool.setString(34, getPolicyNo());
		// The key goes last, in the same order as the Where clause. If no stored row matches all
		// four values, the statement changes nothing, and this method does not look at how many
		// rows changed.
		dbpool.setString(35, getInusreListCode());
		dbpool.setString(36, getFCode());
		dbpool.setString(37, getKindCode());
		dbpool.setString(38, getItemCode());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new Planting31PolicyListSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty values array means the WHERE part must contain no ? marks, since none would be
		// bound.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The column list is fixed and the caller's text is appended after Where unchanged, so
		// conditions must be a complete condition such as policyNo = ? And flag = ?. An empty
		// string leaves a bare Where, which is not valid SQL.
		return findBySql(dbpool, "Select inusreListCode, fCode, kindCode, itemCode, amount, bank, calculateFlag, centralPremium, cityPremium, classCode, endDate, fAreaCode, fName, fPremium, fidCard, fieldSource, flag, indexCode, insureArea, opCode, opTime, otherPremium, phone, provincePremium, rate, remark, riskCode, shortRate, shortRateFlag, startDate, sumAmount, sumPremium, taxArea, teamName, townPremium, validity, zhiBuKa, policyNo From Planting31PolicyList Where " + conditions, values);
	}

	/**
	 * Binds values[i] as a string at position i + 1, so values[0] fills the first ?. The array
	 * length must equal the number of ? marks. Every row is copied out before the result set and
	 * statement are closed. No match gives an empty Vector.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			// Each row becomes a plain Planting31PolicyListSchema, not a DBPlanting31PolicyList.
			// To update one through this class, it must first be copied in with setSchema, because
			// update reads this object's own fields.
			Planting31PolicyListSchema schema = new Planting31PolicyListSchema();
			schema.setInusreListCode(StringUtils.trimToEmpty(resultSet.getString("inusreListCode")));
			schema.setFCode(StringUtils.trimToEmpty(resultSet.getString("fCode")));
			schema.setKindCode(StringUtils.trimToEmpty(resultSet.getString("kindCode")));
			schema.setItemCode(StringUtils.trimToEmpty(resultSet.getString("itemCode")));
			schema.setAmount(StringUtils.trimToEmpty(resultSet.getString("amount")));
			schema.setBank(StringUtils.trimToEmpty(resultSet.getString("bank")));
			schema.setCalculateFlag(StringUtils.trimToEmpty(resultSet.getString("calculateFlag")));
			schema.setCentralPremium(StringUtils.trimToEmpty(resultSet.getString("centralPremium")));
			schema.setCityPremium(StringUtils.trimToEmpty(resultSet.getString("cityPremium")));
			schema.setClassCode(StringUtils.trimToEmpty(resultSet.getString("classCode")));
			// startDate and endDate are formatted with DateTime.YEAR_TO_DAY, and opTime alone with
			// YEAR_TO_SECOND, so the two kinds of date column come back at different precision.
			schema.setEndDate(new DateTime(resultSet.getTimestamp("endDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setFAreaCode(StringUtils.trimToEmpty(resultSet.getString("fAreaCode")));
			schema.setFName(StringUtils.trimToEmpty(resultSet.getString("fName")));
			schema.setFPremium(StringUtils.trimToEmpty(resultSet.getString("fPremium")));
			schema.setFidCard(StringUtils.trimToEmpty(resultSet.getString("fidCard")));
			schema.setFieldSource(StringUtils.trimToEmpty(resultSet.getString("fieldSource")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setIndexCode(StringUtils.trimToEmpty(resultSet.getString("indexCode")));
			// getBigDecimal is read twice: once for the null test and once for the value. A SQL
			// NULL becomes a BigDecimal of 0, so a null insureArea or sumAmount reads back the
			// same as a stored 0.
			schema.setInsureArea(resultSet.getBigDecimal("insureArea") == null ? new BigDecimal(0) : resultSet.getBigDecimal("insureArea"));
			schema.setOpCode(StringUtils.trimToEmpty(resultSet.getString("opCode")));
			schema.setOpTime(new DateTime(resultSet.getTimestamp("opTime"), DateTime.YEAR_TO_SECOND).toString());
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
			rows.add(schema);
		}
		// Closed only after the loop has copied every row, since the loop reads from the open
		// ResultSet.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
