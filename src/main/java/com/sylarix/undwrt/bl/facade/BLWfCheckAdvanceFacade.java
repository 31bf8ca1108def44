/*
 * Checks whether an automatic-advance path exists for one business number or for an array of them.
 * Each method opens a connection and delegates to BLSWFPathForAdvanceAction (getAdvancePathes or
 * getAdvancePathess), then returns that action's boolean. No transaction is begun. Both methods
 * log any exception, rethrow it, and close the connection in finally.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLSWFPathForAdvanceAction;
import com.sylarix.utility.error.UserException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  获取自动审核的业务处理类。
 */
public class BLWfCheckAdvanceFacade
{
	private static Log logger = LogFactory.getLog(BLSWfPathFacade.class);

	/**
	 *  获取自动审核路径
	 */
	public boolean checkAdvanceCondition(int ModelNo,
			int StartNodeNo,
			String BusinessType,
			String BusinessNo,
			String DefaultFlag,
			PrpDuserDto prpDuserDto) throws Exception
	{
		DBManager dbManager = new DBManager();
		try
		{

			dbManager.open("undwrtDataSource");
			BLSWFPathForAdvanceAction blSWFPathForAdvanceAction = new BLSWFPathForAdvanceAction();
			// Model number, start node, business type, business number, default flag, connection
			// and user are passed straight to the action, and its result is returned unchanged.
			boolean hasPath = blSWFPathForAdvanceAction.getAdvancePathes(
					ModelNo,
					StartNodeNo,
					BusinessType,
					BusinessNo,
					DefaultFlag,
					dbManager,
					prpDuserDto);
			return hasPath;
		} catch (UserException usee)
		{
			// UserException is logged and rethrown apart from other exceptions but handled the
			// same way, so the caller still receives its exact type.
			logger.error("checkAdvanceCondition(int, int, String, String, String)",
					usee);
			throw usee;
		} catch (Exception e)
		{
			logger.error("checkAdvanceCondition(int, int, String, String, String)",
					e);
			throw e;
		} finally
		{
			// The boolean is computed before this close runs, so returning from inside the try
			// still closes the connection.
			dbManager.close();
		}

	}

	/**
	 *  获取自动审核路径
	 */
	public boolean checkAdvanceConditions(int ModelNo,
			int StartNodeNo,
			String BusinessType,
			String[] BusinessNos,
			String DefaultFlag,
			PrpDuserDto prpDuserDto) throws Exception
	{
		DBManager dbManager = new DBManager();
		try
		{

			dbManager.open("undwrtDataSource");
			BLSWFPathForAdvanceAction blSWFPathForAdvanceAction = new BLSWFPathForAdvanceAction();
			// Follows the same flow as checkAdvanceCondition but passes the whole array of
			// business numbers to getAdvancePathess in one call on one connection.
			boolean hasPath = blSWFPathForAdvanceAction.getAdvancePathess(
					ModelNo,
					StartNodeNo,
					BusinessType,
					BusinessNos,
					DefaultFlag,
					dbManager,
					prpDuserDto);
			return hasPath;
		} catch (UserException usee)
		{
			logger.error("checkAdvanceCondition(int, int, String, String, String)",
					usee);
			throw usee;
		} catch (Exception e)
		{
			logger.error("checkAdvanceCondition(int, int, String, String, String)",
					e);
			throw e;
		} finally
		{
			dbManager.close();
		}

	}

}
