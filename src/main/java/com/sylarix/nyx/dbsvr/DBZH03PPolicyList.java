/*
 * Moves rows of ZH03PPolicyList between the database and schema objects. setSchema fills this
 * object from another row, insert writes it as a new row, findByConditions reads the matching rows
 * into new ZH03PPolicyListSchema objects, and delete removes the rows that a condition selects.
 * Each method prepares, binds, runs and closes its own statement on the caller's DbPool. Every
 * field is text: numbers and dates are converted only while being bound, and they are read back as
 * text.
 */
package com.sylarix.nyx.dbsvr;

import com.sylarix.nyx.schema.ZH03PPolicyListSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table ZH03PPolicyList in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBZH03PPolicyList extends ZH03PPolicyListSchema {
	private static final long serialVersionUID = 1L;

	public DBZH03PPolicyList() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(ZH03PPolicyListSchema schema) {
		// Copies all 29 columns, the same ones that insert and the select name. A new column needs
		// a line here as well.
		setEndorseNo(schema.getEndorseNo());
		setIndexNo(schema.getIndexNo());
		setAddress(schema.getAddress());
		setChgSumAmount(schema.getChgSumAmount());
		setChgSumPremium(schema.getChgSumPremium());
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
		setInusreListCode(schema.getInusreListCode());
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

	public void insert(DbPool dbpool) throws Exception {
		// The column names and the 29 ? markers are matched by position to setters 1 to 29 below.
		// Adding a column means adding a name, a ? and a setter at the same position.
		dbpool.prepareStatement("Insert Into ZH03PPolicyList (endorseNo, indexNo, address, chgSumAmount, chgSumPremium, count, endDate, exportIndex, familyFIdCard, familyFlag, familyName, familyNo, familySex, flag, handlerCode, inputDate, inusreListCode, itemCode, kindCode, name, personNo, rate, remark, riskCode, startDate, sumAmount, sumPremium, unitAmount, validity) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getEndorseNo());
		dbpool.setString(2, getIndexNo());
		dbpool.setString(3, getAddress());
		// chgSumAmount, chgSumPremium, rate, sumAmount, sumPremium and unitAmount go through
		// ChgData.chgStrZero and Double.parseDouble. Text that still isn't a number throws
		// NumberFormatException, and no row is inserted.
		dbpool.setDouble(4, Double.parseDouble(ChgData.chgStrZero(getChgSumAmount())));
		dbpool.setDouble(5, Double.parseDouble(ChgData.chgStrZero(getChgSumPremium())));
		// count is bound as a string, unlike the parsed amounts around it.
		dbpool.setString(6, getCount());
		// endDate, inputDate and startDate go to setDateTime as the text the schema holds.
		dbpool.setDateTime(7, getEndDate());
		dbpool.setString(8, getExportIndex());
		dbpool.setString(9, getFamilyFIdCard());
		dbpool.setString(10, getFamilyFlag());
		dbpool.setString(11, getFamilyName());
		dbpool.setString(12, getFamilyNo());
		dbpool.setString(13, getFamilySex());
		dbpool.setString(14, getFlag());
		dbpool.setString(15, getHandlerCode());
		dbpool.setDateTime(16, getInputDate());
		dbpool.setString(17, getInusreListCode());
		dbpool.setString(18, getItemCode());
		dbpool.setString(19, getKindCode());
		dbpool.setString(20, getName());
		dbpool.setString(21, getPersonNo());
		dbpool.setDouble(22, Double.parseDouble(ChgData.chgStrZero(getRate())));
		dbpool.setString(23, getRemark());
		dbpool.setString(24, getRiskCode());
		dbpool.setDateTime(25, getStartDate());
		dbpool.setDouble(26, Double.parseDouble(ChgData.chgStrZero(getSumAmount())));
		dbpool.setDouble(27, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setDouble(28, Double.parseDouble(ChgData.chgStrZero(getUnitAmount())));
		dbpool.setString(29, getValidity());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new ZH03PPolicyListSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// Binds no values, so conditions must contain no ? markers.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// conditions follows Where as raw SQL text and must be a complete condition; only values
		// are bound.
		return findBySql(dbpool, "Select endorseNo, indexNo, address, chgSumAmount, chgSumPremium, count, endDate, exportIndex, familyFIdCard, familyFlag, familyName, familyNo, familySex, flag, handlerCode, inputDate, inusreListCode, itemCode, kindCode, name, personNo, rate, remark, riskCode, startDate, sumAmount, sumPremium, unitAmount, validity From ZH03PPolicyList Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// values[i] fills parameter i + 1. For example, "endorseNo = ? And indexNo = ?" with
			// {"E1", "3"} binds E1 to parameter 1 and 3 to parameter 2, both as strings.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			// Each row gets a fresh schema object, so this object is left unchanged. If nothing
			// matches, the Vector is empty.
			ZH03PPolicyListSchema schema = new ZH03PPolicyListSchema();
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			schema.setIndexNo(StringUtils.trimToEmpty(resultSet.getString("indexNo")));
			schema.setAddress(StringUtils.trimToEmpty(resultSet.getString("address")));
			// Numeric columns are read with getString, so amounts come back as the database's text
			// for them.
			schema.setChgSumAmount(StringUtils.trimToEmpty(resultSet.getString("chgSumAmount")));
			schema.setChgSumPremium(StringUtils.trimToEmpty(resultSet.getString("chgSumPremium")));
			schema.setCount(StringUtils.trimToEmpty(resultSet.getString("count")));
			// Dates are wrapped in DateTime with YEAR_TO_DAY and kept as that object's text;
			// inputDate and startDate below are handled the same way.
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
			schema.setInusreListCode(StringUtils.trimToEmpty(resultSet.getString("inusreListCode")));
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

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Binds values the same way findBySql does. A given conditions text deletes every row that
		// a find with the same text would return, so an always-true condition empties the table.
		dbpool.prepareStatement("Delete From ZH03PPolicyList Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
