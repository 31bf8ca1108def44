/*
 * Maintains user underwriting-permission grades. save replaces each grade row, keyed by user code,
 * model number, node number and group number, inside one transaction. The two finders open a
 * connection without a transaction, pass a filter string to BLUwGradeAction and return the
 * collection it gives back.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwGradeAction;
import com.sylarix.undwrt.dto.domain.UwGradeDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 人员核保权限等级
 */
public class BLUwGradeFacade extends BLUwGradeFacadeBase
{
	private static Log logger = LogFactory.getLog(BLUwGradeFacade.class);

	/**
	 * 核保权限信息录入
	 * 
	 * @param uwGradeDtoList
	 * @throws Exception
	 */
	public void save(Collection uwGradeDtoList) throws Exception
	{
		DBManager dbManager = new DBManager();
		BLUwGradeAction blUwGradeAction = new BLUwGradeAction();
		try
		{
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			for (Iterator ituwgrade = uwGradeDtoList.iterator(); ituwgrade
					.hasNext();)
			{
				UwGradeDto uwGradeDto = (UwGradeDto) ituwgrade.next();
				// Deleting first makes this an overwrite: a grade with the same four-part key is
				// replaced. If the list holds duplicate keys, only the last one survives. Any
				// failure rolls back every row in the batch.
				blUwGradeAction.delete(dbManager, uwGradeDto.getUserCode(),
						uwGradeDto.getModelNo(), uwGradeDto.getNodeNo(),
						uwGradeDto.getGroupNo());
				blUwGradeAction.insert(dbManager, uwGradeDto);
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

	/**
	 * 根据核保代码或者名字查询
	 * @param conditions
	 * @return
	 * @throws Exception
	 */
	public Collection findByConditionsOfName(String conditions)
			throws Exception
	{
		Collection collection = new ArrayList();
		// A null argument throws NullPointerException at trim() before any connection opens. A
		// blank one becomes the match-all condition 1=1, so a blank filter selects every grade.
		if (conditions.trim().length() == 0)
		{
			conditions = "1=1";
		}
		DBManager dbManager = new DBManager();
		BLUwGradeAction blUwGradeAction = new BLUwGradeAction();
		try
		{
			dbManager.open("undwrtDataSource");
			collection = blUwGradeAction.findByConditionsOfName(dbManager,
					conditions);
			if (logger.isDebugEnabled())
			{
				logger.debug("findByConditionsOfName(String) - hhhhhhhhhhhhhhhhhhh");
			}
		} catch (Exception exception)
		{
			throw exception;
		} finally
		{
			dbManager.close();
		}
		return collection;
	}

	/**
	 * 根据模型号+节点号查询
	 * @param Conditions
	 * @return
	 * @throws Exception
	 */
	public Collection findByConditionsOfNode(String Conditions) throws Exception
	{
		Collection collection = new ArrayList();
		// Uses the same blank-to-1=1 rule as findByConditionsOfName. No transaction is begun
		// because this path only reads.
		if (Conditions.trim().length() == 0)
		{
			Conditions = "1=1";
		}
		DBManager dbManager = new DBManager();
		BLUwGradeAction blUwGradeAction = new BLUwGradeAction();
		try
		{
			dbManager.open("undwrtDataSource");
			collection = blUwGradeAction.findByConditionsOfNode(dbManager,
					Conditions);

		} catch (Exception exception)
		{
			throw exception;
		} finally
		{
			dbManager.close();
		}
		return collection;
	}

}
