package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLWfMessageAction;
import com.sylarix.undwrt.dto.domain.WfMessageDto;

import java.util.Collection;

/**
 * Facade of WfMessage: each method opens a connection on undwrtDataSource, runs the BLWfMessageAction
 * (the writing ones in a transaction) and closes the connection.
 */
public class BLWfMessageFacadeBase {

	/**
	 * Inserts one row.
	 */
	public void insert(WfMessageDto wfMessageDto) throws Exception {
		// Each call opens and closes its own connection, so nothing is shared between calls.
		DBManager dbManager = new DBManager();
		BLWfMessageAction blWfMessageAction = new BLWfMessageAction();
		try {
			dbManager.open("undwrtDataSource");
			// Begun after open; the insert and the commit both run inside it.
			dbManager.beginTransaction();
			blWfMessageAction.insert(dbManager, wfMessageDto);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			// Any Exception rolls the write back, and the original exception is rethrown to the
			// caller.
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			// Runs after commit, rollback or rethrow, so the connection is always released.
			dbManager.close();
		}
	}

	/**
	 * Deletes the row of the given key.
	 */
	public void delete(String messageID, int serialNo, int lineNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfMessageAction blWfMessageAction = new BLWfMessageAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// A row is named by all three parts: messageID, serialNo and lineNo.
			blWfMessageAction.delete(dbManager, messageID, serialNo, lineNo);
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
	public void update(WfMessageDto wfMessageDto) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfMessageAction blWfMessageAction = new BLWfMessageAction();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			blWfMessageAction.update(dbManager, wfMessageDto);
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
	public WfMessageDto findByPrimaryKey(String messageID, int serialNo, int lineNo) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfMessageAction blWfMessageAction = new BLWfMessageAction();
		try {
			// There is no transaction for a read; the row is returned before the connection
			// closes.
			dbManager.open("undwrtDataSource");
			return blWfMessageAction.findByPrimaryKey(dbManager, messageID, serialNo, lineNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions, one page of them.
	 */
	public PageRecord findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfMessageAction blWfMessageAction = new BLWfMessageAction();
		try {
			dbManager.open("undwrtDataSource");
			// pageNo and rowsPerPage reach the action unchecked.
			return blWfMessageAction.findByConditions(dbManager, conditions, pageNo, rowsPerPage);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Finds the rows that meet the conditions.
	 */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = new DBManager();
		BLWfMessageAction blWfMessageAction = new BLWfMessageAction();
		try {
			dbManager.open("undwrtDataSource");
			return blWfMessageAction.findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}
}
