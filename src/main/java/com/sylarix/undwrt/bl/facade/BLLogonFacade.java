/*
 * Checks logon data through BLLogonAction, using one database connection per call. Each method
 * opens a DBManager on the data source named by the sysconst.UNDWRTDATASOURCE config entry, passes
 * it to the action, and closes it in finally, so no connection or state is shared between calls.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLLogonAction;

import java.sql.SQLException;

/**
 * 登陆用户信息操作类
 */
public class BLLogonFacade {
	   /**
     * 检查用户信息是否有效
     * @param usercode  用户代码
     * @param password  用户口令
     * @return PrpDuserDto  成功：有效的用户信息；失败：null
     * @throws SQLException 数据库异常
     * @throws Exception    其他异常
     */
	 
	 public PrpDuserDto checkUser(String usercode,String password) throws SQLException,Exception {

        PrpDuserDto prpDuserDto = null;
        DBManager dbManager = new DBManager();
        // Opened before the try, so the finally close runs only after a successful open.
        dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
        try {                               
            prpDuserDto = new BLLogonAction().checkUser(usercode,password,dbManager);
           
        }catch(SQLException e){
            // SQLException is rethrown unchanged; other exceptions also propagate through the
            // throws clause.
            throw e;           
        }finally{
            dbManager.close();
        }
        return prpDuserDto;
    }
	/**
     * 检查用户是否已经登陆
     * @param usercode  用户帐号
     * @return if login 成功：true；失败：false
     * @throws SQLException 数据库异常
     * @throws Exception    其他异常
     */
    public boolean checkLogin(String usercode) throws SQLException,Exception{
        boolean value = false;
        DBManager dbManager = new DBManager();
        dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
        try{
        	value = new BLLogonAction().checkLogin(usercode, dbManager);
        }catch(SQLException e) {
            throw e;            
        }finally{
            // Runs whether the check returned or threw, releasing the connection on each call.
            dbManager.close();
        }
        return value;
    }
}
