/*
 * Saves and reads work-flow models through BLWorkFlowModelAction, opening a new DBManager
 * connection on the data source named by the sysconst.UNDWRTDATASOURCE setting for each call.
 * saveModel runs the action inside one transaction: it commits on success, and on any exception it
 * rolls back and rethrows. queryModel reads without a transaction. Both methods close the
 * connection in finally, so no caller ever holds it open.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLWorkFlowModelAction;
import com.sylarix.undwrt.dto.custom.WorkFlowModelDto;
import com.sylarix.utility.error.UserException;

import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * <p>
 * ClassName: BLWfFlowMainFacade
 * </p>
 * <p/>
 * <p>
 * Description:主表外观类
 * </p>
 */
public class BLWfFlowMainFacade extends BLWfFlowMainFacadeBase {
	private static Log logger = LogFactory
			.getLog(BLWfFlowMainFacade.class);

	public BLWfFlowMainFacade() {
		super();
	}


	public void saveModel(WorkFlowModelDto workFlowModelDto) throws SQLException,
			Exception {
		DBManager m_db = new DBManager();
		BLWorkFlowModelAction workFlowModelAction = new BLWorkFlowModelAction();
		try {
			m_db.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			m_db.beginTransaction();
			// The transaction must begin before this call and commit after it, so a failed save
			// leaves nothing half-written.
			workFlowModelAction.saveModel(m_db,workFlowModelDto  );
			m_db.commitTransaction();
		} catch (Exception ex) {
			m_db.rollbackTransaction();
			throw ex;
		}finally{
			m_db.close();
		}
	}

	public WorkFlowModelDto queryModel(int modelNo) throws UserException, Exception {
		WorkFlowModelDto workFlowModelDto = null;
		DBManager m_db = new DBManager();
		BLWorkFlowModelAction workFlowModelAction = new BLWorkFlowModelAction();
		try {
			m_db.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			// The action's result is returned as it comes, including null, and any exception it
			// raises reaches the caller unchanged.
			workFlowModelDto = workFlowModelAction.queryModel(m_db,modelNo);
			m_db.close();
		} catch (Exception ex) {
			throw ex;
		}finally{
			m_db.close();
		}
		return workFlowModelDto;
	}
}
