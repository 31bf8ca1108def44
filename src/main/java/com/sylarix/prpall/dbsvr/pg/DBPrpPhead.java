/*
 * Moves rows of PrpPhead, keyed by endorseNo, between the database and PrpPheadSchema objects.
 * insert and update write the fields of this object, and findByConditions builds a SELECT of all
 * twenty-six columns around a WHERE text from the caller. findBySql turns each result row into a
 * new schema, and getInfo chains findByConditions and setSchema to load one row into this object.
 * Every statement is prepared, bound, run and closed in that order on the DbPool passed in; only
 * the one-argument getInfo opens and closes a pool of its own.
 */
package com.sylarix.prpall.dbsvr.pg;

import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.string.ChgData;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * Reads and writes the table PrpPhead in the older generation: the row it holds is this
 * object itself, and each call works through the DbPool it is given (or opens its own).
 */
public class DBPrpPhead extends PrpPheadSchema {
	private static final long serialVersionUID = 1L;

	public DBPrpPhead() {
	}

	/** Copies every column of the given row into this one. */
	public void setSchema(PrpPheadSchema schema) {
		// Copies each of the twenty-six fields, which lets getInfo fill this object from a row
		// that findByConditions has found.
		setEndorseNo(schema.getEndorseNo());
		setIsSeeFeeFlag(schema.getIsSeeFeeFlag());
		setPolicyNo(schema.getPolicyNo());
		setUnderWriteCode(schema.getUnderWriteCode());
		setUnderWriteFlag(schema.getUnderWriteFlag());
		setUnderWriteName(schema.getUnderWriteName());
		setValidCountDate(schema.getValidCountDate());
		setValidDate(schema.getValidDate());
		setApproverCode(schema.getApproverCode());
		setClassCode(schema.getClassCode());
		setComCode(schema.getComCode());
		setEndorType(schema.getEndorType());
		setRiskCode(schema.getRiskCode());
		setUnderWriteEndDate(schema.getUnderWriteEndDate());
		setCompensateNo(schema.getCompensateNo());
		setEndorDate(schema.getEndorDate());
		setEndorseType(schema.getEndorseType());
		setHandler1Code(schema.getHandler1Code());
		setHandlerCode(schema.getHandlerCode());
		setInputDate(schema.getInputDate());
		setInputHour(schema.getInputHour());
		setMakeCom(schema.getMakeCom());
		setOperatorCode(schema.getOperatorCode());
		setValidHour(schema.getValidHour());
		setProposalNo(schema.getProposalNo());
		setInsuredName(schema.getInsuredName());
	}

	/**
	 * Binds the fields to placeholders 1 to 26 in the column order of the statement, with dates
	 * going through setDateTime and the two hour fields bound as integers.
	 */
	public void insert(DbPool dbpool) throws Exception {
		dbpool.prepareStatement("Insert Into PrpPhead (endorseNo, isSeeFeeFlag, policyNo, underWriteCode, underWriteFlag, underWriteName, validCountDate, validDate, approverCode, classCode, comCode, endorType, riskCode, underWriteEndDate, compensateNo, endorDate, endorseType, handler1Code, handlerCode, inputDate, inputHour, makeCom, operatorCode, validHour, proposalNo, insuredName) Values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		dbpool.setString(1, getEndorseNo());
		dbpool.setString(2, getIsSeeFeeFlag());
		dbpool.setString(3, getPolicyNo());
		dbpool.setString(4, getUnderWriteCode());
		dbpool.setString(5, getUnderWriteFlag());
		dbpool.setString(6, getUnderWriteName());
		dbpool.setDateTime(7, getValidCountDate());
		dbpool.setDateTime(8, getValidDate());
		dbpool.setString(9, getApproverCode());
		dbpool.setString(10, getClassCode());
		dbpool.setString(11, getComCode());
		dbpool.setString(12, getEndorType());
		dbpool.setString(13, getRiskCode());
		dbpool.setDateTime(14, getUnderWriteEndDate());
		dbpool.setString(15, getCompensateNo());
		dbpool.setDateTime(16, getEndorDate());
		dbpool.setString(17, getEndorseType());
		dbpool.setString(18, getHandler1Code());
		dbpool.setString(19, getHandlerCode());
		dbpool.setDateTime(20, getInputDate());
		// inputHour is held as text and bound as an int through ChgData.chgStrZero and
		// Integer.parseInt, so "9" binds 9, while text with a fraction such as "9.5" makes
		// parseInt throw NumberFormatException and no row is written.
		dbpool.setInt(21, Integer.parseInt(ChgData.chgStrZero(getInputHour())));
		dbpool.setString(22, getMakeCom());
		dbpool.setString(23, getOperatorCode());
		dbpool.setInt(24, Integer.parseInt(ChgData.chgStrZero(getValidHour())));
		dbpool.setString(25, getProposalNo());
		dbpool.setString(26, getInsuredName());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** Writes this row over the stored row of the same key. */
	public void update(DbPool dbpool) throws Exception {
		// endorseNo is the key: it is left out of the SET list and bound last, at 26, so the other
		// columns take 1 to 25, each one lower than in insert. If no stored row has this endorseNo
		// nothing changes, and the count from executePreparedUpdate is not looked at.
		dbpool.prepareStatement("Update PrpPhead Set isSeeFeeFlag = ?, policyNo = ?, underWriteCode = ?, underWriteFlag = ?, underWriteName = ?, validCountDate = ?, validDate = ?, approverCode = ?, classCode = ?, comCode = ?, endorType = ?, riskCode = ?, underWriteEndDate = ?, compensateNo = ?, endorDate = ?, endorseType = ?, handler1Code = ?, handlerCode = ?, inputDate = ?, inputHour = ?, makeCom = ?, operatorCode = ?, validHour = ?, proposalNo = ?, insuredName = ? Where endorseNo = ?");
		dbpool.setString(1, getIsSeeFeeFlag());
		dbpool.setString(2, getPolicyNo());
		dbpool.setString(3, getUnderWriteCode());
		dbpool.setString(4, getUnderWriteFlag());
		dbpool.setString(5, getUnderWriteName());
		dbpool.setDateTime(6, getValidCountDate());
		dbpool.setDateTime(7, getValidDate());
		dbpool.setString(8, getApproverCode());
		dbpool.setString(9, getClassCode());
		dbpool.setString(10, getComCode());
		dbpool.setString(11, getEndorType());
		dbpool.setString(12, getRiskCode());
		dbpool.setDateTime(13, getUnderWriteEndDate());
		dbpool.setString(14, getCompensateNo());
		dbpool.setDateTime(15, getEndorDate());
		dbpool.setString(16, getEndorseType());
		dbpool.setString(17, getHandler1Code());
		dbpool.setString(18, getHandlerCode());
		dbpool.setDateTime(19, getInputDate());
		// This is the same conversion as in insert: the text hours become ints, and a text that is
		// not an integer throws before the statement runs.
		dbpool.setInt(20, Integer.parseInt(ChgData.chgStrZero(getInputHour())));
		dbpool.setString(21, getMakeCom());
		dbpool.setString(22, getOperatorCode());
		dbpool.setInt(23, Integer.parseInt(ChgData.chgStrZero(getValidHour())));
		dbpool.setString(24, getProposalNo());
		dbpool.setString(25, getInsuredName());
		// Binding the key last matches the single ? of the WHERE clause at the end of the
		// statement.
		dbpool.setString(26, getEndorseNo());
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}

	/** The rows that the WHERE part selects, each as a new PrpPheadSchema. */
	public Vector findByConditions(DbPool dbpool, String conditions) throws Exception {
		// An empty values array binds nothing, so the conditions text must hold no ? marks.
		return findByConditions(dbpool, conditions, new String[0]);
	}

	/** As findByConditions, each ? of the WHERE part standing for the next of the given values. */
	public Vector findByConditions(DbPool dbpool, String conditions, String[] values) throws Exception {
		return findBySql(dbpool, "Select endorseNo, isSeeFeeFlag, policyNo, underWriteCode, underWriteFlag, underWriteName, validCountDate, validDate, approverCode, classCode, comCode, endorType, riskCode, underWriteEndDate, compensateNo, endorDate, endorseType, handler1Code, handlerCode, inputDate, inputHour, makeCom, operatorCode, validHour, proposalNo, insuredName From PrpPhead Where " + conditions, values);
	}

	private Vector findBySql(DbPool dbpool, String statement, String[] values) throws Exception {
		dbpool.prepareStatement(statement);
		for (int i = 0; i < values.length; i++) {
			// values are bound as strings at JDBC indexes 1, 2 and so on, in the order their ?
			// marks appear in the WHERE text.
			dbpool.setString(i + 1, values[i]);
		}
		Vector rows = new Vector();
		ResultSet resultSet = dbpool.executePreparedQuery();
		while (resultSet.next()) {
			PrpPheadSchema schema = new PrpPheadSchema();
			schema.setEndorseNo(StringUtils.trimToEmpty(resultSet.getString("endorseNo")));
			schema.setIsSeeFeeFlag(StringUtils.trimToEmpty(resultSet.getString("isSeeFeeFlag")));
			schema.setPolicyNo(StringUtils.trimToEmpty(resultSet.getString("policyNo")));
			schema.setUnderWriteCode(StringUtils.trimToEmpty(resultSet.getString("underWriteCode")));
			schema.setUnderWriteFlag(StringUtils.trimToEmpty(resultSet.getString("underWriteFlag")));
			schema.setUnderWriteName(StringUtils.trimToEmpty(resultSet.getString("underWriteName")));
			// Date columns are read as timestamps and turned into text through DateTime at
			// YEAR_TO_DAY precision, so the schema holds dates as strings in the form DateTime
			// gives them.
			schema.setValidCountDate(new DateTime(resultSet.getTimestamp("validCountDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setValidDate(new DateTime(resultSet.getTimestamp("validDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setApproverCode(StringUtils.trimToEmpty(resultSet.getString("approverCode")));
			schema.setClassCode(StringUtils.trimToEmpty(resultSet.getString("classCode")));
			schema.setComCode(StringUtils.trimToEmpty(resultSet.getString("comCode")));
			schema.setEndorType(StringUtils.trimToEmpty(resultSet.getString("endorType")));
			schema.setRiskCode(StringUtils.trimToEmpty(resultSet.getString("riskCode")));
			schema.setUnderWriteEndDate(new DateTime(resultSet.getTimestamp("underWriteEndDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setCompensateNo(StringUtils.trimToEmpty(resultSet.getString("compensateNo")));
			schema.setEndorDate(new DateTime(resultSet.getTimestamp("endorDate"), DateTime.YEAR_TO_DAY).toString());
			schema.setEndorseType(StringUtils.trimToEmpty(resultSet.getString("endorseType")));
			schema.setHandler1Code(StringUtils.trimToEmpty(resultSet.getString("handler1Code")));
			schema.setHandlerCode(StringUtils.trimToEmpty(resultSet.getString("handlerCode")));
			schema.setInputDate(new DateTime(resultSet.getTimestamp("inputDate"), DateTime.YEAR_TO_DAY).toString());
			// The hours come back as text, so a stored 9 reads as "9" and converts back to 9 on
			// the next insert or update.
			schema.setInputHour(StringUtils.trimToEmpty(resultSet.getString("inputHour")));
			schema.setMakeCom(StringUtils.trimToEmpty(resultSet.getString("makeCom")));
			schema.setOperatorCode(StringUtils.trimToEmpty(resultSet.getString("operatorCode")));
			schema.setValidHour(StringUtils.trimToEmpty(resultSet.getString("validHour")));
			schema.setProposalNo(StringUtils.trimToEmpty(resultSet.getString("proposalNo")));
			schema.setInsuredName(StringUtils.trimToEmpty(resultSet.getString("insuredName")));
			// Rows are added in the order the query returns them; without an ORDER BY in the
			// conditions, that order is left to the database.
			rows.add(schema);
		}
		resultSet.close();
		dbpool.closePreparedStatement();
		return rows;
	}

	/**
	 * Reads the row of the given key into this object; returns 0 when it is found and 100
	 * when it is not (the row then stays as it was).
	 */
	public int getInfo(DbPool dbpool, String endorseNo) throws Exception {
		// The key is bound as a parameter rather than being placed in the SQL text.
		Vector rows = findByConditions(dbpool, "endorseNo = ?", new String[] { endorseNo });
		if (rows.size() == 0) {
			return 100;
		}
		// If more than one row matches, only the first in query order is copied into this object.
		setSchema((PrpPheadSchema) rows.get(0));
		return 0;
	}

	public int getInfo(String endorseNo) throws Exception {
		// The connection comes from the data source named by the DDCCDATASOURCE property. The
		// finally block closes it even when the lookup throws, so the connection does not outlive
		// the call.
		DbPool dbpool = new DbPool();
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			return getInfo(dbpool, endorseNo);
		} finally {
			dbpool.close();
		}
	}

	/** Deletes the rows that the WHERE part selects, each ? of it standing for the next of the given values. */
	public void delete(DbPool dbpool, String conditions, String[] values) throws Exception {
		// The conditions text is required: with an empty string the statement ends at Where and is
		// not valid SQL, while a condition that every row meets removes all rows.
		dbpool.prepareStatement("Delete From PrpPhead Where " + conditions);
		for (int i = 0; i < values.length; i++) {
			dbpool.setString(i + 1, values[i]);
		}
		dbpool.executePreparedUpdate();
		dbpool.closePreparedStatement();
	}
}
