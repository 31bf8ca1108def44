/*
 * Struts action that saves, submits, cancels or deletes a special acceptance enquiry, chosen by
 * the request parameter "type". A save loads the existing enquiry by certificate number and type,
 * or starts a new one stamped with the session user. It fills the enquiry from the request, saves
 * it, and lets UIMergeDangerAcceptFacade put the result on the request and session. The other
 * three types act on the enquiry number from the request and forward to a page named after the
 * outcome.
 */
package com.sylarix.mergeDanger.acceptEnquiry.ui.control.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.reins.out.dto.custom.EnquiryDto;
import com.sylarix.reins.out.ui.control.action.UIEnquiryAction;
import com.sylarix.reins.out.ui.control.viewhelper.EnquiryViewHelper;
import com.sylarix.utility.error.UserException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIMergeDangerAcceptEnquiryFacade extends Action
{
	private static final Log logger = LogFactory.getLog(UIMergeDangerAcceptEnquiryFacade.class);
	
		/**
		 * "type" must be present, because a missing parameter throws NullPointerException at the
		 * first equals. If type matches none of the four values, forward stays "" and that empty
		 * name is looked up.
		 */
		public ActionForward execute(	ActionMapping actionMapping,
										ActionForm actionForm,
										HttpServletRequest req,
										HttpServletResponse res ) throws UserException, Exception
		{
			String forward = "" ;
			EnquiryDto enquiryDto = null;
			UIEnquiryAction uiEnquiryAction = new UIEnquiryAction();
			EnquiryViewHelper enquiryViewHelper = new EnquiryViewHelper();

			String enquiryNo = req.getParameter("EnquiryNo");
			String certiNo = req.getParameter("certiNo");
			String certiType = req.getParameter("certiType");
			String type = req.getParameter("type");
			// The save branch returns on its own, so it never reaches the try block below.
			if(type.equals("saveFeoAccept"))//保存和修改
			{
				String conditions = "";
				HttpSession session = req.getSession();
				// enquiryNo must not be null here. An empty value means a new enquiry; any other
				// value means load an existing one.
				if(!enquiryNo.equals(""))
				{
					if(certiType!=null&&!certiType.equals(""))
					{
						// Single quotes are doubled before being put in the SQL text. For example,
						// certiNo O'B becomes O''B inside the quotes.
						conditions = " certiNo = '"+escapeSql(certiNo)+"' and enquiryType = '"+escapeSql(certiType)+"' ";
						enquiryDto = uiEnquiryAction.findAcceptInfoByConditions(certiType,certiNo, conditions);
					}
				}
				else
				{
					//对柜面的保存 服务中心和UIAcceptEnquiryAction的保存不要
					enquiryDto = new EnquiryDto ();
					// The new-enquiry path reads the session attribute "user", while the submit,
					// cancel and delete paths read "prpDuserDto".
					PrpDuserDto user = (PrpDuserDto)session.getAttribute("user");
					String createUserCode = user.getUserCode();
					String createComCode = user.getComCode();
					enquiryDto.getFeoAcceptEnquiryDto().setCreateUserCode(createUserCode);
					enquiryDto.getFeoAcceptEnquiryDto().setCreateComCode(createComCode);
				}
				// The view helper copies form fields onto the loaded or new DTO. saveAccept then
				// returns the enquiry number, which is used for the forward.
				enquiryDto = enquiryViewHelper.getFeoAcceptDto(req,enquiryDto);
				enquiryNo = uiEnquiryAction.saveAccept(enquiryDto,certiType);	
				//将得到的数据写到页面上，供保存之后使用
				new UIMergeDangerAcceptFacade().acceptInfoToRequest(req,enquiryDto);	
				req.setAttribute("content", "\u7279\u522b\u7533\u62a5\u4fe1\u606f\u4fdd\u5b58\u6210\u529f\uff01");
				req.setAttribute("EnquiryNo", enquiryNo);
				forward = "success1";
				return actionMapping.findForward(forward);
			}
			try
			{
				//提交申报
				if(type.equals("verifyAcceptEnquiry"))
				{
					// These are separate ifs, not else-if. Because type holds one value, at most
					// one of them runs.
					HttpSession session = req.getSession();
					PrpDuserDto user = (PrpDuserDto)session.getAttribute("prpDuserDto");
					String operatorCode = user.getUserCode();//操作员
					// The empty string is passed as the last argument.
					uiEnquiryAction.verifyAcceptEnquiry(enquiryNo,certiType,operatorCode,"");
					req.setAttribute("content", "\u63d0\u4ea4\u7533\u62a5\u6210\u529f\uff01");
					req.setAttribute("EnquiryNo", enquiryNo);
					forward = "verifyAcceptEnquirySuccess";
				}
				//不进行申报
				if(type.equals("noverifyAcceptEnquiry"))
				{
					HttpSession session = req.getSession();
					PrpDuserDto user = (PrpDuserDto)session.getAttribute("prpDuserDto");
					String conditions = "";
					String operatorCode = user.getUserCode();//操作员
					Collection acceptUnitEnQueryDtoList = new ArrayList();
					// Replaces enquiryNo with the value the action returns. EnquiryNo is only
					// written back when that value is not empty.
					enquiryNo = uiEnquiryAction.delAcceptAndModifyState(enquiryNo,certiType,certiNo);
					req.setAttribute("content", "\u6b64\u5355\u5df2\u4fee\u6539\u6210\u4e0d\u9700\u8981\u7533\u62a5\u72b6\u6001\uff01");
					if(!"".equals(enquiryNo))
						req.setAttribute("EnquiryNo", enquiryNo);
					forward = "noVerifyAcceptEnquirySuccess";
				}
				//删除特别申报
				if(type.equals("resetAcceptEnquiry"))
				{
					HttpSession session = req.getSession();
					PrpDuserDto user = (PrpDuserDto)session.getAttribute("prpDuserDto");
					String conditions = "";
					String operatorCode = user.getUserCode();//操作员
					Collection acceptUnitEnQueryDtoList = new ArrayList();
					// Same pattern as the cancel branch, but it calls delAccept. The returned
					// number is again only set on the request when it is not empty.
					enquiryNo = uiEnquiryAction.delAccept(enquiryNo,certiType,certiNo);
					req.setAttribute("content", "\u6b64\u5355\u5df2\u5220\u9664\u7279\u522b\u7533\u62a5\uff01");
					if(!"".equals(enquiryNo))
						req.setAttribute("EnquiryNo", enquiryNo);
					forward = "resetAcceptEnquiry";
				}
			}catch(UserException usee)
			{
				throw usee;
			}catch(SQLException sqle)
			{
				throw sqle;
			}catch(Exception e)
			{
				throw e;
			}
			return actionMapping.findForward( forward ) ;
	}

	//转义单引号，防止拼接SQL条件时注入
	private static String escapeSql(String value)
	{
		// Doubles each single quote and returns null for null, so "a'b" becomes "a''b".
		return value == null ? null : value.replace("'", "''");
	}
}
