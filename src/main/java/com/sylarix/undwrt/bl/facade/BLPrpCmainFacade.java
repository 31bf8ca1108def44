/*
 * Reads and updates PrpCmainDto policy records on the undwrtDataSource connection through
 * BLPrpCmainAction. Each method opens its own DBManager inside a try, rethrows any exception
 * unchanged and closes the connection in finally. Only update runs in a transaction, committing on
 * success and rolling back before rethrowing on failure.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLPrpCmainAction;

import java.util.ArrayList;

/**
 * 保单信息的Facade类
 */
public class BLPrpCmainFacade {
	/**
     * 按主键查询
     * @param strBusinessNo,业务号
     * @return PrpCmainDto
     * @throws Exception
     */
    public PrpCmainDto findByPrimaryKey(String strBusinessNo) throws Exception {
    	DBManager dbManager=new DBManager();
    	// The empty DTO created here is replaced by the action's result, so the method returns
    	// exactly what the action returns.
    	PrpCmainDto prpCmainDto=new PrpCmainDto();
    	BLPrpCmainAction blPrpCmainAction=new BLPrpCmainAction();
    	try {
    		dbManager.open("undwrtDataSource");
    		prpCmainDto=blPrpCmainAction.findByPrimaryKey(strBusinessNo,dbManager);
		} catch (Exception e) {
			throw e;
		}
		finally{
			dbManager.close();
		}
        return prpCmainDto;
    }
    
	/**
	 *更新动作
	 * @param prpCmainDto,PrpCmainDto对象
	 * @throws Exception
	 */
    public void update(PrpCmainDto prpCmainDto) throws Exception {
    	DBManager dbManager=new DBManager();
    	BLPrpCmainAction blPrpCmainAction=new BLPrpCmainAction();
    	try {
    		dbManager.open("undwrtDataSource");
    		dbManager.beginTransaction();
    		blPrpCmainAction.update(prpCmainDto,dbManager);
    		dbManager.commitTransaction();
		} catch (Exception e) {
			// Rollback runs before the rethrow so a partial update is not left pending when close
			// runs.
			dbManager.rollbackTransaction();
			throw e;
		}finally{
			dbManager.close();
		}
    }
    
    /**
	 * 按条件查询
	 * @param conditions,条件
	 * @return ArrayList<PrpCmainDto>
	 * @throws Exception
	 */
	public ArrayList<PrpCmainDto> findByConditions(String conditions) throws Exception {
		DBManager dbManager=new DBManager();
		BLPrpCmainAction blPrpCmainAction=new BLPrpCmainAction();
		ArrayList<PrpCmainDto> list=null;
		try{
			dbManager.open("undwrtDataSource");
			list=blPrpCmainAction.findByConditions(conditions,dbManager);
		}catch(Exception e){
			throw e;
		}finally{
			dbManager.close();
		}
		return list;
	}
}
