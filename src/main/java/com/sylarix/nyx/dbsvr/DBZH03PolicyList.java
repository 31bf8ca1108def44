/*
 * Moves rows of ZH03PolicyList between the database and schema objects. setSchema fills this
 * object from another row, update writes its fields over the stored row with the same
 * inusreListCode and indexNo, and findByConditions reads the matching rows into new
 * ZH03PolicyListSchema objects. Each method prepares, binds, runs and closes its own statement on
 * the caller's DbPool. Every field is text, turned into a number or a date only while being bound.
 */
package com.sylarix.nyx.dbsvr;

import com.sylarix.nyx.schema.ZH03PolicyListSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table ZH03PolicyList in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBZH03PolicyList extends ZH03PolicyListSchema {
	private static final long serialVersionUID = 1L;

	public DBZH03PolicyList() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(ZH03PolicyListSchema schema) {
		// Copies all 26 columns, the ones that update and the select name. A new column needs a
		// line here too.
		setInusreListCode(schema.getInusreListCode());
		setIndexNo(schema.getIndexNo());
		setAddress(schema.getAddress());
		setCount(schema.getCount());
		setEndDate(schema.getEndDate());
		setExportIndex(schema.getExportIndex());
		setFamilyFIdCard(schema.getFamilyFIdCard());
		setFamilyFlag(schema.getFamilyFlag());
		setFamilyName(schema.getFamilyName());
		setFamilyNo(schema.getFamilyNo());
		setFamilySex(schema.getFamilySex());
		setFlag(schema.getFlag());
		setHandlerCode(schema.getHandlerCode());
		setInputDate(schema.getInputDate());
		setItemCode(schema.getItemCode());
		setKindCode(schema.getKindCode());
		setName(schema.getName());
		setPersonNo(schema.getPersonNo());
		setRate(schema.getRate());
		setRemark(schema.getRemark());
		setRiskCode(schema.getRiskCode());
		setStartDate(schema.getStartDate());
		setSumAmount(schema.getSumAmount());
		setSumPremium(schema.getSumPremium());
		setUnitAmount(schema.getUnitAmount());
		setValidity(schema.getValidity());
	}

	/** Writes this row over the stored row of the same key. */
	public void update(DbPool dbpool) throws Exception {
		// The 24 Set columns take parameters 1 to 24 in order, and the keys inusreListCode and
		// indexNo take 25 and 26, so the key itself cannot be changed here. A key with no stored
		// row changes nothing, and nothing here reads how many rows changed.
		dbpool.prepareStatement("Update ZH03PolicyList Set address = ?, count = ?, endDate = ?, exportIndex = ?, familyFIdCard = ?, familyFlag = ?, familyName = ?, familyNo = ?, familySex = ?, flag = ?, handlerCode = ?, inputDate = ?, itemCode = ?, kindCode = ?, name = ?, personNo = ?, rate = ?, remark = ?, riskCode = ?, startDate = ?, sumAmount = ?, sumPremium = ?, unitAmount = ?, validity = ? Where inusreListCode = ? And indexNo = ?");
		dbpool.setString(1, getAddress());
		dbpool.setString(2, getCount());
		// endDate, inputDate and startDate are bound from their text with setDateTime.
		dbpool.setDateTime(3, getEndDate());
		dbpool.setString(4, getExportIndex());
		dbpool.setString(5, getFamilyFIdCard());
		dbpool.setString(6, getFamilyFlag());
		dbpool.setString(7, getFamilyName());
		dbpool.setString(8, getFamilyNo());
		dbpool.setString(9, getFamilySex());
		dbpool.setString(10, getFlag());
		dbpool.setString(11, getHandlerCode());
		dbpool.setDateTime(12, getInputDate());
		dbpool.setString(13, getItemCode());
		dbpool.setString(14, getKindCode());
		dbpool.setString(15, getName());
		dbpool.setString(16, getPersonNo());
		// rate, sumAmount, sumPremium and unitAmount go through ChgData.chgStrZero and then
		// Double.parseDouble. Non-numeric text throws NumberFormatException before the update
		// runs.
		dbpool.setDouble(17, Double.parseDouble(ChgData.chgStrZero(getRate())));
		dbpool.setString(18, getRemark());
		dbpool.setString(19, getRiskCode());
		dbpool.setDateTime(20, getStartDate());
		dbpool.setDouble(21, Double.parseDouble(ChgData.chgStrZero(getSumAmount())));
		dbpool.setDouble(22, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setDouble(23, Double.parseDouble(ChgData.chgStrZero(getUnitAmount())));
		dbpool.setString(24, getValidity());
		dbpool.setString(25, getInusreListCode());
		dbpool.setString(26, getIndexNo());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new ZH03PolicyListSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// Binds nothing, so conditions must hold no ? markers.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// conditions is appended after Where as SQL text and must be a complete condition. The
		// values are bound in order, values[0] to the first ?.
		return findBySql(dbpool, "Select inusreListCode, indexNo, address, count, endDate, exportIndex, familyFIdCard, familyFlag, familyName, familyNo, familySex, flag, handlerCode, inputDate, itemCode, kindCode, name, personNo, rate, remark, riskCode, startDate, sumAmount, sumPremium, unitAmount, validity From ZH03PolicyList Where " + conditions, values);
	}

	/**
	 * Reads each row into a new ZH03PolicyListSchema by column name, so every name read below must
	 * be in the select list. The result set and statement are closed before the Vector is
	 * returned; the Vector is empty if nothing matches.
	 */
	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			ZH03PolicyListSchema schema = new ZH03PolicyListSchema();
			schema.setInusreListCode(StringUtils.trimToEmpty(resultSet.getString("inusreListCode")));
			schema.setIndexNo(StringUtils.trimToEmpty(resultSet.getString("indexNo")));
			schema.setAddress(StringUtils.trimToEmpty(resultSet.getString("address")));
			// Numeric columns such as count, rate and the amounts are read as text with getString,
			// matching the text fields they are written from.
			schema.setCount(StringUtils.trimToEmpty(resultSet.getString("count")));
			// Dates become DateTime objects at YEAR_TO_DAY and are kept as their text, which
			// update later passes to setDateTime.
			schema.setEndDate(new DateTime(resultSet.getTimestamp("endDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setExportIndex(StringUtils.trimToEmpty(resultSet.getString("exportIndex")));
			schema.setFamilyFIdCard(StringUtils.trimToEmpty(resultSet.getString("familyFIdCard")));
			schema.setFamilyFlag(StringUtils.trimToEmpty(resultSet.getString("familyFlag")));
			schema.setFamilyName(StringUtils.trimToEmpty(resultSet.getString("familyName")));
			schema.setFamilyNo(StringUtils.trimToEmpty(resultSet.getString("familyNo")));
			schema.setFamilySex(StringUtils.trimToEmpty(resultSet.getString("familySex")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setHandlerCode(StringUtils.trimToEmpty(resultSet.getString("handlerCode")));
			schema.setInputDate(new DateTime(resultSet.getTimestamp("inputDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setItemCode(StringUtils.trimToEmpty(resultSet.getString("itemCode")));
			schema.setKindCode(StringUtils.trimToEmpty(resultSet.getString("kindCode")));
			schema.setName(StringUtils.trimToEmpty(resultSet.getString("name")));
			schema.setPersonNo(StringUtils.trimToEmpty(resultSet.getString("personNo")));
			schema.setRate(StringUtils.trimToEmpty(resultSet.getString("rate")));
			schema.setRemark(StringUtils.trimToEmpty(resultSet.getString("remark")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setStartDate(new DateTime(resultSet.getTimestamp("startDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setSumAmount(StringUtils.trimToEmpty(resultSet.getString("sumAmount")));
			schema.setSumPremium(StringUtils.trimToEmpty(resultSet.getString("sumPremium")));
			schema.setUnitAmount(StringUtils.trimToEmpty(resultSet.getString("unitAmount")));
			schema.setValidity(StringUtils.trimToEmpty(resultSet.getString("validity")));
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}
}
