/*
 * Moves rows of PlantingPolicyList between the database and schema objects. setSchema fills this
 * object from another row, update writes its fields over the stored row that has the same four key
 * columns, and findByConditions reads the matching rows into new PlantingPolicyListSchema objects.
 * Each method prepares, binds, runs and closes its own statement on the DbPool the caller passes
 * in. Most numeric and date fields are held as text and are converted only while being bound.
 * insureArea and sumAmount are held as BigDecimal instead.
 */
package com.sylarix.nyx.dbsvr;

import com.sylarix.nyx.schema.PlantingPolicyListSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PlantingPolicyList in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPlantingPolicyList extends PlantingPolicyListSchema {
	private static final long serialVersionUID = 1L;

	public DBPlantingPolicyList() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PlantingPolicyListSchema schema) {
		// Copies all 38 columns, the same set that the select and update statements name. A column
		// added to the schema needs a line here too, or a copy will keep its old value.
		setInusreListCode(schema.getInusreListCode());
		setFCode(schema.getFCode());
		setKindCode(schema.getKindCode());
		setItemCode(schema.getItemCode());
		setFieldSource(schema.getFieldSource());
		setFlag(schema.getFlag());
		setInsureArea(schema.getInsureArea());
		setSumAmount(schema.getSumAmount());
		setPolicyNo(schema.getPolicyNo());
		setRiskCode(schema.getRiskCode());
		setIndexCode(schema.getIndexCode());
		setFName(schema.getFName());
		setFidCard(schema.getFidCard());
		setFAreaCode(schema.getFAreaCode());
		setPhone(schema.getPhone());
		setBank(schema.getBank());
		setZhiBuKa(schema.getZhiBuKa());
		setTeamName(schema.getTeamName());
		setClassCode(schema.getClassCode());
		setTaxArea(schema.getTaxArea());
		setAmount(schema.getAmount());
		setRate(schema.getRate());
		setShortRateFlag(schema.getShortRateFlag());
		setShortRate(schema.getShortRate());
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
	}

	/** Writes this row over the stored row of the same key. */
	public void update(DbPool dbpool) throws Exception {
		// The 34 Set columns take parameters 1 to 34 in this order, and the keys inusreListCode,
		// fCode, kindCode and itemCode take 35 to 38. Inserting a column into this text means
		// renumbering every later setter. The key itself is never changed here. A key that matches
		// no stored row changes nothing, and nothing here reads how many rows changed.
		dbpool.prepareStatement("Update PlantingPolicyList Set fieldSource = ?, flag = ?, insureArea = ?, sumAmount = ?, policyNo = ?, riskCode = ?, indexCode = ?, fName = ?, fidCard = ?, fAreaCode = ?, phone = ?, bank = ?, zhiBuKa = ?, teamName = ?, classCode = ?, taxArea = ?, amount = ?, rate = ?, shortRateFlag = ?, shortRate = ?, sumPremium = ?, fPremium = ?, centralPremium = ?, provincePremium = ?, cityPremium = ?, townPremium = ?, otherPremium = ?, startDate = ?, endDate = ?, calculateFlag = ?, opCode = ?, opTime = ?, remark = ?, validity = ? Where inusreListCode = ? And fCode = ? And kindCode = ? And itemCode = ?");
		dbpool.setString(1, getFieldSource());
		dbpool.setString(2, getFlag());
		// insureArea and sumAmount are BigDecimal fields, and null is written as 0. findBySql maps
		// NULL to BigDecimal 0 in the same way, so a NULL insureArea that is read and then updated
		// is stored as 0.0.
		dbpool.setDouble(3, getInsureArea() == null ? 0 : getInsureArea().doubleValue());
		dbpool.setDouble(4, getSumAmount() == null ? 0 : getSumAmount().doubleValue());
		dbpool.setString(5, getPolicyNo());
		dbpool.setString(6, getRiskCode());
		dbpool.setString(7, getIndexCode());
		dbpool.setString(8, getFName());
		dbpool.setString(9, getFidCard());
		dbpool.setString(10, getFAreaCode());
		dbpool.setString(11, getPhone());
		dbpool.setString(12, getBank());
		dbpool.setString(13, getZhiBuKa());
		dbpool.setString(14, getTeamName());
		dbpool.setString(15, getClassCode());
		// From here on the numeric columns are held as text. Each goes through ChgData.chgStrZero
		// and then Double.parseDouble, which throws NumberFormatException on non-numeric text and
		// ends the call before the update runs.
		dbpool.setDouble(16, Double.parseDouble(ChgData.chgStrZero(getTaxArea())));
		dbpool.setDouble(17, Double.parseDouble(ChgData.chgStrZero(getAmount())));
		dbpool.setDouble(18, Double.parseDouble(ChgData.chgStrZero(getRate())));
		dbpool.setString(19, getShortRateFlag());
		dbpool.setDouble(20, Double.parseDouble(ChgData.chgStrZero(getShortRate())));
		dbpool.setDouble(21, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setDouble(22, Double.parseDouble(ChgData.chgStrZero(getFPremium())));
		dbpool.setDouble(23, Double.parseDouble(ChgData.chgStrZero(getCentralPremium())));
		dbpool.setDouble(24, Double.parseDouble(ChgData.chgStrZero(getProvincePremium())));
		dbpool.setDouble(25, Double.parseDouble(ChgData.chgStrZero(getCityPremium())));
		dbpool.setDouble(26, Double.parseDouble(ChgData.chgStrZero(getTownPremium())));
		dbpool.setDouble(27, Double.parseDouble(ChgData.chgStrZero(getOtherPremium())));
		// Dates reach DbPool.setDateTime as the text kept in the schema, which is the same text
		// findBySql builds from the stored timestamps.
		dbpool.setDateTime(28, getStartDate());
		dbpool.setDateTime(29, getEndDate());
		dbpool.setString(30, getCalculateFlag());
		dbpool.setString(31, getOpCode());
		dbpool.setDateTime(32, getOpTime());
		dbpool.setString(33, getRemark());
		dbpool.setString(34, getValidity());
		dbpool.setString(35, getInusreListCode());
		dbpool.setString(36, getFCode());
		dbpool.setString(37, getKindCode());
		dbpool.setString(38, getItemCode());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PlantingPolicyListSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// Binds no values, so conditions must contain no ? markers.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// conditions is pasted after Where as SQL text, so it must be a complete, nonempty
		// condition; only the values array is bound. The rows come back as new objects, and this
		// object's own fields are not changed.
		return findBySql(dbpool, "Select inusreListCode, fCode, kindCode, itemCode, fieldSource, flag, insureArea, sumAmount, policyNo, riskCode, indexCode, fName, fidCard, fAreaCode, phone, bank, zhiBuKa, teamName, classCode, taxArea, amount, rate, shortRateFlag, shortRate, sumPremium, fPremium, centralPremium, provincePremium, cityPremium, townPremium, otherPremium, startDate, endDate, calculateFlag, opCode, opTime, remark, validity From PlantingPolicyList Where " + conditions, values);
	}

	/**
	 * Prepares the statement, binds the values, reads every row into a new schema object, and
	 * closes the result set and the statement before returning. If nothing matches, the Vector is
	 * empty.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// values[i] binds to parameter i + 1, because parameters count from 1. For "policyNo =
			// ? And validity = ?" with {"P1", "1"}, P1 fills the first ? and 1 fills the second,
			// both bound as strings.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PlantingPolicyListSchema schema = new PlantingPolicyListSchema();
			// Columns are read by name, so each name read here must appear in the select list of
			// findByConditions.
			schema.setInusreListCode(StringUtils.trimToEmpty(resultSet.getString("inusreListCode")));
			schema.setFCode(StringUtils.trimToEmpty(resultSet.getString("fCode")));
			schema.setKindCode(StringUtils.trimToEmpty(resultSet.getString("kindCode")));
			schema.setItemCode(StringUtils.trimToEmpty(resultSet.getString("itemCode")));
			schema.setFieldSource(StringUtils.trimToEmpty(resultSet.getString("fieldSource")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			// getBigDecimal is called twice, once for the null test and once for the value.
			schema.setInsureArea(resultSet.getBigDecimal("insureArea") == null ? new BigDecimal(0) : resultSet.getBigDecimal("insureArea"));
			schema.setSumAmount(resultSet.getBigDecimal("sumAmount") == null ? new BigDecimal(0) : resultSet.getBigDecimal("sumAmount"));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setIndexCode(StringUtils.trimToEmpty(resultSet.getString("indexCode")));
			schema.setFName(StringUtils.trimToEmpty(resultSet.getString("fName")));
			schema.setFidCard(StringUtils.trimToEmpty(resultSet.getString("fidCard")));
			schema.setFAreaCode(StringUtils.trimToEmpty(resultSet.getString("fAreaCode")));
			schema.setPhone(StringUtils.trimToEmpty(resultSet.getString("phone")));
			schema.setBank(StringUtils.trimToEmpty(resultSet.getString("bank")));
			schema.setZhiBuKa(StringUtils.trimToEmpty(resultSet.getString("zhiBuKa")));
			schema.setTeamName(StringUtils.trimToEmpty(resultSet.getString("teamName")));
			schema.setClassCode(StringUtils.trimToEmpty(resultSet.getString("classCode")));
			// From taxArea on, numeric columns are read with getString, so they come back as text,
			// unlike insureArea and sumAmount above.
			schema.setTaxArea(StringUtils.trimToEmpty(resultSet.getString("taxArea")));
			schema.setAmount(StringUtils.trimToEmpty(resultSet.getString("amount")));
			schema.setRate(StringUtils.trimToEmpty(resultSet.getString("rate")));
			schema.setShortRateFlag(StringUtils.trimToEmpty(resultSet.getString("shortRateFlag")));
			schema.setShortRate(StringUtils.trimToEmpty(resultSet.getString("shortRate")));
			schema.setSumPremium(StringUtils.trimToEmpty(resultSet.getString("sumPremium")));
			schema.setFPremium(StringUtils.trimToEmpty(resultSet.getString("fPremium")));
			schema.setCentralPremium(StringUtils.trimToEmpty(resultSet.getString("centralPremium")));
			schema.setProvincePremium(StringUtils.trimToEmpty(resultSet.getString("provincePremium")));
			schema.setCityPremium(StringUtils.trimToEmpty(resultSet.getString("cityPremium")));
			schema.setTownPremium(StringUtils.trimToEmpty(resultSet.getString("townPremium")));
			schema.setOtherPremium(StringUtils.trimToEmpty(resultSet.getString("otherPremium")));
			// startDate and endDate are wrapped in DateTime with YEAR_TO_DAY, while opTime below
			// uses YEAR_TO_SECOND. Each is stored as that object's text.
			schema.setStartDate(new DateTime(resultSet.getTimestamp("startDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setEndDate(new DateTime(resultSet.getTimestamp("endDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setCalculateFlag(StringUtils.trimToEmpty(resultSet.getString("calculateFlag")));
			schema.setOpCode(StringUtils.trimToEmpty(resultSet.getString("opCode")));
			schema.setOpTime(new DateTime(resultSet.getTimestamp("opTime"), DateTime.YEAR_TO_SECOND).toString());
			schema.setRemark(StringUtils.trimToEmpty(resultSet.getString("remark")));
			schema.setValidity(StringUtils.trimToEmpty(resultSet.getString("validity")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
