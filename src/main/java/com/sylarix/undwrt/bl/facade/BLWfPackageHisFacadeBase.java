package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLWfPackageHisAction;
import com.sylarix.undwrt.dto.domain.WfPackageHisDto;

import java.util.Collection;

/**
 * Facade of WfPackageHis: each method opens a connection on undwrtDataSource, runs the BLWfPackageHisAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLWfPackageHisFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(WfPackageHisDto dto) throws Exception {
		// Each call has its own DBManager, so no connection or transaction spans two calls.
		DBManager dbManager = new DBManager();
		BLWfPackageHisAction blWfPackageHisAction = new BLWfPackageHisAction();
		try {
			dbManager.open("undwrtDataSource");
			// The transaction starts after open and wraps both the insert and the commit.
			dbManager.beginTransaction();
			blWfPackageHisAction.insert(dbManager, dto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// On any Exception the insert is rolled back, and the same exception is rethrown.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// Closes the connection on every path: commit, rollback or rethrow.
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(String packageID, int detailNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfPackageHisAction blWfPackageHisAction = new BLWfPackageHisAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The key is packageID plus detailNo, the same pair used by findByPrimaryKey.
			blWfPackageHisAction.delete(dbManager, packageID, detailNo);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Updates the row of the given DTO's key.
	 */
	public void update(WfPackageHisDto dto) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfPackageHisAction blWfPackageHisAction = new BLWfPackageHisAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blWfPackageHisAction.update(dbManager, dto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the row of the given key; null when there is none.
	 */
	public WfPackageHisDto findByPrimaryKey(String packageID, int detailNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfPackageHisAction blWfPackageHisAction = new BLWfPackageHisAction();
		try {
			// There is no transaction for reads; the row is taken before the connection closes.
			dbManager.open("undwrtDataSource");
			return blWfPackageHisAction.findByPrimaryKey(dbManager, packageID, detailNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfPackageHisAction blWfPackageHisAction = new BLWfPackageHisAction();
		try {
			dbManager.open("undwrtDataSource");
			// pageNo and rowsPerPage go through unchecked.
			return blWfPackageHisAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfPackageHisAction blWfPackageHisAction = new BLWfPackageHisAction();
		try {
			dbManager.open("undwrtDataSource");
			return blWfPackageHisAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
