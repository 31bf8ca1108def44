/*
 * Handles underwriter grouping. getGroupNo reads group data through BLUwGroupAction using a filter
 * string, with no transaction. save replaces each group row, keyed by group number, company code
 * and risk code, inside one transaction that rolls back entirely on any failure.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwGroupAction;
import com.sylarix.undwrt.dto.domain.UwGroupDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 人员分组信息
 */
public class BLUwGroupFacade extends BLUwGroupFacadeBase
{
	private static Log logger = LogFactory.getLog(BLUwGroupFacade.class);

	/**
	 * 根据分组查询人员信息
	 */
	public Collection getGroupNo(String Conditions) throws Exception
	{
		Collection arr = new ArrayList();
		// A null filter throws NullPointerException here. A blank one is replaced by the match-all
		// 1=1.
		if (Conditions.trim().length() == 0)
		{
			Conditions = "1=1";
		}
		DBManager dbManager = new DBManager();
		BLUwGroupAction blUwGroupAction = new BLUwGroupAction();
		try
		{
			// The data source name comes from the sysconst.UNDWRTDATASOURCE configuration key,
			// while save opens the literal undwrtDataSource name. Changing one does not change the
			// other.
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			if (logger.isDebugEnabled())
			{
				logger.debug("getGroupNo(String) - bbbbbbbbbbbbbb开始获取组号");
			}
			arr = blUwGroupAction.getGroupNo(dbManager, Conditions);
			if (logger.isDebugEnabled())
			{
				logger.debug("getGroupNo(String) - cccccccccccccc结束获取组号");
			}
		} catch (Exception exception)
		{
			throw exception;
		} finally
		{
			dbManager.close();
		}
		return arr;
	}

	//核保分组录入
	public void save(Collection uwGroupDtoList) throws Exception
	{
		DBManager dbManager = new DBManager();
		BLUwGroupAction blUwGroupAction = new BLUwGroupAction();
		try
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("save(Collection) - 开始保存--------------");
			}
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			for (Iterator ituwgroup = uwGroupDtoList.iterator(); ituwgroup
					.hasNext();)
			{
				UwGroupDto uwGroupDto = (UwGroupDto) ituwgroup.next();
				// Deleting by the three-part key before inserting lets a resaved group overwrite
				// its old row. Within one list, the last duplicate wins.
				blUwGroupAction.delete(dbManager, uwGroupDto.getGroupNo(),
						uwGroupDto.getComCode(), uwGroupDto.getRiskCode());
				blUwGroupAction.insert(dbManager, uwGroupDto);
			}
			dbManager.commitTransaction();
		} catch (Exception exception)
		{
			dbManager.rollbackTransaction();
			throw exception;
		} finally
		{
			dbManager.close();
		}
	}

}
