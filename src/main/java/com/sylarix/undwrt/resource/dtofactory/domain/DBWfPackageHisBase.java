/*
 * Maps rows of the WfPackageHis table to and from WfPackageHisDto objects through a shared
 * DBManager. It offers single-row insert, update, delete and lookup keyed on the PackageID plus
 * DetailNo pair, a batch insert, and paged select, delete and count over a Where predicate the
 * caller supplies. Each keyed method builds the SQL, optionally logs a literal rendering of it,
 * calls prepareStatement, binds each ? by position, then executes. The binding calls take no
 * statement argument, so they act on the statement dbManager last prepared, and prepareStatement
 * must come first.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfPackageHisDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBWfPackageHisBase {

	/**
	 * Supplied by the constructor and used by every method; protected so subclasses can issue
	 * their own statements through it.
	 */
	protected DBManager dbManager = null;

	private static Log logger = LogFactory.getLog(DBWfPackageHisBase.class);

	public DBWfPackageHisBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	public void insert(WfPackageHisDto wfPackageHisDto) throws Exception {
		String mainStatement = " Insert Into WfPackageHis" +
			" ( PackageID," +
			" DetailNo," +
			" DetailContent," +
			" Flag)";
		String statement =
			mainStatement + " values(?,?,?,?)";
		// The literal rendering is built only when debug logging is on, so the concatenation is
		// skipped otherwise; it goes to the log and is never executed.
		if (logger.isDebugEnabled()) {
			String debugStatement = mainStatement +
				" values(" +
				"'" + wfPackageHisDto.getPackageID() + "'," +
				"" + wfPackageHisDto.getDetailNo() + "," +
				"'" + wfPackageHisDto.getDetailContent() + "'," +
				"'" + wfPackageHisDto.getFlag() + "')";
			logger.debug(debugStatement);
		}

		// Indexes follow the column list: 1 PackageID, 2 DetailNo as an int, 3 DetailContent, 4
		// Flag.
		dbManager.prepareStatement(statement);
		// 设置参数
		dbManager.setString(1, wfPackageHisDto.getPackageID());
		dbManager.setInt(2, wfPackageHisDto.getDetailNo());
		dbManager.setString(3, wfPackageHisDto.getDetailContent());
		dbManager.setString(4, wfPackageHisDto.getFlag());

		dbManager.executePreparedUpdate();
		logger.info("DBWfPackageHisBase.insert() success!");
	}

	/**
	 * Prepares the insert once, overwrites the four parameters for each element and adds it to the
	 * batch, then sends everything in one executePreparedUpdateBatch call. Any element that is not
	 * a WfPackageHisDto throws ClassCastException partway through the loop.
	 */
	public void insertAll(Collection collection) throws Exception {
		String mainStatement = " Insert Into WfPackageHis" +
			" ( PackageID," +
			" DetailNo," +
			" DetailContent," +
			" Flag)";
		String statement =
			mainStatement + " values(?,?,?,?)";
		logger.debug(statement);

		dbManager.prepareStatement(statement);

		for (Iterator i = collection.iterator(); i.hasNext(); ) {
			WfPackageHisDto wfPackageHisDto = (WfPackageHisDto) i.next();
			// 设置参数
			dbManager.setString(1, wfPackageHisDto.getPackageID());
			dbManager.setInt(2, wfPackageHisDto.getDetailNo());
			dbManager.setString(3, wfPackageHisDto.getDetailContent());
			dbManager.setString(4, wfPackageHisDto.getFlag());
			dbManager.addBatch();
		}
		dbManager.executePreparedUpdateBatch();
		logger.info("DBWfPackageHisBase.insertAll() success!");
	}

	public void delete(String packageID, int detailNo) throws Exception {
		String statement =
			" Delete From WfPackageHis Where " +
			" PackageID = ? And " +
			" DetailNo = ?";
		if (logger.isDebugEnabled()) {
			String debugStatement = "Delete From WfPackageHis Where " +
				" PackageID = '" + packageID + "' And " +
				" DetailNo = " + detailNo + "";
			logger.debug(debugStatement);
		}

		dbManager.prepareStatement(statement);
		// 设置参数
		dbManager.setString(1, packageID);
		dbManager.setInt(2, detailNo);

		dbManager.executePreparedUpdate();
		logger.info("DBWfPackageHisBase.delete() success!");
	}

	/**
	 * Overwrites DetailContent and Flag of the row identified by PackageID and DetailNo; the key
	 * columns are not changed.
	 */
	public void update(WfPackageHisDto wfPackageHisDto) throws Exception {
		String statement =
			" Update WfPackageHis Set" +
			" DetailContent = ?," +
			" Flag = ? Where " +
			" PackageID = ? And " +
			" DetailNo = ?";
		if (logger.isDebugEnabled()) {
			String debugStatement = "Update WfPackageHis Set " +
				" PackageID = '" + wfPackageHisDto.getPackageID() + "'," +
				" DetailNo = " + wfPackageHisDto.getDetailNo() + "," +
				" DetailContent = '" + wfPackageHisDto.getDetailContent() + "'," +
				" Flag = '" + wfPackageHisDto.getFlag() + "'" +
				" Where " +
				" PackageID = '" + wfPackageHisDto.getPackageID() + "' And " +
				" DetailNo = " + wfPackageHisDto.getDetailNo() + "";
			logger.debug(debugStatement);
		}

		// Binding order differs from the column order because the key sits in the Where clause:
		// indexes 1 and 2 carry the new values, and 3 and 4 carry the key.
		dbManager.prepareStatement(statement);
		// 设置参数
		dbManager.setString(1, wfPackageHisDto.getDetailContent());
		dbManager.setString(2, wfPackageHisDto.getFlag());
		dbManager.setString(3, wfPackageHisDto.getPackageID());
		dbManager.setInt(4, wfPackageHisDto.getDetailNo());

		dbManager.executePreparedUpdate();
		logger.info("DBWfPackageHisBase.update() success!");
	}

	/**
	 * Returns a DTO built from the matching row, or null when no row has this PackageID and
	 * DetailNo.
	 */
	public WfPackageHisDto findByPrimaryKey(String packageID, int detailNo) throws Exception {
		String mainStatement = " Select PackageID, DetailNo, DetailContent, Flag From WfPackageHis";
		String statement = mainStatement + " Where " +
			" PackageID = ? And " +
			" DetailNo = ?";
		WfPackageHisDto wfPackageHisDto = null;
		if (logger.isDebugEnabled()) {
			String debugStatement = mainStatement + " Where " +
				" PackageID = '" + packageID + "' And " +
				" DetailNo = " + detailNo + "";
			logger.debug(debugStatement);
		}
		dbManager.prepareStatement(statement);
		// 设置参数
		dbManager.setString(1, packageID);
		dbManager.setInt(2, detailNo);

		ResultSet resultSet = dbManager.executePreparedQuery();

		if (resultSet.next()) {
			wfPackageHisDto = new WfPackageHisDto();
			// Getter indexes refer to positions in the Select list, so reordering that list means
			// changing these indexes too.
			wfPackageHisDto.setPackageID(dbManager.getString(resultSet, 1));
			wfPackageHisDto.setDetailNo(dbManager.getInt(resultSet, 2));
			wfPackageHisDto.setDetailContent(dbManager.getString(resultSet, 3));
			wfPackageHisDto.setFlag(dbManager.getString(resultSet, 4));
			logger.info("DBWfPackageHisBase.findByPrimaryKey() success!");
		} else {
			logger.info("DBWfPackageHisBase.findByPrimaryKey() failure!");
		}
		resultSet.close();
		return wfPackageHisDto;
	}

	/**
	 * The conditions string is appended as is after Where, so it must be a complete predicate
	 * without the keyword. A pageNo of 0 or less returns every row; otherwise at most rowsPerPage
	 * rows are returned.
	 */
	public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		String statement = "Select PackageID, DetailNo, DetailContent, Flag From WfPackageHis Where " + conditions;
		logger.debug(statement);

		Collection wfPackageHisDtoCollection = new ArrayList(); // 声明存放返回的结果集的变量
		WfPackageHisDto wfPackageHisDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int readNumber = 0;
		// For later pages, locate receives the number of rows on earlier pages: pageNo 3 with
		// rowsPerPage 10 passes 20, and the loop then keeps up to ten rows.
		if (pageNo > 1) {
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		}
		while (resultSet.next()) {
			readNumber += 1;
			// The first row past rowsPerPage ends the loop; with pageNo 1 and rowsPerPage 0, the
			// very first row already exceeds the limit and the list comes back empty.
			if (pageNo > 0 && (readNumber > rowsPerPage))
				break;

			wfPackageHisDto = new WfPackageHisDto();
			wfPackageHisDto.setPackageID(dbManager.getString(resultSet, 1));
			wfPackageHisDto.setDetailNo(dbManager.getInt(resultSet, 2));
			wfPackageHisDto.setDetailContent(dbManager.getString(resultSet, 3));
			wfPackageHisDto.setFlag(dbManager.getString(resultSet, 4));
			wfPackageHisDtoCollection.add(wfPackageHisDto);
		}
		resultSet.close();
		logger.info("DBWfPackageHisBase.findByConditions() success!");
		return wfPackageHisDtoCollection;
	}

	/**
	 * A pageNo of 0 disables both locating and the row limit.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		return findByConditions(conditions, 0, 0);
	}

	/**
	 * Returns the number of rows affected as reported by executeUpdate.
	 */
	public int deleteByConditions(String conditions) throws Exception {
		String statement = "Delete From WfPackageHis Where " + conditions;
		logger.debug(statement);
		int deleteCount = dbManager.executeUpdate(statement);
		logger.info("DBWfPackageHisBase.deleteByConditions() success!");
		return deleteCount;
	}

	/**
	 * Without Group By, count(*) yields one row, whose single column is the number of matching
	 * rows.
	 */
	public int getCount(String conditions) throws Exception {
		int resultCount = -1;
		String statement = "Select count(*) from WfPackageHis Where " + conditions;
		logger.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		resultSet.next();
		resultCount = dbManager.getInt(resultSet, 1);
		resultSet.close();
		logger.info("DBWfPackageHisBase.getCount() success!");
		return resultCount;
	}
}
