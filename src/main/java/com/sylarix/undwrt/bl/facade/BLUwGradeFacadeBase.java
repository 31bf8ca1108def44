package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwGradeAction;
import com.sylarix.undwrt.dto.domain.UwGradeDto;

import java.util.Collection;

/**
 * Facade of UwGrade: each method opens a connection on undwrtDataSource, runs the BLUwGradeAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLUwGradeFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(UwGradeDto uwGradeDto) throws Exception {
		// Each call builds its own manager, so every write runs in its own connection and
		// transaction.
		DBManager dbManager = new DBManager();
		BLUwGradeAction blUwGradeAction = new BLUwGradeAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwGradeAction.insert(dbManager, uwGradeDto);
			// Commit only follows a normal return from the insert; an exception goes to the
			// rollback instead.
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			// The caught exception is rethrown as is, so callers see the action's own failure
			// after the rollback.
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(String userCode, int modelNo, int nodeNo, int groupNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwGradeAction blUwGradeAction = new BLUwGradeAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The four key parts go to the action in the order userCode, modelNo, nodeNo, groupNo;
			// the last three are ints, so a mixed-up order still compiles.
			blUwGradeAction.delete(dbManager, userCode, modelNo, nodeNo, groupNo);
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
	public void update(UwGradeDto uwGradeDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwGradeAction blUwGradeAction = new BLUwGradeAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blUwGradeAction.update(dbManager, uwGradeDto);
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
	public UwGradeDto findByPrimaryKey(String userCode, int modelNo, int nodeNo, int groupNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwGradeAction blUwGradeAction = new BLUwGradeAction();
		try {
			dbManager.open("undwrtDataSource");
			// Same key order as delete; the value is computed before finally closes the
			// connection.
			return blUwGradeAction.findByPrimaryKey(dbManager, userCode, modelNo, nodeNo, groupNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwGradeAction blUwGradeAction = new BLUwGradeAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwGradeAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLUwGradeAction blUwGradeAction = new BLUwGradeAction();
		try {
			dbManager.open("undwrtDataSource");
			return blUwGradeAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
