/*
 * Copies a logged-in user's identity and role permissions into the HTTP session, and builds login
 * credentials from request parameters.
 */
package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.function.insutil.dto.domain.PrpUserGradeDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.common.datatype.DateTime;

import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 登录校验辅助类
 */
public class LogonViewHelper {
	
	/**
	 * 获取用户相关的信息作为session参数写入session
	 * @param httpServletRequest
	 * @param prpDuserDto
	 */
	public void userDtoToSession(HttpServletRequest httpServletRequest,PrpDuserDto prpDuserDto){
		HttpSession session = httpServletRequest.getSession();
		session.setAttribute("userCode", prpDuserDto.getUserCode());
		session.setAttribute("userName", prpDuserDto.getUserName());
		// Assumes a comCode of at least four characters; the session keeps only those first four.
		session.setAttribute("comCode",prpDuserDto.getComCode().substring(0,4));
		//此处固化了该日期格式的长度
		session.setAttribute("visitDate",DateTime.current().toString().substring(0,10));
	}
	/**
	 * 获取用户相关的权限信息作为session参数写入session
	 * @param httpServletRequest
	 * @param powers 其中的item为PrpUserGradeDto
	 */
	public void powerToSession(HttpServletRequest httpServletRequest,Collection powers){
		HttpSession session = httpServletRequest.getSession();
		//将角色权限信息以session参数的形式写入session
		if(powers!=null && powers.size()>0){
			Iterator it = powers.iterator();
			PrpUserGradeDto powerDto = new PrpUserGradeDto();
			while(it.hasNext()){
				powerDto = (PrpUserGradeDto)it.next();
				String tempStr="";				
				// Check codes x, r and w map to the session keys execute, read and write. Any
				// other code stores its value under an empty key, and a later entry with the same
				// code overwrites an earlier one.
				if(powerDto.getCheckCode().equals("x")){
					tempStr="execute";
				}else  if(powerDto.getCheckCode().equals("r")){
					tempStr="read";
				}else  if(powerDto.getCheckCode().equals("w")){
					tempStr="write";
				}
				session.setAttribute(tempStr,powerDto.getValue());
			}
		}
	}
	
	/**
	 * 从请求中得到系统用户的登录凭证信息
	 * @param httpServletRequest
	 * @return PrpDuserDto
	 */
	public PrpDuserDto getPrpDuserDto(HttpServletRequest httpServletRequest){
		// Only the UserCode and Passwd parameters are copied; nothing is checked here.
		PrpDuserDto userInfo = new PrpDuserDto();
		userInfo.setUserCode(httpServletRequest.getParameter("UserCode"));
		userInfo.setPassword(httpServletRequest.getParameter("Passwd"));
		return userInfo;
	}
}
