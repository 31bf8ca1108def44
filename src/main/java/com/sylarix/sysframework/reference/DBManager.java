package com.sylarix.sysframework.reference;

import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.util.StringUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One connection to a named data source, with a current prepared statement and the typed
 * setters and getters that the DB classes use. The data source name is resolved through
 * the settings that UWInit loads: DataSource.&lt;name&gt; holds its JDBC address.
 */
public class DBManager {
	private Connection connection = null;
	private PreparedStatement preparedStatement = null;
	/**
	 * Every statement opened here, plain or prepared, so that close() can close it. Query
	 * statements stay open until then.
	 */
	private List statements = new ArrayList();
	private boolean useTrim = true;

	/** Opens a connection to the data source of that name. */
	public void open(String dataSourceName) throws Exception {
		// An unknown name fails here, before any connection is tried.
		String url = AppConfig.get("DataSource." + dataSourceName);
		if (url == null) {
			throw new SQLException("Unknown data source: " + dataSourceName);
		}
		connection = DriverManager.getConnection(url);
		// Each update commits on its own until beginTransaction.
		connection.setAutoCommit(true);
	}

	public Connection getConnection() {
		return connection;
	}

	public void setUseTrim(boolean useTrim) {
		this.useTrim = useTrim;
	}

	public void close() throws SQLException {
		// Statements close before the connection does. The null left behind makes a later commit
		// or rollback do nothing.
		closeStatements();
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}

	public void beginTransaction() throws SQLException {
		connection.setAutoCommit(false);
	}

	/** Commits; a DBManager already closed has nothing left to commit. */
	public void commitTransaction() throws SQLException {
		if (connection != null) {
			connection.commit();
			// Back to committing each statement, as after open.
			connection.setAutoCommit(true);
		}
	}

	public void rollbackTransaction() throws SQLException {
		// Rolls back only while a transaction is open; after a commit, or on a closed manager, it
		// does nothing.
		if (connection != null && !connection.getAutoCommit()) {
			connection.rollback();
			connection.setAutoCommit(true);
		}
	}

	/** Runs a query; the result set is scrollable so that locate can skip rows. */
	public ResultSet executeQuery(String sql) throws SQLException {
		Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		statements.add(statement);
		return statement.executeQuery(sql);
	}

	public int executeUpdate(String sql) throws SQLException {
		Statement statement = connection.createStatement();
		try {
			return statement.executeUpdate(sql);
		} finally {
			// This statement is not tracked, so it is closed here even when the update fails.
			statement.close();
		}
	}

	public void prepareStatement(String sql) throws SQLException {
		// Scrollable for the same reason as executeQuery. A statement prepared earlier stays open
		// and tracked until close().
		preparedStatement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		statements.add(preparedStatement);
	}

	public void closePreparedStatement() throws SQLException {
		if (preparedStatement != null) {
			// Removed first so that close() does not close it a second time.
			statements.remove(preparedStatement);
			preparedStatement.close();
			preparedStatement = null;
		}
	}

	public ResultSet executePreparedQuery() throws SQLException {
		return preparedStatement.executeQuery();
	}

	public int executePreparedUpdate() throws SQLException {
		return preparedStatement.executeUpdate();
	}

	public void addBatch() throws SQLException {
		preparedStatement.addBatch();
	}

	public int[] executePreparedUpdateBatch() throws SQLException {
		return preparedStatement.executeBatch();
	}

	/** Moves the cursor so that the next call of next() reads row number rowNo + 1. */
	public boolean locate(ResultSet resultSet, int rowNo) throws SQLException {
		// Zero or less leaves the cursor before the first row. locate(rs, 20) puts it on row 20,
		// so next() reads row 21; it returns false when fewer rows exist.
		if (rowNo <= 0) {
			return true;
		}
		return resultSet.absolute(rowNo);
	}

	public void setString(int index, String value) throws SQLException {
		preparedStatement.setString(index, value);
	}

	public void setInt(int index, int value) throws SQLException {
		preparedStatement.setInt(index, value);
	}

	public void setLong(int index, long value) throws SQLException {
		preparedStatement.setLong(index, value);
	}

	public void setDouble(int index, double value) throws SQLException {
		preparedStatement.setDouble(index, value);
	}

	/** An empty DateTime is written as NULL. */
	public void setDateTime(int index, DateTime value) throws SQLException {
		if (value == null || value.isEmpty()) {
			preparedStatement.setNull(index, Types.TIMESTAMP);
		} else {
			preparedStatement.setTimestamp(index, new Timestamp(value.getTime()));
		}
	}

	/** Column values are right-trimmed while useTrim is on; NULL reads as an empty string. */
	public String getString(ResultSet resultSet, int index) throws SQLException {
		String value = resultSet.getString(index);
		if (value == null) {
			return "";
		}
		return useTrim ? StringUtils.rightTrim(value) : value;
	}

	public String getString(ResultSet resultSet, String columnName) throws SQLException {
		return getString(resultSet, resultSet.findColumn(columnName));
	}

	public int getInt(ResultSet resultSet, int index) throws SQLException {
		return resultSet.getInt(index);
	}

	public double getDouble(ResultSet resultSet, String columnName) throws SQLException {
		return resultSet.getDouble(columnName);
	}

	public DateTime getDateTime(ResultSet resultSet, String columnName) throws SQLException {
		return getDateTime(resultSet, DateTime.YEAR_TO_SECOND, resultSet.findColumn(columnName));
	}

	public long getLong(ResultSet resultSet, int index) throws SQLException {
		return resultSet.getLong(index);
	}

	public double getDouble(ResultSet resultSet, int index) throws SQLException {
		return resultSet.getDouble(index);
	}

	/** Reads a date column to the precision of dateType (DateTime.YEAR_TO_DAY and the like). */
	public DateTime getDateTime(ResultSet resultSet, int dateType, int index) throws SQLException {
		Timestamp timestamp = resultSet.getTimestamp(index);
		// A NULL column reads as a DateTime from the no-argument constructor, not as null.
		if (timestamp == null) {
			return new DateTime();
		}
		return new DateTime(new DateTime(timestamp), dateType);
	}

	private void closeStatements() throws SQLException {
		for (Iterator iterator = statements.iterator(); iterator.hasNext();) {
			((Statement) iterator.next()).close();
		}
		statements.clear();
		// The current prepared statement was among those closed.
		preparedStatement = null;
	}

}
