/*
 * Maps rows of TemblorEndorChgDetail to and from schema objects. setSchema loads a row's values
 * into this object so that insert can bind them as the fifteen parameters of one INSERT.
 * findByConditions puts the caller's WHERE text after a fixed SELECT, binds the given values as
 * strings and builds a new schema for each result row, and delete uses the same WHERE-plus-values
 * form. Each method prepares its statement on the given DbPool and closes it after it has run.
 */
package com.sylarix.temblor.dbsvr.misc;

import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.temblor.schema.TemblorEndorChgDetailSchema;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table TemblorEndorChgDetail in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBTemblorEndorChgDetail extends TemblorEndorChgDetailSchema {
	private static final long serialVersionUID = 1L;

	public DBTemblorEndorChgDetail() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(TemblorEndorChgDetailSchema schema) {
		// Each column copied here also has a bound parameter in insert, so a new column needs
		// both.
		setEndorseNo(schema.getEndorseNo());
		setIdcard(schema.getIdcard());
		setKindCode(schema.getKindCode());
		setItemCode(schema.getItemCode());
		setInusreListCode(schema.getInusreListCode());
		setPolicyNo(schema.getPolicyNo());
		setRiskCode(schema.getRiskCode());
		setName(schema.getName());
		setAddress(schema.getAddress());
		setSumAmount(schema.getSumAmount());
		setSumPremium(schema.getSumPremium());
		setFlag(schema.getFlag());
		setValidity(schema.getValidity());
		setChgSumAmount(schema.getChgSumAmount());
		setChgSumPremium(schema.getChgSumPremium());
	}

	public void insert(DbPool dbpool) throws Exception {
		// The column order here fixes parameter indexes 1 to 15, and the setters below must follow
		// it.
		dbpool.prepareStatement("Insert Into TemblorEndorChgDetail (endorseNo, idcard, kindCode, itemCode, inusreListCode, policyNo, riskCode, name, address, sumAmount, sumPremium, flag, validity, chgSumAmount, chgSumPremium) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getEndorseNo());
		dbpool.setString(2, getIdcard());
		dbpool.setString(3, getKindCode());
		dbpool.setString(4, getItemCode());
		dbpool.setString(5, getInusreListCode());
		dbpool.setString(6, getPolicyNo());
		dbpool.setString(7, getRiskCode());
		dbpool.setString(8, getName());
		dbpool.setString(9, getAddress());
		// A null amount is bound as 0, so these numeric columns never receive NULL from here.
		dbpool.setDouble(10, getSumAmount() == null ? 0 : getSumAmount().doubleValue());
		// sumPremium is held as text, unlike the other amounts; if the text from chgStrZero is not
		// a number, parseDouble throws NumberFormatException before the statement runs.
		dbpool.setDouble(11, Double.parseDouble(ChgData.chgStrZero(getSumPremium())));
		dbpool.setString(12, getFlag());
		dbpool.setString(13, getValidity());
		dbpool.setDouble(14, getChgSumAmount() == null ? 0 : getChgSumAmount().doubleValue());
		dbpool.setDouble(15, getChgSumPremium() == null ? 0 : getChgSumPremium().doubleValue());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new TemblorEndorChgDetailSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// With no values, nothing is bound, so the conditions must contain no ? marks.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		// conditions goes after "Where" as it stands and must be a complete condition; for example
		// "endorseNo = ?" with values {"E1"} selects that endorsement's rows.
		return findBySql(dbpool, "Select endorseNo, idcard, kindCode, itemCode, inusreListCode, policyNo, riskCode, name, address, sumAmount, sumPremium, flag, validity, chgSumAmount, chgSumPremium From TemblorEndorChgDetail Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// JDBC indexes start at 1, so values[0] fills the first ?; every value is bound as a
			// string, whatever the column's type.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			TemblorEndorChgDetailSchema schema = new TemblorEndorChgDetailSchema();
			// trimToEmpty turns NULL into "" and trims both ends of the text.
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			schema.setIdcard(StringUtils.trimToEmpty(resultSet.getString("idcard")));
			schema.setKindCode(StringUtils.trimToEmpty(resultSet.getString("kindCode")));
			schema.setItemCode(StringUtils.trimToEmpty(resultSet.getString("itemCode")));
			schema.setInusreListCode(StringUtils.trimToEmpty(resultSet.getString("inusreListCode")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setName(StringUtils.trimToEmpty(resultSet.getString("name")));
			schema.setAddress(StringUtils.trimToEmpty(resultSet.getString("address")));
			// A NULL amount reads as 0, in the same way that insert writes 0 for a null, so a row
			// read back never holds null here.
			schema.setSumAmount(resultSet.getBigDecimal("sumAmount") == null ? new BigDecimal(0) : resultSet.getBigDecimal("sumAmount"));
			schema.setSumPremium(StringUtils.trimToEmpty(resultSet.getString("sumPremium")));
			schema.setFlag(StringUtils.trimToEmpty(resultSet.getString("flag")));
			schema.setValidity(StringUtils.trimToEmpty(resultSet.getString("validity")));
			schema.setChgSumAmount(resultSet.getBigDecimal("chgSumAmount") == null ? new BigDecimal(0) : resultSet.getBigDecimal("chgSumAmount"));
			schema.setChgSumPremium(resultSet.getBigDecimal("chgSumPremium") == null ? new BigDecimal(0) : resultSet.getBigDecimal("chgSumPremium"));
			rows.add(schema);
		}
		// The result set is closed before its statement.
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// Whatever executePreparedUpdate returns is dropped, so a delete that matches no rows is
		// not reported.
		dbpool.prepareStatement("Delete From TemblorEndorChgDetail Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
