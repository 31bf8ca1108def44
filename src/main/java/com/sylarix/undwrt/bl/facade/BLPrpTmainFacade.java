/*
 * Reads and updates proposal main records through BLPrpTmainAction on the undwrtDataSource
 * connection. Each method creates and closes its own DBManager. Reads run without a transaction,
 * while update wraps the action in begin, commit and rollback so a failed update leaves no partial
 * change.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLPrpTmainAction;

public class BLPrpTmainFacade {
	
	
	/**
     * 根据投保单号取投保单基础信息数据
     * @param strBusinessNo 投保单号
     * @return PrpTmainDto
     * @throws Exception
     */    	
	public PrpTmainDto findByPrimaryKey(String strBusinessNo)throws Exception {
		DBManager dbManager = new DBManager();//数据库连接
		// When no exception is thrown, this empty DTO is always replaced by the action's result.
		PrpTmainDto prpTmainDto = new PrpTmainDto();
		BLPrpTmainAction blPrpTmainAction = new BLPrpTmainAction();
		try{
			// Open sits inside the try, so the close in finally also runs if opening fails.
			dbManager.open("undwrtDataSource");
			prpTmainDto = blPrpTmainAction.findByPrimaryKey(strBusinessNo,dbManager);
		}catch(Exception e){
			throw e;
		}finally{
			dbManager.close();
		}
		return prpTmainDto;
	}

	
	/**
     * 核保状态修改保存动作
     * @param prpTmainDto 
     * @throws Exception
     */    	
	
	public void update(PrpTmainDto prpTmainDto) throws Exception {
		DBManager dbManager = new DBManager(); //初始化类

		BLPrpTmainAction blPrpTmainAction = new BLPrpTmainAction(); 
		try {

			//1.-----------建立数据库连接--------------
			dbManager.open("undwrtDataSource");
			//2.------------开始数据库事务------------
			dbManager.beginTransaction();
			//3.-----------进行数据库更新操作---------
			blPrpTmainAction.update(prpTmainDto,dbManager);
			//4.-----------提交数据库事务-----------
			dbManager.commitTransaction();
		} catch (Exception e) {
			//5.-----------事务回滚-----------------
			dbManager.rollbackTransaction();
			throw e;

		} finally {
			//6.-----------释放数据库连接-------------
			dbManager.close();

		}

	}	
}
