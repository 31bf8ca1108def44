/*
 * Maps rows of the SWfCondition table to and from SWfConditionDto objects through a DBManager
 * supplied at construction. The single-row insert, update, delete and lookup use prepared
 * statements keyed on ModelNo, PathNo, ConditionNo and SerialNo. findByConditions,
 * deleteByConditions and getCount instead append a caller-supplied WHERE clause verbatim and run
 * it as plain SQL. Each prepared-statement method builds the SQL text, prepares it on the shared
 * dbManager, binds parameters by position and then executes, so the bind order must follow the
 * column order written in the text.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfConditionDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBSWfConditionBase{
	
	/**
	 * Every method sends its statements through this one manager. Preparing, binding and executing
	 * are separate calls on it, so one instance should not be driven by two callers at the same
	 * time.
	 */
	protected DBManager dbManager = null;
	
	private static Log logger = LogFactory.getLog(DBSWfConditionBase.class);

	public DBSWfConditionBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}
	
	/**
	 * Writes all seventeen columns of one row, with the four key columns first. Placeholder n is
	 * bound to the nth column in the INSERT list, so adding or moving a column means changing the
	 * list, the placeholder count and the set calls together.
	 */
	public void insert(SWfConditionDto sWfConditionDto) throws Exception {
		StringBuffer strSQL = new StringBuffer(200);
		
		strSQL.append("INSERT INTO SWfCondition (");
		strSQL.append("ModelNo,");
		strSQL.append("PathNo,");
		strSQL.append("ConditionNo,");
		strSQL.append("SerialNo,");
		strSQL.append("ComCode,");
		strSQL.append("ValidStatus,");
		strSQL.append("ConfigType,");
		strSQL.append("ConfigText,");
		strSQL.append("BusinessKey,");
		strSQL.append("DBName,");
		strSQL.append("TableName,");
		strSQL.append("DataType,");
		strSQL.append("ColumnName,");
		strSQL.append("ColumnDesc,");
		strSQL.append("Operator,");
		strSQL.append("Value,");
		strSQL.append("Flag ");
		strSQL.append(") ");
		
		
		// The copy built here exists only for the log. It writes the four int keys bare and every
		// string inside single quotes, and a null getter shows up as the text null. The statement
		// that actually runs uses placeholders instead.
		if (logger.isDebugEnabled()) {
			StringBuffer strTemp = new StringBuffer(strSQL.length() * 4);
			
			strTemp.append(strSQL);
			strTemp.append("VALUES(");
			strTemp.append("").append(sWfConditionDto.getModelNo()).append(",");
			strTemp.append("").append(sWfConditionDto.getPathNo()).append(",");
			strTemp.append("").append(sWfConditionDto.getConditionNo()).append(",");
			strTemp.append("").append(sWfConditionDto.getSerialNo()).append(",");
			strTemp.append("'").append(sWfConditionDto.getComCode()).append("',");
			strTemp.append("'").append(sWfConditionDto.getValidStatus()).append("',");
			strTemp.append("'").append(sWfConditionDto.getConfigType()).append("',");
			strTemp.append("'").append(sWfConditionDto.getConfigText()).append("',");
			strTemp.append("'").append(sWfConditionDto.getBusinessKey()).append("',");
			strTemp.append("'").append(sWfConditionDto.getDBName()).append("',");
			strTemp.append("'").append(sWfConditionDto.getTableName()).append("',");
			strTemp.append("'").append(sWfConditionDto.getDataType()).append("',");
			strTemp.append("'").append(sWfConditionDto.getColumnName()).append("',");
			strTemp.append("'").append(sWfConditionDto.getColumnDesc()).append("',");
			strTemp.append("'").append(sWfConditionDto.getOperator()).append("',");
			strTemp.append("'").append(sWfConditionDto.getValue()).append("',");
			strTemp.append("'").append(sWfConditionDto.getFlag()).append("')");
			
			
			logger.debug(strTemp.toString());
		}
		
		// The seventeen question marks must match the seventeen columns listed above.
		strSQL.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		
		dbManager.prepareStatement(strSQL.toString());
		dbManager.setInt(1, sWfConditionDto.getModelNo());
		dbManager.setInt(2, sWfConditionDto.getPathNo());
		dbManager.setInt(3, sWfConditionDto.getConditionNo());
		dbManager.setInt(4, sWfConditionDto.getSerialNo());
		dbManager.setString(5, sWfConditionDto.getComCode());
		dbManager.setString(6, sWfConditionDto.getValidStatus());
		dbManager.setString(7, sWfConditionDto.getConfigType());
		dbManager.setString(8, sWfConditionDto.getConfigText());
		dbManager.setString(9, sWfConditionDto.getBusinessKey());
		dbManager.setString(10, sWfConditionDto.getDBName());
		dbManager.setString(11, sWfConditionDto.getTableName());
		dbManager.setString(12, sWfConditionDto.getDataType());
		dbManager.setString(13, sWfConditionDto.getColumnName());
		dbManager.setString(14, sWfConditionDto.getColumnDesc());
		dbManager.setString(15, sWfConditionDto.getOperator());
		dbManager.setString(16, sWfConditionDto.getValue());
		dbManager.setString(17, sWfConditionDto.getFlag());
		dbManager.executePreparedUpdate();
	}
	
	/**
	 * Inserts every element of the collection with one prepared statement and one batch. Each
	 * element must be an SWfConditionDto, or the cast below throws a ClassCastException partway
	 * through the loop.
	 */
	public void insertAll(Collection c) throws Exception {
		StringBuffer strSQL = new StringBuffer(200);
		
		strSQL.append("INSERT INTO SWfCondition (");
		strSQL.append("ModelNo,");
		strSQL.append("PathNo,");
		strSQL.append("ConditionNo,");
		strSQL.append("SerialNo,");
		strSQL.append("ComCode,");
		strSQL.append("ValidStatus,");
		strSQL.append("ConfigType,");
		strSQL.append("ConfigText,");
		strSQL.append("BusinessKey,");
		strSQL.append("DBName,");
		strSQL.append("TableName,");
		strSQL.append("DataType,");
		strSQL.append("ColumnName,");
		strSQL.append("ColumnDesc,");
		strSQL.append("Operator,");
		strSQL.append("Value,");
		strSQL.append("Flag ");
		strSQL.append(") ");
		// Unlike insert, the VALUES clause is added before logging, so the debug line shows only
		// placeholders and no row values.
		strSQL.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		
		if (logger.isDebugEnabled()) {
			logger.debug(strSQL.toString());
		}
		
		// The statement is prepared once, outside the loop. Each pass rebinds all seventeen
		// parameters and queues the row with addBatch, and the whole batch runs in the single call
		// after the loop.
		dbManager.prepareStatement(strSQL.toString());
		for (Iterator i = c.iterator(); i.hasNext();) {
		SWfConditionDto sWfConditionDto = (SWfConditionDto)i.next();
		dbManager.setInt(1, sWfConditionDto.getModelNo());
		dbManager.setInt(2, sWfConditionDto.getPathNo());
		dbManager.setInt(3, sWfConditionDto.getConditionNo());
		dbManager.setInt(4, sWfConditionDto.getSerialNo());
		dbManager.setString(5, sWfConditionDto.getComCode());
		dbManager.setString(6, sWfConditionDto.getValidStatus());
		dbManager.setString(7, sWfConditionDto.getConfigType());
		dbManager.setString(8, sWfConditionDto.getConfigText());
		dbManager.setString(9, sWfConditionDto.getBusinessKey());
		dbManager.setString(10, sWfConditionDto.getDBName());
		dbManager.setString(11, sWfConditionDto.getTableName());
		dbManager.setString(12, sWfConditionDto.getDataType());
		dbManager.setString(13, sWfConditionDto.getColumnName());
		dbManager.setString(14, sWfConditionDto.getColumnDesc());
		dbManager.setString(15, sWfConditionDto.getOperator());
		dbManager.setString(16, sWfConditionDto.getValue());
		dbManager.setString(17, sWfConditionDto.getFlag());
		dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
	}
	
	/**
	 * Removes the row matching all four key parts. The four ints bind in the same order as the
	 * WHERE clause: model, path, condition, serial.
	 */
	public void delete(int modelNo, int pathNo, int conditionNo, int serialNo) throws Exception {
		StringBuffer strSQL = new StringBuffer(100);
		
		strSQL.append("DELETE FROM SWfCondition ");
		
		if (logger.isDebugEnabled()) {
			StringBuffer strTemp = new StringBuffer(strSQL.length() * 4);
			
			strTemp.append(strSQL);
			strTemp.append("WHERE ");
			strTemp.append("ModelNo=").append("").append(modelNo).append(" AND ");
			strTemp.append("PathNo=").append("").append(pathNo).append(" AND ");
			strTemp.append("ConditionNo=").append("").append(conditionNo).append(" AND ");
			strTemp.append("SerialNo=").append("").append(serialNo).append("");
			
			logger.debug(strTemp.toString());
		}
		
		strSQL.append("WHERE ");
		strSQL.append("ModelNo = ? And ");
		strSQL.append("PathNo = ? And ");
		strSQL.append("ConditionNo = ? And ");
		strSQL.append("SerialNo = ?");
		
		dbManager.prepareStatement(strSQL.toString());
		
		dbManager.setInt(1, modelNo);
		dbManager.setInt(2, pathNo);
		dbManager.setInt(3, conditionNo);
		dbManager.setInt(4, serialNo);
		dbManager.executePreparedUpdate();
	}
	
	/**
	 * Rewrites the thirteen non-key columns of the row found by the four key columns. The key
	 * columns appear only in the WHERE clause, so this method cannot change a row's key.
	 */
	public void update(SWfConditionDto sWfConditionDto) throws Exception {
		StringBuffer strSQL = new StringBuffer(200);
		
		strSQL.append("UPDATE SWfCondition SET ");
		strSQL.append("ComCode = ?, ");
		strSQL.append("ValidStatus = ?, ");
		strSQL.append("ConfigType = ?, ");
		strSQL.append("ConfigText = ?, ");
		strSQL.append("BusinessKey = ?, ");
		strSQL.append("DBName = ?, ");
		strSQL.append("TableName = ?, ");
		strSQL.append("DataType = ?, ");
		strSQL.append("ColumnName = ?, ");
		strSQL.append("ColumnDesc = ?, ");
		strSQL.append("Operator = ?, ");
		strSQL.append("Value = ?, ");
		strSQL.append("Flag = ? ");
		
		
		if (logger.isDebugEnabled()) {
			StringBuffer strTemp = new StringBuffer(strSQL.length() * 4);
			
			strTemp.append(strSQL);
			strTemp.append("WHERE ");
			strTemp.append("ModelNo=").append("").append(sWfConditionDto.getModelNo()).append(" AND ");
			strTemp.append("PathNo=").append("").append(sWfConditionDto.getPathNo()).append(" AND ");
			strTemp.append("ConditionNo=").append("").append(sWfConditionDto.getConditionNo()).append(" AND ");
			strTemp.append("SerialNo=").append("").append(sWfConditionDto.getSerialNo()).append("");
			
			logger.debug(strTemp.toString());
		}
		
		// The WHERE placeholders come after the thirteen SET placeholders, which is why the key
		// values are bound at positions 14 to 17 below.
		strSQL.append("WHERE ");
		strSQL.append("ModelNo = ? And ");
		strSQL.append("PathNo = ? And ");
		strSQL.append("ConditionNo = ? And ");
		strSQL.append("SerialNo = ?");
		
		dbManager.prepareStatement(strSQL.toString());
		dbManager.setString(1, sWfConditionDto.getComCode());
		dbManager.setString(2, sWfConditionDto.getValidStatus());
		dbManager.setString(3, sWfConditionDto.getConfigType());
		dbManager.setString(4, sWfConditionDto.getConfigText());
		dbManager.setString(5, sWfConditionDto.getBusinessKey());
		dbManager.setString(6, sWfConditionDto.getDBName());
		dbManager.setString(7, sWfConditionDto.getTableName());
		dbManager.setString(8, sWfConditionDto.getDataType());
		dbManager.setString(9, sWfConditionDto.getColumnName());
		dbManager.setString(10, sWfConditionDto.getColumnDesc());
		dbManager.setString(11, sWfConditionDto.getOperator());
		dbManager.setString(12, sWfConditionDto.getValue());
		dbManager.setString(13, sWfConditionDto.getFlag());
		
		// The key fields are bound last, matching the WHERE clause. Swapping them with the SET
		// values would overwrite data columns with key numbers.
		dbManager.setInt(14, sWfConditionDto.getModelNo());
		dbManager.setInt(15, sWfConditionDto.getPathNo());
		dbManager.setInt(16, sWfConditionDto.getConditionNo());
		dbManager.setInt(17, sWfConditionDto.getSerialNo());
		dbManager.executePreparedUpdate();
	}
	
	/**
	 * Returns the row with this four-part key, or null when no row matches. Only the first result
	 * row is read.
	 */
	public SWfConditionDto findByPrimaryKey(int modelNo, int pathNo, int conditionNo, int serialNo) throws Exception {
		SWfConditionDto sWfConditionDto = null;
		StringBuffer strSQL = new StringBuffer(200);
		
		strSQL.append("SELECT ");
		strSQL.append("ModelNo,");
		strSQL.append("PathNo,");
		strSQL.append("ConditionNo,");
		strSQL.append("SerialNo,");
		strSQL.append("ComCode,");
		strSQL.append("ValidStatus,");
		strSQL.append("ConfigType,");
		strSQL.append("ConfigText,");
		strSQL.append("BusinessKey,");
		strSQL.append("DBName,");
		strSQL.append("TableName,");
		strSQL.append("DataType,");
		strSQL.append("ColumnName,");
		strSQL.append("ColumnDesc,");
		strSQL.append("Operator,");
		strSQL.append("Value,");
		strSQL.append("Flag ");
		strSQL.append("FROM SWfCondition ");
		
		if (logger.isDebugEnabled()) {
			StringBuffer strTemp = new StringBuffer(strSQL.length() * 4);
			
			strTemp.append(strSQL);
			strTemp.append("WHERE ");
			strTemp.append("ModelNo=").append("").append(modelNo).append(" AND ");
			strTemp.append("PathNo=").append("").append(pathNo).append(" AND ");
			strTemp.append("ConditionNo=").append("").append(conditionNo).append(" AND ");
			strTemp.append("SerialNo=").append("").append(serialNo).append("");
			
			logger.debug(strTemp.toString());
		}
		
		strSQL.append("WHERE ");
		strSQL.append("ModelNo = ? And ");
		strSQL.append("PathNo = ? And ");
		strSQL.append("ConditionNo = ? And ");
		strSQL.append("SerialNo = ?");
		
		dbManager.prepareStatement(strSQL.toString());
		
		dbManager.setInt(1, modelNo);
		dbManager.setInt(2, pathNo);
		dbManager.setInt(3, conditionNo);
		dbManager.setInt(4, serialNo);
		
		ResultSet rs = dbManager.executePreparedQuery();
		// Result columns are read by position in the SELECT order, 1 to 17, so the setter order
		// here must follow that list.
		if (rs.next()) {
			sWfConditionDto = new SWfConditionDto();
			sWfConditionDto.setModelNo(dbManager.getInt(rs, 1));
			sWfConditionDto.setPathNo(dbManager.getInt(rs, 2));
			sWfConditionDto.setConditionNo(dbManager.getInt(rs, 3));
			sWfConditionDto.setSerialNo(dbManager.getInt(rs, 4));
			sWfConditionDto.setComCode(dbManager.getString(rs, 5));
			sWfConditionDto.setValidStatus(dbManager.getString(rs, 6));
			sWfConditionDto.setConfigType(dbManager.getString(rs, 7));
			sWfConditionDto.setConfigText(dbManager.getString(rs, 8));
			sWfConditionDto.setBusinessKey(dbManager.getString(rs, 9));
			sWfConditionDto.setDBName(dbManager.getString(rs, 10));
			sWfConditionDto.setTableName(dbManager.getString(rs, 11));
			sWfConditionDto.setDataType(dbManager.getString(rs, 12));
			sWfConditionDto.setColumnName(dbManager.getString(rs, 13));
			sWfConditionDto.setColumnDesc(dbManager.getString(rs, 14));
			sWfConditionDto.setOperator(dbManager.getString(rs, 15));
			sWfConditionDto.setValue(dbManager.getString(rs, 16));
			sWfConditionDto.setFlag(dbManager.getString(rs, 17));
		} else {
			// A missing row is logged at info level and not thrown, so callers must check the
			// returned value for null.
			logger.info("DBSWfConditionBase.findByPrimaryKey() failure!");
		}
		rs.close();
		
		return sWfConditionDto;
	}
	
	/**
	 * Runs a SELECT whose WHERE clause is the condition text exactly as given, so it must be a
	 * complete SQL predicate such as 1=1. nPageIndex counts from 1. When nPageIndex is 0 or less,
	 * every row comes back.
	 */
	public Collection findByConditions(String condition, int nPageIndex, int nPageSize) throws Exception {
		StringBuffer strSQL = new StringBuffer(200);
		
		strSQL.append("SELECT ");
		strSQL.append("ModelNo,");
		strSQL.append("PathNo,");
		strSQL.append("ConditionNo,");
		strSQL.append("SerialNo,");
		strSQL.append("ComCode,");
		strSQL.append("ValidStatus,");
		strSQL.append("ConfigType,");
		strSQL.append("ConfigText,");
		strSQL.append("BusinessKey,");
		strSQL.append("DBName,");
		strSQL.append("TableName,");
		strSQL.append("DataType,");
		strSQL.append("ColumnName,");
		strSQL.append("ColumnDesc,");
		strSQL.append("Operator,");
		strSQL.append("Value,");
		strSQL.append("Flag ");
		strSQL.append("FROM SWfCondition WHERE ");
		strSQL.append(condition);
		if (logger.isDebugEnabled()) {
			logger.debug(strSQL.toString());
		}
		
		ResultSet rs = dbManager.executeQuery(strSQL.toString());
		int nRowCount = 0;
		// For any page after the first, the count of rows that belong to earlier pages is passed
		// to locate. For example, page 3 with a page size of 10 gives 10 * (3 - 1) = 20.
		if (nPageIndex > 1) {
			dbManager.locate(rs, nPageSize * (nPageIndex - 1));
		}
		// nPageSize becomes the list's starting capacity. A size of 0, as the one-argument
		// overload passes, is allowed, but a negative size makes ArrayList throw
		// IllegalArgumentException.
		Collection c = new ArrayList(nPageSize);
		SWfConditionDto sWfConditionDto = null;
		while (rs.next()) {
			nRowCount++;
			// Rows are counted from the current cursor position, and the loop stops on the first
			// row past the page. For example, with a page size of 10, the eleventh row read
			// triggers the break and is not added. With a page size of 0 and a positive page
			// index, the list comes back empty.
			if ((nPageIndex > 0) && (nRowCount > nPageSize))
				break;
			
			sWfConditionDto = new SWfConditionDto();
			sWfConditionDto.setModelNo(dbManager.getInt(rs, 1));
			sWfConditionDto.setPathNo(dbManager.getInt(rs, 2));
			sWfConditionDto.setConditionNo(dbManager.getInt(rs, 3));
			sWfConditionDto.setSerialNo(dbManager.getInt(rs, 4));
			sWfConditionDto.setComCode(dbManager.getString(rs, 5));
			sWfConditionDto.setValidStatus(dbManager.getString(rs, 6));
			sWfConditionDto.setConfigType(dbManager.getString(rs, 7));
			sWfConditionDto.setConfigText(dbManager.getString(rs, 8));
			sWfConditionDto.setBusinessKey(dbManager.getString(rs, 9));
			sWfConditionDto.setDBName(dbManager.getString(rs, 10));
			sWfConditionDto.setTableName(dbManager.getString(rs, 11));
			sWfConditionDto.setDataType(dbManager.getString(rs, 12));
			sWfConditionDto.setColumnName(dbManager.getString(rs, 13));
			sWfConditionDto.setColumnDesc(dbManager.getString(rs, 14));
			sWfConditionDto.setOperator(dbManager.getString(rs, 15));
			sWfConditionDto.setValue(dbManager.getString(rs, 16));
			sWfConditionDto.setFlag(dbManager.getString(rs, 17));
			c.add(sWfConditionDto);
		}
		rs.close();
		
		return c;
	}
	
	/**
	 * Fetches every matching row without paging. Page index 0 turns off both the locate step and
	 * the row limit in the paged version.
	 */
	public Collection findByConditions(String condition) throws Exception {
		return findByConditions(condition, 0, 0);
	}
	
	/**
	 * Deletes every row matching the raw condition text. The value returned by executeUpdate is
	 * passed back unchanged as the result.
	 */
	public int deleteByConditions(String condition) throws Exception {
		StringBuffer strSQL = new StringBuffer(100);
		
		strSQL.append("DELETE FROM SWfCondition WHERE ");
		strSQL.append(condition);
		if (logger.isDebugEnabled()) {
			logger.debug(strSQL.toString());
		}
		int result = dbManager.executeUpdate(strSQL.toString());
		return result;
	}
	
	/**
	 * Counts the rows matching the raw condition text. The starting value of -1 is always
	 * replaced, because the count(*) query returns one row.
	 */
	public int getCount(String condition) throws Exception {
		int count = -1;
		StringBuffer strSQL = new StringBuffer(100);
		
		strSQL.append("SELECT count(*) FROM SWfCondition WHERE ");
		strSQL.append(condition);
		if (logger.isDebugEnabled()) {
			logger.debug(strSQL.toString());
		}
		
		ResultSet rs = dbManager.executeQuery(strSQL.toString());
		// The return value of next is not checked, because an aggregate count with no GROUP BY
		// yields exactly one row even when nothing matches, in which case the count is 0.
		rs.next();
		count = dbManager.getInt(rs, 1);
		rs.close();
		return count;
	}
}
