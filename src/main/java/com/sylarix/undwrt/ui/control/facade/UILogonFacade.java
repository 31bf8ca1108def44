/*
 * Logs a user into the underwriting system. It loads the stored user by code and fills a
 * PrpDuserDto with the submitted password, company code, session id and login time, then passes it
 * to UIPowerAction.login. Once login returns normally, the session receives the user code and
 * name, the company name and market type, the user DTO under two keys, the user's grades and an
 * empty task-submit map. Pending-task data is then placed on the request. Any exception along the
 * way ends in the "failure" forward with logonFlag "false".
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.platform.bl.facade.BLPrpDcompanyFacade;
import com.sylarix.platform.dto.domain.PrpDcompanyDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.ui.control.action.LogUtils;
import com.sylarix.platform.ui.control.action.UIPowerAction;
import com.sylarix.platform.ui.model.PrpDcompanyFindByPrimaryKeyCommand;
import com.sylarix.platform.ui.model.PrpDuserFindByPrimaryKeyCommand;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.undwrt.ui.control.action.UILogonAction;
import com.sylarix.undwrt.ui.control.viewhelper.WfLogQueryViewHelper;
import com.sylarix.utility.error.UserException;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UILogonFacade extends Action {

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest req,
			HttpServletResponse res) throws UserException, Exception {

		String forward = ""; // 返回页面的代码
		String conditions = "";
		Collection prpUserGradeDtoList = new ArrayList();

		HttpSession session = req.getSession();

		String UserCode = req.getParameter("UserCode");
		String Password = req.getParameter("Password");
		// If UserCode is absent, the trim in the grade lookup throws at the latest, and the catch
		// turns that into a failure.
		String ComCode = req.getParameter("ComCode");

		try {
			// 对数据库中user信息进行校验
			PrpDuserDto prpDuserDto = new PrpDuserDto();

			DateTime now = new DateTime(new Date(), DateTime.YEAR_TO_SECOND);

			prpDuserDto.setUserCode(UserCode);

			PrpDuserFindByPrimaryKeyCommand prpDuserFindByPrimaryKeyCommand = new PrpDuserFindByPrimaryKeyCommand(
					prpDuserDto.getUserCode());
			PrpDuserDto PrpDuserDtoTemp = (PrpDuserDto) prpDuserFindByPrimaryKeyCommand
					.execute();
			// A user lookup that returns null throws NullPointerException here, which ends in the
			// failure forward.
			prpDuserDto.setUserName(PrpDuserDtoTemp.getUserName());
			
			prpDuserDto.setPassword(Password);
			
			prpDuserDto.setComCode(ComCode);
			prpDuserDto.setLoginComCode(ComCode);
			prpDuserDto.setLoginSystemCode("undwrt");
			prpDuserDto.setSid(session.getId());
			prpDuserDto.setLoginTime(now);

			prpDuserDto.setLoginSystem("核保核赔处理系统");

			// Success depends only on login returning normally; any exception it throws leads to
			// the failure path.
			UIPowerAction.login(prpDuserDto);

			PrpDcompanyFindByPrimaryKeyCommand prpDcompanyFindByPrimaryKeyCommand = new PrpDcompanyFindByPrimaryKeyCommand(
					prpDuserDto.getComCode());
			PrpDcompanyDto prpDcompanyDto = (PrpDcompanyDto) prpDcompanyFindByPrimaryKeyCommand
					.execute();

			InetAddress.getByName("");

			prpDuserDto.setRemoteAddr("local:" + InetAddress.getLocalHost()
					+ " " + "server:" + req.getRemoteAddr());

			// forward is set to "success" before the session is filled, so if a later step throws,
			// the catch resets it to "failure" while attributes already stored stay in the
			// session.
			forward = "success";

			// 将当前用户信息存储到session中
			session.setAttribute("myUserCode", prpDuserDto.getUserCode());
			session.setAttribute("myUserName", prpDuserDto.getUserName());

			session.setAttribute("myComCode", ComCode);
			BLPrpDcompanyFacade blPrpDcompanyFacade = new BLPrpDcompanyFacade();
			PrpDcompanyDto prpDcompanyDtoComCode = blPrpDcompanyFacade.findByPrimaryKey(ComCode);
			// When the company is not found, myComCName and MarketType are simply not set.
			if (prpDcompanyDtoComCode != null) {
				session.setAttribute("myComCName",
						prpDcompanyDtoComCode.getComCName());
				session.setAttribute("MarketType",
						prpDcompanyDtoComCode.getMarketType());

			}

			// The same DTO object is stored under both "prpDuserDto" and "user".
			session.setAttribute("prpDuserDto", prpDuserDto);

			// 用户信息放入session（user,Grade）
			session.setAttribute("user", prpDuserDto);
			UILogonAction uILogonAction = new UILogonAction();
			// Quotes in the trimmed user code are doubled before it is embedded in the grade
			// condition.
			conditions = " UserCode = '" + StringUtils.replace(UserCode.trim(), "'", "''") + "'";
			prpUserGradeDtoList = uILogonAction.getUserGrade(conditions);
			session.setAttribute("UserGrade", prpUserGradeDtoList);

			req.setAttribute("logonFlag", "true");

			prpDuserDto = (PrpDuserDto) session.getAttribute("prpDuserDto");

			LogUtils.info(prpDuserDto, "login", prpDuserDto.getUserName()
					+ " 登录双核系统成功");

			// 将待处理工作量显示到流程处理中心待办工作列表
			WfLogQueryViewHelper wfLogQueryViewHelper = new WfLogQueryViewHelper();
			wfLogQueryViewHelper.setTaskMessage(req);

			// 初始化task提交历史的HashTable
			HashMap taskSubmitHashTable = new HashMap();
			// Each login stores a new empty map, replacing any map left from an earlier login in
			// the same session.
			session.setAttribute("TaskSubmitHashTable", taskSubmitHashTable);
		} catch (Exception e) {
			e.printStackTrace();
			forward = "failure";
			// This replaces the "true" logonFlag set earlier when the failure happens after that
			// point.
			req.setAttribute("logonFlag", "false");
		}
		return actionMapping.findForward(forward);
	}

}
