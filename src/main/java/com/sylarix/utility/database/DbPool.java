package com.sylarix.utility.database;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The connection of the older Schema/DB/BL generation. It works through a DBManager: one
 * that it opens itself, or one that a caller hands it so that both share a transaction.
 */
public class DbPool {
	/**
	 * This is null until open or setDBManager runs; every method but close and getDBManager calls
	 * through it and throws NullPointerException before then.
	 */
	private DBManager dbManager = null;
	private String dataSourceName = null;

	public void open(String dataSourceName) throws Exception {
		dbManager = new DBManager();
		dbManager.open(dataSourceName);
		// The name is recorded only after open succeeds; getDBManager accepts no other name.
		this.dataSourceName = dataSourceName;
	}

	/** The DBManager of the data source of that name, which this pool must have opened. */
	public DBManager getDBManager(String dataSourceName) throws SQLException {
		// A manager handed in through setDBManager does not set dataSourceName, so without a prior
		// open every name is refused here.
		if (dbManager == null || !dataSourceName.equals(this.dataSourceName)) {
			throw new SQLException("Data source not open here: " + dataSourceName);
		}
		return dbManager;
	}

	/**
	 * The caller's manager is shared with its transaction; close here closes it too, so the owner
	 * of a shared manager decides when to call close.
	 */
	public void setDBManager(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void close() throws SQLException {
		if (dbManager != null) {
			dbManager.close();
		}
	}

	public void beginTransaction() throws SQLException {
		dbManager.beginTransaction();
	}

	public void commitTransaction() throws SQLException {
		dbManager.commitTransaction();
	}

	public void rollbackTransaction() throws SQLException {
		dbManager.rollbackTransaction();
	}

	public ResultSet query(String sql) throws SQLException {
		return dbManager.executeQuery(sql);
	}

	public int update(String sql) throws SQLException {
		return dbManager.executeUpdate(sql);
	}

	/**
	 * This runs like update and returns the count of rows affected.
	 */
	public int delete(String sql) throws SQLException {
		return dbManager.executeUpdate(sql);
	}

	public int executeUpdate(String sql) throws SQLException {
		return dbManager.executeUpdate(sql);
	}

	/**
	 * Prepare, set parameters (indexes from 1, as in JDBC), execute, then closePreparedStatement;
	 * the manager holds one prepared statement at a time.
	 */
	public void prepareStatement(String sql) throws SQLException {
		dbManager.prepareStatement(sql);
	}

	public void setString(int index, String value) throws SQLException {
		dbManager.setString(index, value);
	}

	public void setInt(int index, int value) throws SQLException {
		dbManager.setInt(index, value);
	}

	public void setDouble(int index, double value) throws SQLException {
		dbManager.setDouble(index, value);
	}

	/** The date in text ("yyyy-MM-dd[ HH:mm:ss]"); a blank one is written as NULL. */
	public void setDateTime(int index, String value) throws SQLException {
		dbManager.setDateTime(index, new DateTime(value));
	}

	public ResultSet executePreparedQuery() throws SQLException {
		return dbManager.executePreparedQuery();
	}

	public int executePreparedUpdate() throws SQLException {
		return dbManager.executePreparedUpdate();
	}

	public void closePreparedStatement() throws SQLException {
		dbManager.closePreparedStatement();
	}

	public boolean locate(ResultSet resultSet, int rowNo) throws SQLException {
		return dbManager.locate(resultSet, rowNo);
	}
}
