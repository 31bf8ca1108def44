/*
 * Writes underwriting notices and, in the task variants, updates the linked workflow log entry in
 * the same transaction. BLUwNotionAction.ungroup splits each notice into row DTOs, which insertAll
 * then stores. saveTask and saveBatchTask load the WfLogDto keyed by the notice's flow ID and log
 * number, then stamp it with the acting user's company, code and name and the current time. They
 * also set its node status to "3"; a missing log entry is skipped rather than treated as an error.
 * findByConditions reads notices with the DBManager's trim setting turned off.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwNotionAction;
import com.sylarix.undwrt.bl.action.domain.BLWfLogAction;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 核保通知书信息表 所有对UwNotionTable表操作的方法都加在这里
 */
public class BLUwNotionFacade extends BLUwNotionFacadeBase
{
	public static final int RULE_LENGTH = 70;

	private static Log logger = LogFactory.getLog(BLUwNotionFacade.class);

	/**
	 * 批量保存
	 * 
	 * @param uwNotionList
	 * @throws Exception
	 */
	public void insertAll(Collection uwNotionList) throws Exception
	{
		DBManager dbManager = new DBManager();
		BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
		try
		{
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// The caller's list is stored as given. An exception on any row rolls back the whole
			// batch.
			blUwNotionAction.insertAll(dbManager, uwNotionList);
			dbManager.commitTransaction();
		} catch (Exception e)
		{
			dbManager.rollbackTransaction();
			throw e;
		} finally
		{
			dbManager.close();
		}
	}

	/**
	 * 保存通知书
	 * 
	 * @param uwNotionDto
	 * @throws Exception
	 */
	public void saveNotion(UwNotionDto uwNotionDto) throws Exception
	{
		DBManager dbManager = new DBManager();
		try
		{
			BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
			// ungroup runs after the transaction begins, so a failure while splitting the notice
			// also goes through the catch. There the transaction is rolled back and the error is
			// logged and rethrown.
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// 分解通知书，分行保存
			blUwNotionAction.insertAll(dbManager, blUwNotionAction
					.ungroup(uwNotionDto));
			dbManager.commitTransaction();
			dbManager.close();
		} catch (Exception e)
		{
			dbManager.rollbackTransaction();
			dbManager.close();
			logger.error("saveNotion(UwNotionDto)", e);
			throw e;
		}
	}

	/**
	 * 保存通知书，同时修改工作流节点状态
	 * 
	 * @param uwNotionDto
	 * @param prpDuserDto
	 * @throws SQLException
	 * @throws Exception
	 */
	public void saveTask(UwNotionDto uwNotionDto, PrpDuserDto prpDuserDto)
			throws SQLException, Exception
	{
		// Inserts the notice rows first and then updates the workflow log, all in one transaction.
		// If the status check or the update fails, the just-inserted notice rows are discarded as
		// well.
		DBManager dbManager = new DBManager();
		try
		{
			BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
			BLWfLogAction blWfLogAction = new BLWfLogAction();
			DateTime myDateTime = new DateTime(new Date());
			WfLogDto wfLogDto = new WfLogDto();

			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// 分解通知书，分行保存
			blUwNotionAction.insertAll(dbManager, blUwNotionAction
					.ungroup(uwNotionDto));
			//修改工作流状态
			wfLogDto = blWfLogAction.findByPrimaryKey(dbManager, uwNotionDto
					.getFlowID(), uwNotionDto.getLogNo());
			// When no log entry exists for this flow ID and log number, the status update is
			// skipped and the notice rows still commit.
			if (wfLogDto != null)
			{
				// Status "4" or "0" aborts with an exception saying the workflow has already been
				// passed on. The catch then rolls back everything, including the notice rows. A
				// null or empty status passes this check.
				if (wfLogDto.getNodeStatus() != null
						&& !"".equals(wfLogDto.getNodeStatus())
						&& ("4".equals(wfLogDto.getNodeStatus()) || "0"
								.equals(wfLogDto.getNodeStatus())))
				{
					throw new Exception("该工作流已处理流转，请不要重复操作！");
				}
				// prpDuserDto must be non-null whenever a log entry is found; otherwise a
				// NullPointerException rolls the whole call back.
				wfLogDto.setDeptCode(prpDuserDto.getComCode());
				wfLogDto.setOperatorCode(prpDuserDto.getUserCode());
				wfLogDto.setOperatorName(prpDuserDto.getUserName());
				// Keeps the first 19 characters of the current time's string form. A shorter
				// string would throw StringIndexOutOfBoundsException and roll everything back.
				wfLogDto.setHandleTime(DateTime.current().toString()
						.substring(0, 19));
				// Status "3" is not one of the rejected values, so a later saveTask on the same
				// entry is not stopped by the check above.
				wfLogDto.setNodeStatus("3");
				blWfLogAction.update(dbManager, wfLogDto);
			}
			dbManager.commitTransaction();
			dbManager.close();
		} catch (SQLException se)
		{
			// SQLException is caught apart from other exceptions, but both paths do the same
			// thing: roll back, log and rethrow.
			dbManager.rollbackTransaction();
			logger.error("saveTask(UwNotionDto, PrpDuserDto)", se);
			throw se;
		} catch (Exception e)
		{
			dbManager.rollbackTransaction();
			logger.error("saveTask(UwNotionDto, PrpDuserDto)", e);
			throw e;
		} finally
		{
			dbManager.close();
		}
	}

	/**
	 * 保存通知书，同时修改工作流节点状态
	 * 
	 * @param uwNotionList
	 * @param prpDuserDto
	 * @throws SQLException
	 * @throws Exception
	 */
	public void saveBatchTask(Collection uwNotionList, PrpDuserDto prpDuserDto)
			throws SQLException, Exception
	{
		// Does the saveTask work for every notice in the list under a single transaction. One
		// failure rolls back all notices and log updates made so far.
		DBManager dbManager = new DBManager();
		try
		{
			BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
			BLWfLogAction blWfLogAction = new BLWfLogAction();
			DateTime myDateTime = new DateTime(new Date());
			WfLogDto wfLogDto = new WfLogDto();

			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// Unlike saveTask, this loop makes no status check. Each log entry found is set to "3"
			// whatever its current status.
			for (Iterator i = uwNotionList.iterator(); i.hasNext();)
			{
				UwNotionDto uwNotionDto = (UwNotionDto) i.next();
				// 分解通知书，分行保存
				blUwNotionAction.insertAll(dbManager, blUwNotionAction
						.ungroup(uwNotionDto));
				//修改工作流状态
				wfLogDto = blWfLogAction.findByPrimaryKey(dbManager, uwNotionDto.getFlowID(),
						uwNotionDto.getLogNo());
				if (wfLogDto != null)
				{
					wfLogDto.setDeptCode(prpDuserDto.getComCode());
					wfLogDto.setOperatorCode(prpDuserDto.getUserCode());
					wfLogDto.setOperatorName(prpDuserDto.getUserName());
					wfLogDto
							.setHandleTime(DateTime.current().toString().substring(
									0, 19));
					wfLogDto.setNodeStatus("3");
					blWfLogAction.update(dbManager, wfLogDto);
				}
			}
			dbManager.commitTransaction();
			dbManager.close();
		} catch (Exception e)
		{
			dbManager.rollbackTransaction();
			dbManager.close();
			logger.error("saveBatchTask(Collection, PrpDuserDto)", e);
			throw e;
		} finally
		{
			dbManager.close();
		}
	}

	/**
	 * 根据条件查询UwNotionDto
	 * @param Conditions
	 * @param flag
	 * @return
	 * @throws Exception
	 */
	public Collection findByConditions(String Conditions, String flag)
			throws Exception
	{
		Collection collection = new ArrayList();
		if (Conditions.trim().length() == 0)
		{
			Conditions = "1=1";
		}
		DBManager dbManager = new DBManager();
		// Turns off the DBManager's trim setting before the query. A blank filter has already
		// become 1=1, while a null filter would have thrown at trim().
		dbManager.setUseTrim(false);
		BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
		try
		{
			dbManager.open("undwrtDataSource");
			collection = blUwNotionAction.findByConditions(dbManager,
					Conditions);
		} catch (Exception exception)
		{
			throw exception;
		} finally
		{
			dbManager.close();
		}
		dbManager.setUseTrim(true);
		return collection;
	}
}
