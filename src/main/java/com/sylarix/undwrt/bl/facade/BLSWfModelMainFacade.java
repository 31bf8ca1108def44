/*
 * Obtains a new workflow model number from BLSWfModelMainAction over a non-transactional
 * connection to "undwrtDataSource", closing it in finally and rethrowing any error unchanged.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLSWfModelMainAction;

import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Facade class for entity table SWfModelMain
 */

public class BLSWfModelMainFacade  extends BLSWfModelMainFacadeBase
{
	private static Log logger = LogFactory.getLog(BLSWfModelMainFacade.class);

	 public int getNewModelNo() throws SQLException,Exception
	 {
		int modelNo = 0;
		DBManager dbManager = new DBManager();
		// The manager is opened before the try block, so if open fails the finally close is not
		// reached and the exception goes straight to the caller.
		dbManager.open("undwrtDataSource");
		try
		{
			BLSWfModelMainAction blSWfModelMainAction = new BLSWfModelMainAction();
			modelNo = blSWfModelMainAction.getNewModelNo( dbManager );
		}
		catch(SQLException sqle)
		{
			throw sqle;
		}
		catch(Exception ex)
		{
			throw ex;
		}
		finally
		{
			dbManager.close();
		}

		return modelNo;
	 }
}
