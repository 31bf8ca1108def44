/*
 * Struts action for the special-declaration (特别申报) page that branches on the request parameter
 * "type". The branches save an acceptance enquiry, submit it, mark it as needing no declaration,
 * or delete it. Each branch calls UIEnquiryAction to persist the change, writes a result message
 * and usually the enquiry number to the request, and picks a forward name. Whichever branch ran,
 * the workflow log's reinsurance status is then refreshed for the same certificate type and
 * number, and the forward name is resolved through the mapping.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.reins.out.dto.custom.EnquiryDto;
import com.sylarix.reins.out.ui.control.action.UIEnquiryAction;
import com.sylarix.reins.out.ui.control.viewhelper.EnquiryViewHelper;
import com.sylarix.undwrt.ui.control.viewhelper.WfLogQueryViewHelper;
import com.sylarix.utility.error.UserException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIAcceptEnquiryFacade extends Action {

	private static final Log logger = LogFactory
			.getLog(UIAcceptEnquiryFacade.class);

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest req,
			HttpServletResponse res) throws UserException, Exception {
		String forward = "";
		EnquiryDto enquiryDto = null;
		UIEnquiryAction uiEnquiryAction = new UIEnquiryAction();
		EnquiryViewHelper enquiryViewHelper = new EnquiryViewHelper();
		
		WfLogQueryViewHelper wfLogQueryViewHelper = new WfLogQueryViewHelper();
		

		// 请求参数
		String enquiryNo = "";
		String certiNo ="";
		String certiType = "";
		enquiryNo = req.getParameter("EnquiryNo");
		certiNo = req.getParameter("certiNo");
		certiType = req.getParameter("certiType");
		String type = req.getParameter("type");

		try {
			// 保存特别申报信息
			if (type.equals("saveFeoAccept")) {
				String conditions = "";
				HttpSession session = req.getSession();

				// A non-empty enquiry number means an existing record, which is loaded by
				// certificate number and type; when certiType is empty no lookup happens and
				// enquiryDto stays null.
				if (!enquiryNo.equals("")) {
					if(certiType!=null&&!certiType.equals("")){
						// Values are embedded in the SQL text after escapeSql doubles single
						// quotes, so a certiNo of A'1 becomes 'A''1'.
						conditions = " certiNo = '"+escapeSql(certiNo)+"' and enquiryType = '"+escapeSql(certiType)+"' ";
			        	enquiryDto = uiEnquiryAction.findAcceptInfoByConditions(certiType,certiNo,conditions);
					}
					} else {
					// An empty enquiry number starts a new record, stamped with the creator's user
					// code and company code from the session attribute "user"; the other branches
					// read "prpDuserDto" instead.
					enquiryDto = new EnquiryDto();
 
					PrpDuserDto user=(PrpDuserDto)session.getAttribute("user");
					String createUserCode = user.getUserCode();
					String createComCode = user.getComCode();
					enquiryDto.getFeoAcceptEnquiryDto().setCreateUserCode(createUserCode);
					enquiryDto.getFeoAcceptEnquiryDto().setCreateComCode(createComCode);
				}
				
				// Request fields are copied into the DTO before saving, and saveAccept returns the
				// enquiry number that replaces the request's, so a newly created record's number
				// reaches the page.
				enquiryDto = enquiryViewHelper
						.getFeoAcceptDto(req, enquiryDto);
				
				enquiryNo = uiEnquiryAction.saveAccept(enquiryDto,certiType);
				
				enquiryViewHelper.acceptInfoToRequest(req, enquiryDto);
				
				req.setAttribute("content", "特别申报信息保存成功！");
				req.setAttribute("EnquiryNo",enquiryNo);
				forward = "success1";
				
			}
			
		
			
			if (type.equals("verifyAcceptEnquiry")) {
				HttpSession session = req.getSession();
				PrpDuserDto user = (PrpDuserDto) session.getAttribute("prpDuserDto");
				String operatorCode = user.getUserCode();			
	        	uiEnquiryAction.verifyAcceptEnquiry(enquiryNo, certiType, operatorCode,"");	        	
	        	req.setAttribute("content", "提交申报成功！");
				req.setAttribute("EnquiryNo",enquiryNo);							
				forward = "verifyAcceptEnquirySuccess";
			}
			
			if (type.equals("noverifyAcceptEnquiry")) {
				
				HttpSession session = req.getSession();
				PrpDuserDto user = (PrpDuserDto) session.getAttribute("prpDuserDto");
				
				String conditions = "";
	        	
				String operatorCode = user.getUserCode();	
	        	List<EnquiryDto> acceptInfoList = new ArrayList<EnquiryDto>();
	        	
				  // The returned enquiry number goes on the request only when non-empty; the reset
				  // branch below does the same with delAccept.
				  enquiryNo = uiEnquiryAction.delAcceptAndModifyState(enquiryNo,certiType,certiNo);
	        	 

				  req.setAttribute("content", "此单已修改成不需要申报状态！");
					if (!"".equals(enquiryNo)) {
						req.setAttribute("EnquiryNo", enquiryNo);
					}
					
					forward = "noVerifyAcceptEnquirySuccess";				
			}
			
			if (type.equals("resetAcceptEnquiry")) {
				
				HttpSession session = req.getSession();
				PrpDuserDto user = (PrpDuserDto) session.getAttribute("prpDuserDto");
				
				String conditions = "";
	        	
				String operatorCode = user.getUserCode();	
				
				List<EnquiryDto> acceptInfoList = new ArrayList<EnquiryDto>();
	        	
				  enquiryNo = uiEnquiryAction.delAccept(enquiryNo,certiType,certiNo);
	        	 

				  req.setAttribute("content", "此单已删除特别申报！");
					if (!"".equals(enquiryNo)) {
						req.setAttribute("EnquiryNo", enquiryNo);
					}
					
					forward = "resetAcceptEnquiry";				
			}
			
			
			// Runs after every branch, and also when type matched none of them.
			wfLogQueryViewHelper.updateWflogReinsStatus(certiType, certiNo);
			
		} 
		catch (UserException usee) {
			// Each catch rethrows the exception unchanged, so it reaches the caller exactly as
			// thrown.
			throw usee;

		} catch (SQLException sqle) {
			throw sqle;

		} catch (Exception e) {
			throw e;
		}

		// If no branch matched, forward is still the empty string passed to findForward.
		return actionMapping.findForward(forward);
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Null passes through; otherwise each single quote is doubled, so O'Brien becomes
		// O''Brien.
		return value == null ? null : value.replace("'", "''");
	}

}
