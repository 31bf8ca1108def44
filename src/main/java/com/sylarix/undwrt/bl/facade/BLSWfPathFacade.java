/*
 * Reads workflow path data through BLSWfPathAction on the "undwrtDataSource" data source. The two
 * getPathes overloads fetch the paths leading on from a start node inside a transaction that is
 * committed or rolled back, and the second one first sets the action's batchFlag field when asked.
 * getPassPath finds the path already passed for a workflow log entry, with no transaction.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLSWfPathAction;
import com.sylarix.undwrt.dto.domain.SWfPathDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.utility.error.UserException;

import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLSWfPathFacade  extends BLSWfPathFacadeBase
{
    private static Log logger = LogFactory.getLog(BLSWfPathFacade.class);
    
    /**
	 * 查询后续节点列表
	 */
	public Collection getPathes(int iModelNo, int iStartNodeNo,String iBusinessType, String iBusinessNo, String iDefaultFlag,String iComCode)throws UserException,Exception {
		DBManager dbManager = new DBManager();
		// Opened before the try block, so an open failure is not followed by rollback or close.
		dbManager.open("undwrtDataSource");
		
		Collection collection = null;
		BLSWfPathAction blWfPathAction = new BLSWfPathAction();
		try {
			dbManager.beginTransaction();
			// The default flag sent to the action is always the literal "1"; the iDefaultFlag
			// argument is not passed on.
			collection = blWfPathAction.getPathes(iModelNo, iStartNodeNo, iBusinessType, iBusinessNo, "1", iComCode, dbManager);
			dbManager.commitTransaction();
		} catch (Exception e) {
			dbManager.rollbackTransaction();
			throw e;
		} finally {
			dbManager.close();
		}
		
		return collection;
	}
	
	/**
	 * 查询后续节点列表
	 */
	public Collection getPathes(int iModelNo, int iStartNodeNo,String iBusinessType, String iBusinessNo, String iDefaultFlag,String iComCode,String batchFlag)throws UserException,Exception {
		Collection collection = null;
		DBManager dbManager = new DBManager();
		dbManager.open("undwrtDataSource");
		BLSWfPathAction blWfPathAction = new BLSWfPathAction();
		try {
			dbManager.beginTransaction();
			// Only the exact string "true" turns batch mode on; a null batchFlag throws
			// NullPointerException, which rolls back and is rethrown.
			if(batchFlag.equals("true")){
				// The field is set on this fresh action instance, so batch mode affects only this
				// one call.
				blWfPathAction.batchFlag="true";
			}
			collection = blWfPathAction.getPathes(iModelNo, iStartNodeNo, iBusinessType, iBusinessNo, "1", iComCode, dbManager);
			dbManager.commitTransaction();
		} catch (Exception e) {
			dbManager.rollbackTransaction();
			throw e;
		} finally {
			dbManager.close();
		}
		return collection;
	}
	
	/**
	 * 通过工作流日志查询已通过的路径
	 */
	public SWfPathDto getPassPath(WfLogDto wfLogDto) throws Exception {
		DBManager dbManager = new DBManager();
		SWfPathDto swfPathDto = null;
		
		try {
			dbManager.open("undwrtDataSource");
			BLSWfPathAction blSwfPathAction = new BLSWfPathAction();
			swfPathDto = blSwfPathAction.getPassPath(dbManager, wfLogDto);
		} finally {
			dbManager.close();
		}
		return swfPathDto;
	}
}
