/*
 * Reads and writes WfForeignKey rows as WfForeignKeyDto objects, each identified by the pair
 * TableName and ColumnName and carrying TableName1, ColumnName1 and Flag. The keyed insert,
 * update, delete and lookup prepare a statement on the shared DBManager, bind every value as a
 * string by position and execute it. insertAll reuses one prepared statement as a batch.
 * findByConditions, deleteByConditions and getCount instead append caller-supplied WHERE text and
 * run it unbound, and findByConditions can return one page of rows.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfForeignKeyDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfForeignKeyBase {
	/**
	 * All methods share this manager; it holds the current statement between prepareStatement, the
	 * set calls and the execute call.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBWfForeignKeyBase.class);

	public DBWfForeignKeyBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(WfForeignKeyDto wfForeignKeyDto) throws Exception {
		String mainStatement = " Insert Into WfForeignKey ( TableName, ColumnName, TableName1, ColumnName1, Flag)";
		String statement = mainStatement + " values(?,?,?,?,?)";
		// The text with the values written in is built only when debug logging is on; the executed
		// statement keeps its placeholders.
		if (logger.isDebugEnabled()) {
			String debugStatement = mainStatement + " values('"
					+ wfForeignKeyDto.getTableName() + "'," + "'"
					+ wfForeignKeyDto.getColumnName() + "'," + "'"
					+ wfForeignKeyDto.getTableName1() + "'," + "'"
					+ wfForeignKeyDto.getColumnName1() + "'," + "'"
					+ wfForeignKeyDto.getFlag() + "')";
			logger.debug(debugStatement);
		}
		dbManager.prepareStatement(statement);
		dbManager.setString( 1, wfForeignKeyDto.getTableName() );
		dbManager.setString( 2, wfForeignKeyDto.getColumnName() );
		dbManager.setString( 3, wfForeignKeyDto.getTableName1() );
		dbManager.setString( 4, wfForeignKeyDto.getColumnName1() );
		dbManager.setString( 5, wfForeignKeyDto.getFlag() );
		dbManager.executePreparedUpdate();
		logger.info("DBWfForeignKeyBase.insert() success!");
	}

	/**
	 * One prepared statement is bound once per DTO and queued with addBatch, then runs as one
	 * batch. A non-WfForeignKeyDto element throws ClassCastException before the batch executes.
	 */
	public void insertAll(Collection collection) throws Exception {
		String mainStatement = " Insert Into WfForeignKey ( TableName, ColumnName, TableName1, ColumnName1, Flag)";
		String statement = mainStatement + " values(?,?,?,?,?)";
		logger.debug(statement);
		dbManager.prepareStatement(statement);
		Iterator i = collection.iterator();
		while (i.hasNext()) {
			WfForeignKeyDto wfForeignKeyDto = (WfForeignKeyDto) i.next();
			dbManager.setString( 1, wfForeignKeyDto.getTableName() );
			dbManager.setString( 2, wfForeignKeyDto.getColumnName() );
			dbManager.setString( 3, wfForeignKeyDto.getTableName1() );
			dbManager.setString( 4, wfForeignKeyDto.getColumnName1() );
			dbManager.setString( 5, wfForeignKeyDto.getFlag() );
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
		logger.info("DBWfForeignKeyBase.insertAll() success!");
	}
	
	/**
	 * The Where clause needs both key parts, so only rows with this exact TableName and ColumnName
	 * pair are removed.
	 */
	public void delete(String tableName, String columnName) throws Exception {
		String statement = " Delete From WfForeignKey Where " + " TableName = ? And " + " ColumnName = ?";
		if (logger.isDebugEnabled()) {
			String debugStatement = "Delete From WfForeignKey Where " + " TableName = " + "'"
				+ tableName + "' And " + " ColumnName = " + "'"
				+ columnName + "'";
			logger.debug(debugStatement);
      	}

		dbManager.prepareStatement(statement);
		dbManager.setString( 1, tableName );
		dbManager.setString( 2, columnName );
		dbManager.executePreparedUpdate();
		logger.info("DBWfForeignKeyBase.delete() success!");
	}

	/**
	 * Only TableName1, ColumnName1 and Flag are rewritten; the key pair selects the row and cannot
	 * be changed here.
	 */
	public void update(WfForeignKeyDto wfForeignKeyDto) throws Exception {
		String statement = " Update WfForeignKey Set"
				+ " TableName1 = ?,"
				+ " ColumnName1 = ?," 
				+ " Flag = ?" 
				+ " Where " 
				+ " TableName = ? And "
				+ " ColumnName = ?";
		if (logger.isDebugEnabled()) {
			String debugStatement = "Update WfForeignKey Set " + " TableName = " + "'"
					+ wfForeignKeyDto.getTableName() + "'," + " ColumnName = " + "'"
					+ wfForeignKeyDto.getColumnName() + "'," + " TableName1 = " + "'"
					+ wfForeignKeyDto.getTableName1() + "'," + " ColumnName1 = " + "'"
					+ wfForeignKeyDto.getColumnName1() + "'," + " Flag = " + "'"
					+ wfForeignKeyDto.getFlag() + "'" + " Where " + " TableName = "
					+ "'" + wfForeignKeyDto.getTableName() + "' And " + " ColumnName = " + "'" + wfForeignKeyDto.getColumnName() + "'";
			logger.debug(debugStatement);
   		}
		// The Set values take indexes 1 to 3 and the key pair takes 4 and 5, the reverse of
		// insert, where the key comes first.
		dbManager.prepareStatement(statement);
		dbManager.setString( 1, wfForeignKeyDto.getTableName1() );
		dbManager.setString( 2, wfForeignKeyDto.getColumnName1() );
		dbManager.setString( 3, wfForeignKeyDto.getFlag() );
		dbManager.setString( 4, wfForeignKeyDto.getTableName() );
		dbManager.setString( 5, wfForeignKeyDto.getColumnName() );
		dbManager.executePreparedUpdate();
		logger.info("DBWfForeignKeyBase.update() success!");
	}
    
	/**
	 * Returns a DTO from the first row matching both key parts, or null when none matches.
	 */
	public WfForeignKeyDto findByPrimaryKey(String tableName, String columnName) throws Exception {
		String mainStatement = " Select TableName, ColumnName, TableName1, ColumnName1, Flag From WfForeignKey";
		String statement = mainStatement + " Where "
				+ " TableName = ? And "
				+ " ColumnName = ?";
		WfForeignKeyDto wfForeignKeyDto = null;
		if (logger.isDebugEnabled()) {
			String debugStatement = mainStatement + " Where "
				+ " TableName = " + "'" + tableName
				+ "' And "
				+ " ColumnName = " + "'"
				+ columnName + "'";
			logger.debug(debugStatement);
        }
		
		dbManager.prepareStatement(statement);
		dbManager.setString( 1, tableName );
		dbManager.setString( 2, columnName );
		ResultSet resultSet = dbManager.executePreparedQuery();

		if (resultSet.next()) {
			wfForeignKeyDto = new WfForeignKeyDto();
			wfForeignKeyDto.setTableName( dbManager.getString(resultSet, 1) );
			wfForeignKeyDto.setColumnName( dbManager.getString(resultSet, 2)  );
			wfForeignKeyDto.setTableName1( dbManager.getString(resultSet, 3)  );
			wfForeignKeyDto.setColumnName1( dbManager.getString(resultSet, 4)  );
			wfForeignKeyDto.setFlag( dbManager.getString(resultSet, 5)  );
			logger.info("DBWfForeignKeyBase.findByPrimaryKey() success!");
		} else {
			logger.info("DBWfForeignKeyBase.findByPrimaryKey() failure!");
		}
		resultSet.close();
		return wfForeignKeyDto;
	}

	/**
	 * conditions follows "Where" as-is and must be a full predicate. When pageNo is 0 or less, all
	 * rows come back; otherwise at most rowsPerPage rows come back, after skipping earlier pages.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage)
			throws Exception {
		String statement = "Select"
				+ " TableName, ColumnName, TableName1, ColumnName1, Flag"
				+ " From WfForeignKey Where " + conditions;
		logger.debug(statement);
		Collection collection = new ArrayList();
		WfForeignKeyDto wfForeignKeyDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		
		int count = 0;
        // The skip is rowsPerPage * (pageNo-1); for example, pageNo 2 with rowsPerPage 25 moves
        // the cursor 25 rows before reading.
        if (pageNo > 1)
           dbManager.locate(resultSet, rowsPerPage * (pageNo-1));
		while (resultSet.next()) {
           ++count;
           // Once count passes rowsPerPage, the extra row just read is dropped and the loop stops;
           // pageNo 0 bypasses this test.
           if (pageNo > 0 && count > rowsPerPage)
              break;
           wfForeignKeyDto = new WfForeignKeyDto();
   			wfForeignKeyDto.setTableName( dbManager.getString(resultSet, 1) );
			wfForeignKeyDto.setColumnName( dbManager.getString(resultSet, 2)  );
			wfForeignKeyDto.setTableName1( dbManager.getString(resultSet, 3)  );
			wfForeignKeyDto.setColumnName1( dbManager.getString(resultSet, 4)  );
			wfForeignKeyDto.setFlag( dbManager.getString(resultSet, 5)  );
			collection.add(wfForeignKeyDto);
		}
		resultSet.close();
		logger.info("DBWfForeignKeyBase.findByConditions() success!");
		return collection;
	}

	/**
	 * A pageNo of 0 disables both the skip and the limit, so every match is returned.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Runs the condition text unbound and returns the row count that executeUpdate reports.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From WfForeignKey Where " + conditions;
		logger.debug(statement);
		int count = dbManager.executeUpdate(statement);
		logger.info("DBWfForeignKeyBase.deleteByConditions() success!");
		return count;
	}
	
	public int getCount(String conditions) throws Exception {
	    int count = -1;
		String statement = "Select count(*) from WfForeignKey Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// A count(*) query without grouping always produces one row, so next() is not checked
		// before reading it.
		resultSet.next();
		count = dbManager.getInt(resultSet, 1);
		resultSet.close();
		logger.info("DBWfForeignKeyBase.getCount() success!");
		return count;
	}

}
