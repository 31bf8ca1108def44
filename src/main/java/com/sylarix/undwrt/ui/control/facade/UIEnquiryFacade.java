/*
 * Handles facultative reinsurance enquiry requests as a Struts action, choosing its work from the
 * request parameter "type". The branches cover several tasks: submitting enquiries or certificates
 * to reinsurance, saving enquiry data for proposals, policies, endorsements or claims, loading
 * enquiries by danger number, saving and submitting deductible enquiries, and returning a withhold
 * flag for a reinsurer. Each branch reads request parameters and calls the enquiry, workflow-query
 * and premium actions or business facades. It then puts results and messages on the request and
 * names a mapping forward. Unless the type is "checked", or "chooseDangerNo", which returns early,
 * the workflow log's reinsurance status for certiType and certiNo is updated after the branch
 * completes.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.claim.bl.facade.BLCompensateFacade;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.reins.in.ui.control.action.UIReinsVerify;
import com.sylarix.reins.out.bl.facade.BLEnquiryFacade;
import com.sylarix.reins.out.dto.custom.EnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.ui.control.action.UIEnquiryAction;
import com.sylarix.reins.out.ui.control.viewhelper.EnquiryViewHelper;
import com.sylarix.reins.utility.dto.domain.PrpDReinsDto;
import com.sylarix.reins.utility.ui.control.action.UIPrpDReinsAction;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.undwrt.bl.facade.BLReinsFacade;
import com.sylarix.undwrt.ui.control.action.UIPrpallAction;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;
import com.sylarix.undwrt.ui.control.viewhelper.WfLogQueryViewHelper;
import com.sylarix.utility.error.UserException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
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

/**
 * Keeps no per-request data in fields; every collaborator is created inside execute.
 */
public class UIEnquiryFacade extends Action {
	private static final Log logger = LogFactory.getLog(UIEnquiryFacade.class);

	@Override
	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
			HttpServletRequest req, HttpServletResponse res)
			throws UserException, Exception{
		// Stays empty unless a branch sets it; this is the name finally passed to findForward.
		String forward = "";
		EnquiryDto enquiryDto = null;
		// These lists are refilled for each certificate type before UpdateEnquiryDto;
		// dangerCoinsList is never filled in this method and is passed empty.
		ArrayList itemKindList = new ArrayList();
		ArrayList engageList = new ArrayList();
		ArrayList exchRateList = new ArrayList();
		ArrayList dangerCoinsList = new ArrayList();
		UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
		UIPrpallAction uiPrpallAction = new UIPrpallAction();
		UIEnquiryAction uiEnquiryAction = new UIEnquiryAction();
		EnquiryViewHelper enquiryViewHelper = new EnquiryViewHelper();
		WfLogQueryViewHelper wfLogQueryViewHelper = new WfLogQueryViewHelper();

		// Read as a single value here; the verify and save branches reread all posted EnquiryNo
		// values as an array.
		String enquiryNo = req.getParameter("EnquiryNo");
		String certiNo = req.getParameter("certiNo");
		String certiType = req.getParameter("certiType");
		String type = req.getParameter("type");
		String policyNo = "";

		try {
			// 结束提交再保的操作
			if (type.equals("verifyEnquiry")) {
				// The operator code comes from the logged-in user held in the session under
				// "prpDuserDto".
				HttpSession session = req.getSession();
				PrpDuserDto user = (PrpDuserDto) session
						.getAttribute("prpDuserDto");
				String operatorCode = user.getUserCode();

				String[] enquiryNoS = req.getParameterValues("EnquiryNo");
				enquiryNo = "";

				// Each posted enquiry is verified in order, and enquiryNo is rebuilt as a
				// "<br/>"-prefixed list for display. For example, A and B give "<br/>A<br/>B".
				for (int i = 0; i < enquiryNoS.length; i++) {
					uiEnquiryAction.verifyEnquiry(enquiryNoS[i], operatorCode);
					enquiryNo = enquiryNo + "<br/>" + enquiryNoS[i];
				}
				req.setAttribute("content", "提交再保成功！");
				req.setAttribute("EnquiryNo", enquiryNo);
				forward = "verifyEnquirySuccess";
			}
			// 调用再保接口提交再保
			else if (type.equals("reinsVerify")) {
				String proposalNo = null;
				proposalNo = req.getParameter("proposalNo");
				policyNo = req.getParameter("policyNo");
				String riskCode = req.getParameter("riskCode");
				String classCode = req.getParameter("hiClassCode");
				String endorNo = req.getParameter("endorNo");

				String CertiType = null;
				if (logger.isDebugEnabled()) {
					logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - ffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff"
							+ "   " + proposalNo); //$NON-NLS-1$
				}
				// A non-empty proposal number selects certificate type "T". Otherwise the
				// endorsement number is used with type "E", e.g. proposalNo "" and endorNo "E1"
				// submit ("E", "E1").
				if (proposalNo != null && !proposalNo.equals("")) {
					certiNo = proposalNo;
					CertiType = "T";
					if (logger.isDebugEnabled()) {
						logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - step1=========================================================="); //$NON-NLS-1$
					}
				} else {
					certiNo = endorNo;
					CertiType = "E";
				}
				if (logger.isDebugEnabled()) {
					logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - ------------------certiNo"
							+ certiNo); //$NON-NLS-1$
				}
				UIReinsVerify uiReinsVerify = new UIReinsVerify();
				uiReinsVerify.ReinsVerify(CertiType, certiNo, policyNo,
						classCode, riskCode);
				req.setAttribute("content", "提交再保成功！");
				req.setAttribute("EnquiryNo", enquiryNo);
				forward = "verifyEnquirySuccess";
			} else if (type.equals("saveReinsReceive")) {
				// A dangerNo of "999" means all dangers: the loop then walks the danger numbers
				// stored in the session. Any other value makes one pass with the first posted
				// enquiry number.
				String dangerNo = req.getParameter("dangerNo");
				String[] enquiryNoS = req.getParameterValues("EnquiryNo");
				List dangerNoList = new ArrayList();
				Collection enquiryList = new ArrayList();
				// This placeholder element only makes the single-danger case loop exactly once;
				// its value is never read.
				dangerNoList.add(1);
				if ("999".equals(dangerNo)) {
					dangerNoList = (List) req.getSession().getAttribute(
							"dangerNoList");
				}
				for (int i = 0; i < dangerNoList.size(); i++) {
					int idangerNo = 1;
					if ("999".equals(dangerNo)) {
						idangerNo = Integer.parseInt(dangerNoList.get(i)
								.toString());
						// With "999", enquiry numbers pair with session danger numbers by index. A
						// danger with no matching posted number gets "" and so a new EnquiryDto.
						if (enquiryNoS.length > i) {
							enquiryNo = enquiryNoS[i];
						} else {
							enquiryNo = "";
						}
					} else {
						idangerNo = Integer.parseInt(dangerNo);
						enquiryNo = enquiryNoS[i];
					}
					if (enquiryNo != null && !enquiryNo.equals("")) {
						enquiryDto = uiEnquiryAction.findByPK(enquiryNo);
						String verifyFlag = enquiryDto.getFeoEnquiryDto()
								.getVerifyFlag();
						// Enquiries whose verify flag is 1, 2 or 3 cannot be edited. The thrown
						// message names the state that matches the flag.
						if ("1".equals(verifyFlag) || "2".equals(verifyFlag)
								|| "3".equals(verifyFlag)) {
							String statusStr = "";
							if ("1".equals(verifyFlag)) {
								statusStr = "待确认";
							} else if ("2".equals(verifyFlag)) {
								statusStr = "待通过";
							} else if ("3".equals(verifyFlag)) {
								statusStr = "通过";
							}
							throw new Exception("询价单为" + statusStr
									+ "状态,不允许修改保存!");
						}
						// An existing enquiry keeps its stored danger number, which overrides the
						// one from the session or the parameter.
						idangerNo = enquiryDto.getFeoEnquiryDto().getDangerNo();
					} else {
						enquiryDto = new EnquiryDto();
					}
					enquiryDto = enquiryViewHelper.getReinsReceiveDto(req,
							enquiryDto, idangerNo);
					// Item kinds, engagements and exchange rates are loaded by certificate type.
					// For "E" the first two come from the posted policyNo, while the rates still
					// use certiNo.
					if (certiType.equals("T")) {
						itemKindList = (ArrayList) uiWflogQueryAction
								.getPrpTitemKindList(certiNo);
						engageList = (ArrayList) uiWflogQueryAction
								.getPrpTengageList(certiNo);
						exchRateList = (ArrayList) uiPrpallAction.getExchRate(
								certiType, certiNo);
					} else if (certiType.equals("P")) {
						itemKindList = (ArrayList) uiWflogQueryAction
								.getPrpCitemKindList(certiNo);
						engageList = (ArrayList) uiWflogQueryAction
								.getPrpTengageList(certiNo);
						exchRateList = (ArrayList) uiPrpallAction.getExchRate(
								certiType, certiNo);
					} else if (certiType.equals("E")) {
						policyNo = req.getParameter("policyNo");
						itemKindList = (ArrayList) uiWflogQueryAction
								.getPrpCPitemKindList(policyNo);
						engageList = (ArrayList) uiWflogQueryAction
								.getPrpCPengageList(policyNo);
						exchRateList = (ArrayList) uiPrpallAction.getExchRate(
								certiType, certiNo);
					}
					enquiryDto = uiEnquiryAction.UpdateEnquiryDto(enquiryDto,
							certiType, itemKindList, engageList, exchRateList,
							dangerCoinsList);
					// enquiryNo is overwritten on each pass, so the message shows the number from
					// the last save.
					enquiryNo = uiEnquiryAction.save(enquiryDto, certiType);

					enquiryList.add(enquiryDto);
				}
				// Only the last saved enquiry is written out field by field; the whole collection
				// goes under "enquiryList".
				enquiryViewHelper.reinsReceiveToRequest(req, enquiryDto);
				req.setAttribute("content", "临分意向信息保存成功！");
				req.setAttribute("EnquiryNo", enquiryNo);
				// coinsFlag "2" is set whenever the coinsurance type is not the empty string, a
				// null value included.
				if (!"".equals(enquiryDto.getFeoEnquiryDto().getCoinsFacType()))
					req.setAttribute("coinsFlag", "2");
				req.setAttribute("dangerNo", dangerNo);
				req.setAttribute("enquiryList", enquiryList);
				forward = "success";
			} else if (type.equals("chooseDangerNo")) {
				forward = "success";
				String dangerNo = req.getParameter("dangerNo");
				boolean allFac = false;
				if ("999".equals(dangerNo)) {
					allFac = true;
				}
				String conditions = "";
				enquiryDto = new EnquiryDto();
				Collection enquiryList = null;
				if (certiType != null && !certiType.equals("")) {
					if (certiType.equals("T")) { // 投保单
						conditions = " proposalNo = '" + escapeSql(certiNo) + "' ";
					} else if (certiType.equals("P")) { // 保单
						conditions = " policyNo = '" + escapeSql(certiNo) + "' ";
					} else if (certiType.equals("E")) { // 批单
						conditions = " endorseNo = '" + escapeSql(certiNo) + "' ";
					} else if ("C".equals(certiType)||"J".equals(certiType)) {
						conditions = " compensateno='" + escapeSql(certiNo)
								+ "' and enquirytype='C' ";
						forward = "claimReins";
					}
					// Unless "999" asks for all dangers, the search is narrowed to the one posted
					// danger number.
					if (!allFac) {
						conditions += " and dangerNo='" + escapeSql(dangerNo) + "' ";
					}
					// Ordering by dangerNo makes the first element below the lowest danger number.
					enquiryList = uiEnquiryAction.findByConditions(conditions
							+ " order by dangerNo");
				} 
				// The first match is shown. With no match the empty EnquiryDto from above is
				// shown, and the list is exposed only when it holds more than one enquiry.
				Iterator it = enquiryList.iterator();
				if (it.hasNext()) {
					enquiryDto = (EnquiryDto) it.next();
				}
				if (enquiryList.size() > 1) {
					req.setAttribute("enquiryList", enquiryList);
				}
				enquiryViewHelper.reinsReceiveToRequest(req, enquiryDto);
				req.setAttribute("dangerNo", dangerNo);
				if (!"".equals(enquiryDto.getFeoEnquiryDto().getCoinsFacType()))
					req.setAttribute("coinsFlag", "2");
				// Returns here, so the workflow log update at the end is skipped for this branch.
				return actionMapping.findForward(forward);
			}else if("saveClaimReinsFeoData".equals(type)){
				// Claim enquiries load by EnquiryNo or start empty, take request values with
				// danger number fixed at 1, and are saved under certiType.
				if (enquiryNo != null && !enquiryNo.equals("")) {
					enquiryDto = uiEnquiryAction.findByPK(enquiryNo);
				} else {
					enquiryDto = new EnquiryDto();
				}
				enquiryDto = enquiryViewHelper.getReinsReceiveDto(req,enquiryDto ,1);
				if (certiType.equals("T")) {
					itemKindList = (ArrayList) uiWflogQueryAction .getPrpTitemKindList(certiNo);
					engageList = (ArrayList) uiWflogQueryAction .getPrpTengageList(certiNo);
					exchRateList = (ArrayList) uiPrpallAction.getExchRate(certiType, certiNo);
				} else if (certiType.equals("P")) {
					itemKindList = (ArrayList) uiWflogQueryAction .getPrpCitemKindList(certiNo);
					engageList = (ArrayList) uiWflogQueryAction .getPrpTengageList(certiNo);
					exchRateList = (ArrayList) uiPrpallAction.getExchRate(certiType, certiNo);
				} else if (certiType.equals("E")) {
					policyNo = req.getParameter("policyNo");
					itemKindList = (ArrayList) uiWflogQueryAction .getPrpCPitemKindList(policyNo);
					engageList = (ArrayList) uiWflogQueryAction .getPrpCPengageList(policyNo);
					exchRateList = (ArrayList) uiPrpallAction.getExchRate(certiType, certiNo);
				}
				enquiryNo = uiEnquiryAction.save(enquiryDto, certiType);
				enquiryViewHelper.reinsReceiveToRequest(req, enquiryDto);
				req.setAttribute("content", "临分意向信息保存成功！");
				req.setAttribute("EnquiryNo", enquiryNo);
				forward = "claimReins";
			} else if (type.equals("saveReinsDeductible")) {
				FeoEnquiryDto feoEnquiryDto = null;
				String dangerNo = req.getParameter("dangerNo"); 
				String deuPolicyNo = req.getParameter("policyNo"); 
				String[] certiNoReins = req.getParameterValues("certiNo");
				BLEnquiryFacade blEnquiryFacade = new BLEnquiryFacade();
				Collection collection = new ArrayList();
				HttpSession session = req.getSession();
				PrpDuserDto user = (PrpDuserDto) session
						.getAttribute("prpDuserDto");
				String operatorCode = user.getUserCode(); 
				int intDangerNo = 0;

				// An empty or missing dangerNo leaves 0.
				if (dangerNo != null && !"".equals(dangerNo)) {
					intDangerNo = Integer.parseInt(dangerNo);
				}
			
				// An existing deductible enquiry is reloaded and stamped with the current time, to
				// the minute, and the current user as modifier.
				if (enquiryNo != null && !enquiryNo.equals("")) {
					feoEnquiryDto = blEnquiryFacade.getFeoEnquiryDto(enquiryNo);
					// 记录修改日期和修改用户代码
					feoEnquiryDto.setModifyDate(new DateTime(DateTime.current()
							.toString(DateTime.YEAR_TO_MINUTE)));
					feoEnquiryDto.setModifierCode(operatorCode);
					enquiryDto = enquiryViewHelper.getReinsDeductibleReceiveDto(req,
							feoEnquiryDto);
				} else {
					// Without an enquiry number, the first enquiry found for the policy serves as
					// a template. It is retyped "C", its numbers and handling text are cleared, it
					// gets fresh dates and operator, and its verify flag is reset to "0".
					collection = blEnquiryFacade
							.findByConditions((" policyNo='" + escapeSql(deuPolicyNo) + "'"));

					if (collection != null) {
						Iterator iterator = collection.iterator();
						enquiryDto = (EnquiryDto) iterator.next();
						enquiryDto.getFeoEnquiryDto().setEnquiryType("C");
						enquiryDto.getFeoEnquiryDto().setEnquiryNo("");
						enquiryDto.getFeoEnquiryDto().setEndorseNo("");
						enquiryDto.getFeoEnquiryDto().setCreateDate(
								new DateTime(DateTime.current().toString(DateTime.YEAR_TO_MINUTE)));
						enquiryDto.getFeoEnquiryDto().setModifyDate(
								new DateTime(DateTime.current().toString(DateTime.YEAR_TO_MINUTE)));
						enquiryDto.getFeoEnquiryDto().setReinsHandleText("");
						enquiryDto.getFeoEnquiryDto()
								.setModifierCode(operatorCode);
						enquiryDto.getFeoEnquiryDto()
								.setOperatorCode(operatorCode);

						// With several posted certiNo values the second is the connection number,
						// e.g. ["P1","C9"] gives "C9". A single value is used as is.
						if ((certiNoReins != null) && (certiNoReins.length > 1))
							enquiryDto.getFeoEnquiryDto().setConnectionNo(
									certiNoReins[1]);

						if ((certiNoReins != null) && (certiNoReins.length == 1))
							enquiryDto.getFeoEnquiryDto().setConnectionNo(
									certiNoReins[0]);

						enquiryDto.getFeoEnquiryDto().setVerifyFlag("0");
					}

					enquiryDto = enquiryViewHelper.getReinsDeductibleReceiveDto(
							req, enquiryDto.getFeoEnquiryDto());
				}

				// 临分免赔额验证:该保单下已有理算书提交核赔后，才可以录入负数的免赔额
				BLCompensateFacade blCompensateFacade = new BLCompensateFacade();
				// 该保单下核赔标志为1或3的理算书
				Collection compensateList = blCompensateFacade
				.findByConditions((" policyno='" + escapeSql(deuPolicyNo) + "' and underwriteflag in('1','3')"));
				// A negative deductible is accepted only when the policy already has a
				// compensation with underwrite flag 1 or 3.
				if(enquiryDto.getIsMinus()){
					// 没有此类理算书时即为第一张理算书,不允许录入负数免赔额
					if(compensateList.size()<=0){
						throw new Exception("第一张理算书临分免赔额不允许为负数！");
					}
				}
				
				// Always saved as enquiry type "C", whatever certiType was posted.
				enquiryNo = uiEnquiryAction.save(enquiryDto, "C");
				enquiryViewHelper.reinsReceiveToRequest(req, enquiryDto);
				req.setAttribute("content", "临分免赔额保存成功！");
				req.setAttribute("EnquiryNo", enquiryNo);
				forward = "showReinsDeductibleItem";
			}else if (type.equals("reinsDeductibleVerify")) {
				String certino=req.getParameter("certino");
				enquiryNo = "";
				BLReinsFacade blReinsFacade = new BLReinsFacade();
				// The deductible enquiry is found by its connection number. Its number is shown
				// when present, and the enquiry flag for that certino is then set to "1".
				FeoEnquiryDto feoEnquiryDto = blReinsFacade.getFeoEnquiryInfo(" connectionno='"+escapeSql(certino)+"'");
				if(feoEnquiryDto!=null){
					enquiryNo = feoEnquiryDto.getEnquiryNo();
				}
				if(enquiryNo!=null&&!"".equals(enquiryNo)){
					BLEnquiryFacade blEnquiryFacade = new BLEnquiryFacade();
					// 提单成功后将该询价的临分成功状态改为1-已提单.
					blEnquiryFacade.UpdateEnquiryFlag("C", certino, "1");
					
					req.setAttribute("content", "临分免赔额提交再保成功,询价号为："+ enquiryNo);
				}else{
					req.setAttribute("content", "请先录入临分免赔额,再提交再保！");
				}
				forward="verifyEnquirySuccess";
			}

			// 按再保人的境内(D)/境外(F)标志返回分出标志
			if("checked".equals(type)){
				// A reinsurer located "D" yields "0" and "F" yields "1". An unknown code or any
				// other location yields "", which is written straight to the response body as
				// UTF-8 text.
				String reinsCode=req.getParameter("reinsCode");
				String withholdFlag = "";
				if(null != reinsCode && !"".equals(reinsCode)){
					PrpDReinsDto prpDReinsDto = new UIPrpDReinsAction(). findByPrimaryKey(reinsCode);
					if(null != prpDReinsDto){
						if("D".equals(prpDReinsDto.getLocationFlag())){
							withholdFlag = "0";
						}else if("F".equals(prpDReinsDto.getLocationFlag())){
							withholdFlag = "1";
						}
					}
				}
				res.setContentType("text/html; charset=utf-8");
				res.getWriter().print(withholdFlag);
			}else{
				// 在临分数据处理完后，更新wfLog日志中的再保标志为已再保
				wfLogQueryViewHelper.updateWflogReinsStatus(certiType,
						certiNo);
			}
		} catch (UserException usee) {
			throw usee;
		} catch (SQLException sqle) {
			throw sqle;
		} catch (Exception e) {
			throw e;
		}
		return actionMapping.findForward(forward);
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles single quotes so the value stays inside a quoted SQL literal, e.g. O'Neil
		// becomes O''Neil. A null is returned as null, and string concatenation then writes it as
		// 'null'.
		return value == null ? null : value.replace("'", "''");
	}
}
