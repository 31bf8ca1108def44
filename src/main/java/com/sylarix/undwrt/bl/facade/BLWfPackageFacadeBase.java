package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLWfPackageAction;
import com.sylarix.undwrt.dto.domain.WfPackageDto;

import java.util.Collection;

/**
 * Facade of WfPackage: each method opens a connection on undwrtDataSource, runs the BLWfPackageAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLWfPackageFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(WfPackageDto dto) throws Exception {
		// A fresh DBManager per call, so calls never share a connection or a transaction.
		DBManager dbManager = new DBManager();
		BLWfPackageAction blWfPackageAction = new BLWfPackageAction();
		try {
			dbManager.open("undwrtDataSource");
			// The transaction covers the insert and the commit, and it starts only once open has
			// succeeded.
			dbManager.beginTransaction();
			blWfPackageAction.insert(dbManager, dto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Any Exception rolls the insert back and is rethrown as it came.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// The connection is closed after commit, rollback or rethrow.
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(String packageID, int detailNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfPackageAction blWfPackageAction = new BLWfPackageAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The key is packageID plus detailNo.
			blWfPackageAction.delete(dbManager, packageID, detailNo);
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
	public void update(WfPackageDto dto) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfPackageAction blWfPackageAction = new BLWfPackageAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blWfPackageAction.update(dbManager, dto);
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
	public WfPackageDto findByPrimaryKey(String packageID, int detailNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfPackageAction blWfPackageAction = new BLWfPackageAction();
		try {
			// Reads open no transaction.
			dbManager.open("undwrtDataSource");
			return blWfPackageAction.findByPrimaryKey(dbManager, packageID, detailNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfPackageAction blWfPackageAction = new BLWfPackageAction();
		try {
			dbManager.open("undwrtDataSource");
			// pageNo and rowsPerPage are handed on unchecked.
			return blWfPackageAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfPackageAction blWfPackageAction = new BLWfPackageAction();
		try {
			dbManager.open("undwrtDataSource");
			return blWfPackageAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
