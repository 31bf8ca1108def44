/*
 * Withdraws a bill from the workflow: submitTask reads the business number from the request, takes
 * the logged-on user from the session and returns whatever BLWfLogFacade.retract reports.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.sysframework.exceptionlog.UserException;
import com.sylarix.undwrt.bl.facade.BLWfLogFacade;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * SWFlow2工作流撤销任务的调用入口
 */
public class UICommonRetractAction {

	/*构造函数*/
	public UICommonRetractAction() {

	}
	
	/**
	 * 撤销单证
	 * @param  req.getParameter()参数说明：
	 * businessNo  String    回退任务的业务号
	 * @throws Exception
	 * @return boolean  表示该回退是否执行成功
	 */
	public boolean submitTask(HttpServletRequest req) throws Exception {
		boolean blnReturn = false;
		try{
		  String businessNo = req.getParameter("businessNo");
		  // getSession(true) creates a session when none exists; the user attribute is then null
		  // and goes to retract as null.
		  HttpSession session = req.getSession(true);
		  PrpDuserDto prpDuserDto = (PrpDuserDto)session.getAttribute("prpDuserDto");
		  BLWfLogFacade blWflogFacade = new BLWfLogFacade();
		  blnReturn = blWflogFacade.retract(businessNo,prpDuserDto);
		  return blnReturn;
		}catch(UserException usee){
			throw usee;
		}catch(Exception e){
			throw e;
		}
		
	}
}
