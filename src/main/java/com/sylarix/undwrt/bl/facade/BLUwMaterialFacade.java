/*
 * Saves the materials needed for underwriting in bulk. insertAll passes the whole list and the
 * business number to BLUwMaterialAction.insertAll inside one transaction. It commits on success,
 * rolls back and rethrows on any exception, and closes the connection in finally.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLUwMaterialAction;

import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 核保所需资料信息
 */
public class BLUwMaterialFacade extends BLUwMaterialFacadeBase
{
	private static Log logger = LogFactory.getLog(BLUwMaterialFacade.class);

	/**
	 * 批量保存
	 * 
	 * @param materialList
	 * @param businessNo
	 * @throws Exception
	 */
	public void insertAll(Collection materialList ,String businessNo) throws Exception
	{
		DBManager dbManager = new DBManager();
		BLUwMaterialAction blUwMaterialAction = new BLUwMaterialAction();
		try
		{
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			// All rows are stored or none are, since the commit happens only after the action
			// returns.
			blUwMaterialAction.insertAll(dbManager, materialList , businessNo);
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
}
