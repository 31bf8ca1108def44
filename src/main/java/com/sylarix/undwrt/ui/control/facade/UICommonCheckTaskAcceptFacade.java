/*
 * Struts action that prepares the reinsurance special-declaration (acceptance) page when
 * AcceptanceFlag is "1". execute puts certiNo, certiType and riskCode in the session and loads the
 * acceptance enquiry through UIEnquiryAction. For proposals ("T") and endorsements ("E") with more
 * than one danger unit, it builds an HTML option list from the units whose acceptanceflag is 10 or
 * 11, plus a whole-policy entry. Business whose underwrite flag is 1, 2 or 3 is rejected with a
 * UserException. acceptInfoToRequest then copies the enquiry DTO's parts into request attributes
 * and the session, while escapeSql and escapeHtml quote values placed into query conditions and
 * markup.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.reins.out.bl.facade.BLPrpPdangerUnitFacade;
import com.sylarix.reins.out.bl.facade.BLPrpTdangerUnitFacade;
import com.sylarix.reins.out.dto.custom.EnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.dto.domain.FeoAcceptEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsWflogDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.ui.control.action.UIEnquiryAction;
import com.sylarix.reins.out.ui.control.viewhelper.EnquiryViewHelper;
import com.sylarix.undwrt.ui.control.action.UICommonDangerInfoAction;
import com.sylarix.undwrt.ui.control.action.UIPrpallAction;
import com.sylarix.utility.error.UserException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UICommonCheckTaskAcceptFacade extends Action {
	private static final Log logger = LogFactory
	.getLog(UICommonCheckTaskFacade.class);
	
	/**
	 * Returns the "acceptance" forward once data is prepared; when AcceptanceFlag is missing or
	 * not "1", or certiType is "C", forward stays the empty string and that is what findForward
	 * receives.
	 */
	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest req,
			HttpServletResponse res) throws UserException, Exception {

		String forward = "";
		HttpSession session = req.getSession();
		String acceptanceFlag = req.getParameter("AcceptanceFlag"); 
		String Classcode = req.getParameter("ClassCode");
		// ClassCode is echoed back to the view whatever the flag holds.
		req.setAttribute("ClassCode",Classcode);

		if (acceptanceFlag != null) {
			// Trimming first lets a padded value such as " 1" still match "1".
			acceptanceFlag = acceptanceFlag.trim();
			if (acceptanceFlag != null && acceptanceFlag.equals("1")) { // 更改特别申报标记


				String certiNo = req
						.getParameter("certiNo");
				String certiType = req
						.getParameter("certiType");
				String riskCode = req.getParameter("riskCode");
				// These three values are kept in the session, so they outlive this request.
				session.setAttribute("certiNo", certiNo);
				session.setAttribute("certiType", certiType);
				session.setAttribute("riskCode", riskCode);
			
				String conditions = "";
				String conditions1 = "";
				String verifyFlag = "";
				ArrayList dangerDescs = new ArrayList();
				ArrayList dangerNos =new ArrayList();
				ArrayList feoReinsWflogList1 = new ArrayList();
				String conditionsT = "";
				String conditionsT1 = "";
				String conditionsP = "";
				String conditionsP1 = "";
				// dangerNo starts as the requested unit but is overwritten by the loops over
				// danger units further down.
				int dangerNo = 0;
				int dangerNo2 = 0;
				String dangerDesc ="";
				String str = "";
				boolean flag = false;
				String dangerNoStr = req.getParameter("dangerNo");
				
				// flag means a specific danger unit was requested; a missing or empty parameter
				// means the whole certificate, and a non-numeric value makes parseInt throw
				// NumberFormatException.
				if (dangerNoStr != null && !"".equals(dangerNoStr)){
					flag = true;
					dangerNo = Integer.parseInt(dangerNoStr);
				}
				UIEnquiryAction uiEnquiryAction = new UIEnquiryAction();
				EnquiryViewHelper enquiryViewHelper = new EnquiryViewHelper();
				EnquiryDto enquiryDto = new EnquiryDto();
				EnquiryDto enquiryDto1 = new EnquiryDto();
				FeoAcceptEnquiryDto feoAcceptEnquiryDto = null;
				
				Collection enquiryList = null;
				//取受理表数据
				if (certiType != null && !certiType.equals("")) {

					// With a unit number the condition narrows to that unit, e.g. certiNo X, type
					// T and unit 2 give " certiNo = 'X' and enquiryType = 'T' and dangerNo = '2'".
					if (flag){
						conditions = " certiNo = '" + escapeSql(certiNo)
								+ "' and enquiryType = '" + escapeSql(certiType)
								+ "' and dangerNo = '" + dangerNo + "'";
					}else{
						conditions = " certiNo = '" + escapeSql(certiNo)
								+ "' and enquiryType = '" + escapeSql(certiType)+ "' ";
					}

					// This first lookup result is what acceptInfoToRequest shows unless the
					// verifyFlag "3" branch below replaces it.
					enquiryDto = uiEnquiryAction.findAcceptInfoByConditions(certiType,certiNo,conditions);
				}
				if (certiType != null && !certiType.equals("")) { 
					conditions1 = " certiNo = '" + escapeSql(certiNo)
							+ "' and enquiryType = '" + escapeSql(certiType)+ "' ";
					// Repeats the lookup and reads the danger unit number and verify flag stored
					// on the enquiry header.
					feoAcceptEnquiryDto = uiEnquiryAction.findAcceptInfoByConditions(certiType,certiNo,conditions).getFeoAcceptEnquiryDto();
					dangerNo2 = feoAcceptEnquiryDto.getDangerNo();
					verifyFlag = feoAcceptEnquiryDto.getVerifyFlag();
					// When verifyFlag is "3" and the stored unit number is non-zero, the enquiry
					// is cut down to its first danger unit and first workflow log entry, and it
					// replaces enquiryDto.
					if ("3".equals(verifyFlag)){
						conditions1 = " certiNo = '" + escapeSql(certiNo)
								+ "' and enquiryType = '" + escapeSql(certiType)
								+ "' and dangerNo = '" + dangerNo2+ "' and verfyFlag ='" + verifyFlag+ "'";
						enquiryDto1 = uiEnquiryAction.findAcceptInfoByConditions(certiType,certiNo,conditions);
						if (dangerNo2 != 0){
							ArrayList feoAcceptDangerUnitList = (ArrayList) enquiryDto1.getFeoAcceptDangerUnitList();
							ArrayList feoReinsWflogList = (ArrayList) enquiryDto1.getFeoReinsWflogList();
							// Only the first log entry is kept; a null or empty list leaves
							// feoReinsWflogList1 empty.
							if (feoReinsWflogList != null && feoReinsWflogList.size() > 0){
								FeoReinsWflogDto feoReinsWflog = (FeoReinsWflogDto) feoReinsWflogList.get(0);
								feoReinsWflogList1.add(feoReinsWflog);
							}
							enquiryDto1.setFeoReinsWflogList(feoReinsWflogList1);
							// Requires the danger unit list to be non-null and non-empty,
							// otherwise the cast or get(0) throws.
							FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = (FeoAcceptDangerUnitDto) feoAcceptDangerUnitList.get(0);
							ArrayList feoAcceptDangerUnitList1 = new ArrayList();
							feoAcceptDangerUnitList1.add(feoAcceptDangerUnitDto);
							enquiryDto1.setFeoAcceptDangerUnitList(feoAcceptDangerUnitList1);
							enquiryDto  = enquiryDto1;
						}
					}
					// "".trim() is just "", so this turns the int into text, e.g. 5 becomes "5".
					req.setAttribute("dangerNo2",dangerNo2 + "".trim());
					req.setAttribute("verifyFlag", verifyFlag);
				}
				
				// 查询该业务号下的所有危险单位信息
				UIPrpallAction uiPrpallAction = new UIPrpallAction();
				// This default is not 1, 2 or 3, so a certiType other than T, E or P passes the
				// underwrite check below.
				String underwriteFlag ="9";
				//如果是投保单
				if(certiType.equals("T")){
					PrpTmainDto prpTmainDto = uiPrpallAction.getPrpTmain(certiNo);
					underwriteFlag = prpTmainDto.getUnderWriteFlag();
					// conditionsT selects the proposal's units flagged 10 or 11, and conditionsT1
					// selects all of its units; the count of all units decides whether a choice
					// list is offered.
					conditionsT = "proposalNo = '" + escapeSql(certiNo)
							+ "' and acceptanceflag in('10','11') ";
					conditionsT1 = "proposalNo = '" + escapeSql(certiNo)
							+ "' ";
					BLPrpTdangerUnitFacade blPrpTdangerUnitFacade = new BLPrpTdangerUnitFacade();
					ArrayList prptdangerUnitDtos = blPrpTdangerUnitFacade.findByConditions(conditionsT);
					ArrayList prptdangerUnitDtos1 = blPrpTdangerUnitFacade.findByConditions(conditionsT1);
					// Single-unit proposals skip the option list and go straight to the common
					// underwrite check.
					if (prptdangerUnitDtos1 != null && prptdangerUnitDtos1.size() > 1){
						Iterator iteratorT = prptdangerUnitDtos.iterator();
						while(iteratorT.hasNext()){
							PrpTdangerUnitDto prpTdangerUnitDto = (PrpTdangerUnitDto) iteratorT.next();
							dangerNo = prpTdangerUnitDto.getDangerNo();
							dangerDesc = prpTdangerUnitDto.getDangerDesc();
							dangerDescs.add(dangerDesc);
							// dangerNo is autoboxed to Integer; dangerNos and dangerDescs stay
							// index-aligned.
							dangerNos.add(dangerNo);
						}
					
						// size() > 1 already holds here, so the list is built whenever at least
						// one flagged unit exists. For example, flagged units 1 "A" and 3 "B" give
						// options "1-A" and "3-B" plus a selected value 0 for the whole policy.
						if (prptdangerUnitDtos1.size() > 1 && dangerNos.size() >= 1){
							for (int i = 0;i < dangerNos.size();i++){
								str = str + "<option value='" + dangerNos.get(i) + "'>" + dangerNos.get(i)
								+ "-" + escapeHtml(String.valueOf(dangerDescs.get(i))) + "</option>\n";
							}
							str = str +"<option value='0' selected='selected' >整单申报</option>\n";
							req.setAttribute("str", str);
						}else if (prptdangerUnitDtos.size() == 1 ){
							if (underwriteFlag.equals("1") || underwriteFlag.equals("2") 
									|| underwriteFlag.equals("3")){
								throw new UserException(-98,-3002,"UICommonCheckTaskFacade","该业务已经核保通过或者下发修改,不允许修改特别申报信息");
							}else{
								req.setAttribute("str", "");
								acceptInfoToRequest(req, enquiryDto);
								forward = "acceptance";
								return actionMapping.findForward(forward);
							}
						}
						underwriteFlag = prpTmainDto.getUnderWriteFlag();
					}
					
				}else if(certiType.equals("E")){//如果是批单
					// The endorsement path repeats the proposal path, using endorseNo against the
					// endorsement danger unit table.
					PrpPheadDto prpPheadDto = uiPrpallAction.getPrpPhead(certiNo);
					underwriteFlag = prpPheadDto.getUnderWriteFlag();
					conditionsP = "endorseNo = '" + escapeSql(certiNo)
							+ "' and acceptanceflag in('10','11') ";
					conditionsP1 = "endorseNo = '" + escapeSql(certiNo)
							+ "' ";
					BLPrpPdangerUnitFacade blPrpPdangerUnitFacade = new BLPrpPdangerUnitFacade();
					ArrayList prpPdangerUnitDtos = blPrpPdangerUnitFacade.findByConditions(conditionsP);
					ArrayList prpPdangerUnitDtos1 = blPrpPdangerUnitFacade.findByConditions(conditionsP1);
					if (prpPdangerUnitDtos1 != null && prpPdangerUnitDtos1.size() > 1){
						Iterator iteratorP = prpPdangerUnitDtos.iterator();
						while(iteratorP.hasNext()){
							PrpPdangerUnitDto prpPdangerUnitDto = (PrpPdangerUnitDto) iteratorP.next();
							dangerNo = prpPdangerUnitDto.getDangerNo();
							dangerDesc = prpPdangerUnitDto.getDangerDesc();
							dangerDescs.add(dangerDesc);
							dangerNos.add(dangerNo);
						}
						if (prpPdangerUnitDtos1.size() > 1 && dangerNos.size() >= 1){
							for (int i = 0;i < dangerNos.size();i++){
								str = str + "<option value='" + dangerNos.get(i) + "'>" + dangerNos.get(i)
								+ "-" + escapeHtml(String.valueOf(dangerDescs.get(i))) + "</option>\n";
							}
							str = str +"<option value='0' selected='selected' >整单申报</option>\n";
							req.setAttribute("str", str);
						}else if (prpPdangerUnitDtos.size() == 1){
							if (underwriteFlag.equals("1") || underwriteFlag.equals("2") 
									|| underwriteFlag.equals("3")){
								throw new UserException(-98,-3002,"UICommonCheckTaskFacade","该业务已经核保通过或者下发修改,不允许修改特别申报信息");
							}else{
								req.setAttribute("str", "");
								acceptInfoToRequest(req, enquiryDto);
								forward = "acceptance";
								return actionMapping.findForward(forward);
							}
						}
						underwriteFlag = prpPheadDto.getUnderWriteFlag();
					}
					
				}else if(certiType.equals("P")){
					// Policies only supply the underwrite flag; no option list is built for them.
					PrpCmainDto prpCmainDto = uiPrpallAction.getPrpCmain(certiNo);
					underwriteFlag = prpCmainDto.getUnderWriteFlag();
				}
					// Common gate: flags 1, 2 or 3 abort with a message saying the business has
					// already passed underwriting or been sent back for modification, so its
					// special declaration cannot be changed.
					if (underwriteFlag.equals("1") || underwriteFlag.equals("2") 
							|| underwriteFlag.equals("3")){
						throw new UserException(-98,-3002,"UICommonCheckTaskFacade","该业务已经核保通过或者下发修改,不允许修改特别申报信息");
					}
					if (!"C".equals(certiType)){
						acceptInfoToRequest(req, enquiryDto); 
						forward = "acceptance";
					}
			} 
		}
		return actionMapping.findForward(forward);
	}
	
	/**
	 * Unless acceptEnquiryFlag is "1", UICommonDangerInfoAction first adds its danger acceptance
	 * data to the request. The enquiry's header, danger unit list and workflow log list then
	 * become request attributes, and the whole DTO is stored in the session as "enquiryDto".
	 * enquiryDto must be non-null.
	 */
	public void acceptInfoToRequest(HttpServletRequest httpServletRequest,
			EnquiryDto enquiryDto) throws Exception {
		 
		  
		UICommonDangerInfoAction uiCommonDangerInfoAction = new UICommonDangerInfoAction();

		String acceptEnquiryFlag = httpServletRequest
				.getParameter("acceptEnquiryFlag");
		if (!"1".equals(acceptEnquiryFlag)) {
           uiCommonDangerInfoAction.getShowDangerAcceptanceInfo(httpServletRequest);
		}
		httpServletRequest.setAttribute("feoAcceptEnquiryDto",
				enquiryDto.getFeoAcceptEnquiryDto());
		httpServletRequest.setAttribute("feoAcceptDangerUnitList",
				enquiryDto.getFeoAcceptDangerUnitList()); 

		httpServletRequest.setAttribute("feoReinsWflogList",
				enquiryDto.getFeoReinsWflogList()); 
		HttpSession session = httpServletRequest.getSession();
		session.setAttribute("enquiryDto", enquiryDto);
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Null passes through; otherwise each quote is doubled, e.g. O'Neil becomes O''Neil, so
		// the value cannot end the quoted SQL literal early.
		return value == null ? null : value.replace("'", "''");
	}

	// 转义HTML文本中的特殊字符
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		// "&" is replaced first so the entities added by the later replacements are not escaped
		// again; e.g. a<b becomes a&lt;b.
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}
}
