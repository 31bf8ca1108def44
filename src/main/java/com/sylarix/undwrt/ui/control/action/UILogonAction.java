/*
 * Login-side lookups: each method builds one command object, runs execute and casts the result to
 * its return type.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.function.insutil.ui.model.PrpUserGradeFindByConditionsCommand;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.undwrt.ui.model.LogonCheckLoginCommand;
import com.sylarix.undwrt.ui.model.LogonCheckUserCommand;

import java.sql.SQLException;
import java.util.Collection;

/**
 * 登录系统
 */
public class UILogonAction {
	
	/**
	 * 查询用户
	 * @param userCode String 用户UserName
	 * @param password String 用户Password
	 * @throws SQLException
	 * @throws Exception
	 * @return PrpDuserDto 用户信息
	 */
	public PrpDuserDto checkUser(String userCode, String password) throws SQLException,Exception{
		LogonCheckUserCommand logonCheckUserCommand = new LogonCheckUserCommand(userCode,password);
		// The cast needs execute to return a PrpDuserDto or null; any other type throws
		// ClassCastException.
		PrpDuserDto prpDuserDto = (PrpDuserDto)logonCheckUserCommand.execute();
		return prpDuserDto;
	}
	
	public boolean checkLogin(String UserCode,String Password) throws SQLException,Exception{
		// Only UserCode goes to the command; the Password argument is not used here.
		LogonCheckLoginCommand logonCheckLoginCommand = new LogonCheckLoginCommand(UserCode);
		Boolean checkResult =(Boolean) logonCheckLoginCommand.execute();
		// Auto-unboxing throws NullPointerException if the command returns null.
		return checkResult;
	}
	
	public Collection getUserGrade(String conditions)throws SQLException,Exception{
		// conditions is passed through unchanged as the query condition.
		PrpUserGradeFindByConditionsCommand prpUserGradeFindByConditionsCommand = new PrpUserGradeFindByConditionsCommand(conditions);
		return (Collection)prpUserGradeFindByConditionsCommand.execute();
	}

}
