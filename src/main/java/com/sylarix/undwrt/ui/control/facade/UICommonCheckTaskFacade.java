/*
 * Opens one underwriting or claim-review workflow task and picks the page to forward to. `execute`
 * runs a chain of branches that return early: danger-unit detail views (`showDangerItemFlag` 1 or
 * 2), the facultative reinsurance enquiry view (`ReinsFlag` 1), the deductible reinsurance view
 * (`deductibleflag` 1), and otherwise the main path. The main path loads the workflow log entry,
 * checks its node status, claims it for the current user and fills in opinions, documents and
 * danger units. Data reaches the forwarded pages through request and session attributes such as
 * `HandType`, `EditType`, `NotionContent`, `DealInfo` and `wfLogDto`. `queryPolicySW`,
 * `queryBlanketSW` and `getPreDangerUnitQuantity` each open their own `DBManager` on the
 * reinsurance data source and commit or roll back around their lookups.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.claim.bl.facade.BLPrpLcompensateFacade;
import com.sylarix.claim.bl.facade.BLPrpLendorFacade;
import com.sylarix.claim.bl.facade.BLPrpLprepayFacade;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.claim.dto.domain.PrpLprepayDto;
import com.sylarix.function.insutil.ui.control.action.UIPrpDcodeAction;
import com.sylarix.newClaim.bl.facade.BLPrpLinjuryPersonFacade;
import com.sylarix.newClaim.bl.facade.BLSwfLogFacade;
import com.sylarix.newClaim.bl.facade.BLSwfLogStoreFacade;
import com.sylarix.newClaim.dto.domain.PrpLinjuryPersonDto;
import com.sylarix.newClaim.dto.domain.SwfLogDto;
import com.sylarix.platform.bl.facade.BLUtiPlatConfigRuleFacade;
import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.platform.resource.dtofactory.domain.DBUtiPlatConfigRule;
import com.sylarix.prpall.bl.facade.BLPrpPitemKindFacade;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.reins.common.resource.dtofactory.custom.DBPDangerUnit;
import com.sylarix.reins.out.bl.action.custom.BLPDangerGetAction;
import com.sylarix.reins.out.bl.facade.BLPrpCdangerUnitFacade;
import com.sylarix.reins.out.bl.facade.BLPrpLdangerUnitFacade;
import com.sylarix.reins.out.bl.facade.BLPrpPdangerUnitFacade;
import com.sylarix.reins.out.bl.facade.BLPrpTdangerUnitFacade;
import com.sylarix.reins.out.dto.custom.EnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpLdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerUnit;
import com.sylarix.reins.out.ui.control.action.UIEnquiryAction;
import com.sylarix.reins.out.ui.control.viewhelper.EnquiryViewHelper;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.facade.BLDeductibleReinsFacade;
import com.sylarix.undwrt.bl.facade.BLUwGradeFacade;
import com.sylarix.undwrt.bl.facade.BLWflogStoreFacade;
import com.sylarix.undwrt.dto.domain.DangerUnitPlSwDto;
import com.sylarix.undwrt.dto.domain.UwGradeDto;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.dto.domain.WflogStoreDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBDangerUnitPlSw;
import com.sylarix.undwrt.ui.control.action.UICommonCheckTaskAction;
import com.sylarix.undwrt.ui.control.action.UICommonDangerInfoAction;
import com.sylarix.undwrt.ui.control.action.UIPrpCReinsTrialAction;
import com.sylarix.undwrt.ui.control.action.UIPrpPReinsTrialAction;
import com.sylarix.undwrt.ui.control.action.UIPrpTReinsTrialAction;
import com.sylarix.undwrt.ui.control.action.UIPrpallAction;
import com.sylarix.undwrt.ui.control.action.UIUwNotionAction;
import com.sylarix.undwrt.ui.control.action.UIWfLogAction;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;
import com.sylarix.undwrt.ui.control.viewhelper.WfLogQueryViewHelper;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.utiall.schema.PrpDriskSchema;
import com.sylarix.utility.error.UserException;

import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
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
 * Keeps no instance state apart from the static logger; all per-request data lives in locals and
 * in the request and session.
 */
public class UICommonCheckTaskFacade extends Action {
	private static final Log logger = LogFactory
			.getLog(UICommonCheckTaskFacade.class);

	/**
	 * Returns the first forward reached. The order is grade lookup, then danger-item views, then
	 * reinsurance enquiry, then deductible view, then the workflow task path. The failure, fail
	 * and success variants are all chosen inside the task path.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest req, HttpServletResponse res)
			throws UserException, Exception {
		String forward = "";
		HttpSession session = req.getSession();
		// `getSession()` on the previous line has already created the session if needed, so
		// `getSession(false)` here returns that same session.
		String handType = (String) req.getSession(false).getAttribute(
				"HandType");// 经办类型
		String editType = (String) req.getSession(false).getAttribute(
				"EditType");// 操作类型
		String userCode = (String) session.getAttribute("myUserCode");// 用户代码
		String userName = (String) session.getAttribute("myUserName");// 用户名称
		String comCode = (String) session.getAttribute("myComCode");// 机构代码
		String comName = (String) session.getAttribute("myComCName");// 机构名称
		String marketType = (String) session.getAttribute("MarketType");// 市场类型
		// A non-null value marks entry from the facultative query. That skips the grade lookup
		// below and, when the trimmed value is "1", leads to the enquiry page.
		String reinsFlag = req.getParameter("ReinsFlag");// 判断是从临分查询进入
		String Classcode = req.getParameter("ClassCode");

		req.setAttribute("ClassCode", Classcode);
		DBManager dbManager = new DBManager();
		// The grade lookup runs only for hand types other than "11" and only outside the
		// reinsurance query entry. Either way `userUwGradeDto` is set on the request.
		if (!"11".equals(handType) && reinsFlag == null) {
			UwGradeDto userUwGradeDto = new UwGradeDto();
			UtiPlatConfigRuleDto utiPlatConfigRuleDto = new UtiPlatConfigRuleDto();
			BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
			// `NEW_VERIFY_SWITCH` under "prpall" selects the newer verification-level rules when
			// its rule value is "1". It is read again later to choose how the pass path is built.
			utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade
					.findByPrimaryKey("prpall", "NEW_VERIFY_SWITCH", 1);
			String strSwitch = utiPlatConfigRuleDto.getRule();
			String businessType = req.getParameter("iBusinessType");
			// The new rules apply only to hand type "22" with business type C (a compensation
			// record) or Y (a prepayment record). All other cases use the group-based grade lookup
			// in the else branch.
			if (("1".equals(strSwitch) && "22".equals(handType) && ("C"
					.equals(businessType) || "Y".equals(businessType)))) {
				// 获取条件
				String riskCode = "";
				String classCode = "";
				String businesstype1 = "";
				String comCode1 = "";
				String businessNo = req.getParameter("iBusinessNo");
				// For C, the compensation record keyed by `iBusinessNo` supplies class code, risk
				// code, business classification and company code.
				if ("C".equals(businessType)) {
					BLPrpLcompensateFacade blPrpLcompensateFacade = new BLPrpLcompensateFacade();
					PrpLcompensateDto dto = blPrpLcompensateFacade
							.findByPrimaryKey(businessNo);
					classCode = dto.getClassCode();
					riskCode = dto.getRiskCode();
					businesstype1 = dto.getBusinessType1();
					comCode1 = dto.getComCode();

				} else if ("Y".equals(businessType)) {
					// For Y, the prepayment gives only the policy number. The first policy main
					// row returned by the query supplies the four codes instead.
					BLPrpLprepayFacade facade = new BLPrpLprepayFacade();
					PrpLprepayDto dto = facade.findByPrimaryKey(businessNo);
					BLPrpCmain blPrpCmain = new BLPrpCmain();
					blPrpCmain.query("policyno='" + dto.getPolicyNo() + "'");
					classCode = blPrpCmain.getArr(0).getClassCode();
					riskCode = blPrpCmain.getArr(0).getRiskCode();
					businesstype1 = blPrpCmain.getArr(0).getBusinessType1();
					comCode1 = blPrpCmain.getArr(0).getComCode();
				}

				// 获取用户审核通过的机构下的配置节点
				StringBuffer sqlBuffer = new StringBuffer();
				// Selects the highest verify level the user holds on matching HP rows. DISTINCT
				// plus descending order means the first row read is the maximum.
				sqlBuffer.append("select distinct u.verifylevel");// 节点优先级
				sqlBuffer.append("  from uwgradepower u");
				sqlBuffer.append(" where (u.classcode like '%" + classCode
						+ "%' or u.riskcode like '%" + riskCode + "%')");// 险别

				sqlBuffer
						.append("   and (u.exceptriskcode is null or u.riskcode not like '%"
								+ riskCode + "%')");// 除外险别
				// Characters 7–8 of the company code mark the YL branch, so `comCode1` must have
				// at least 8 characters. Rows with YL company codes are excluded unless the code
				// is itself YL or is the all-zero head-office code.
				if (!"YL".equals(comCode1.subSequence(6, 8)) && !"0000000000".equals(comCode1)) {// 如果是总公司则不判断
					sqlBuffer.append("   and u.comcode not like '%YL%' ");// 排除养老点位
				}
				
				// Walks the `prpdcompany` tree from `comCode1` upward, so rules at the company or
				// any ancestor match. YL codes follow `upperylcomcode` instead of `uppercomcode`.
				// The `prior <> current` test stops the walk at a row that is its own parent.
				sqlBuffer.append("   and u.comcode in (select comcode");
				sqlBuffer.append("                       from prpdcompany p");
				sqlBuffer.append("                      start with p.comcode = '"
						+ comCode1 + "'");
				if ("YL".equals(comCode1.subSequence(6, 8))) {
					sqlBuffer
							.append("     connect by p.comcode = prior p.upperylcomcode");
				} else {
					sqlBuffer
							.append("     connect by p.comcode = prior p.uppercomcode ");
				}
				sqlBuffer
						.append("                            and prior p.comcode <> p.comcode)");// 机构
				sqlBuffer.append("   and u.markettype = '" + marketType + "'");// 市场类型
				// `instr(...) > 0` matches when the business classification appears anywhere
				// inside the `policytype` string.
				sqlBuffer.append("   and instr(u.policytype,'" + businesstype1
						+ "',1,1) > 0");// 业务分类
				sqlBuffer.append("   and u.uwtype='HP'");// 核赔
				sqlBuffer.append("   and u.usercode = '" + userCode + "'");// 申请用户
				sqlBuffer.append("  order by verifylevel desc");
				try {
					// Runs on the underwriting data source. The finally block closes the
					// connection whether the query succeeds, finds nothing or throws.
					dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
					ResultSet rs = dbManager.executeQuery(sqlBuffer.toString());
					int nodeNo = 0;
					if (rs.next()) {
						nodeNo = rs.getInt(1);
					}
					// Zero means no matching row, or a stored level of 0. Either stops the request
					// with an error telling the user to contact the administrator. The catch
					// prints and rethrows, so the caller sees the original exception.
					if (nodeNo == 0) {
						throw new Exception("未获取到审核权限信息，请联系管理员！");
					}
					userUwGradeDto.setNodeNo(nodeNo);
				} catch (Exception e) {
					e.printStackTrace();
					throw e;
				} finally {
					dbManager.close();
				}
			} else {
				// `ModelNo` must be a numeric request parameter; a missing or non-numeric value
				// makes `parseInt` throw. The conditions limit grades to the user's groups for the
				// session company and the requested class code.
				int ModelNo = Integer.parseInt(req.getParameter("ModelNo"));
				String conditions1 = " usercode= '" + userCode
						+ "' and modelno = '" + ModelNo
						+ "' and groupno in"
						+ " (select groupno from uwgroup where comcode ='"
						+ comCode + "' and classcode='" + escapeSql(Classcode) + "')";

				BLUwGradeFacade blUwGradeFacade = new BLUwGradeFacade();
				Collection<UwGradeDto> coll = blUwGradeFacade
						.findByConditions(conditions1);
				// The loop keeps the last grade row returned. With no rows, the empty `UwGradeDto`
				// created above is what reaches the request.
				Iterator it1 = coll.iterator();
				while (it1.hasNext()) {
					userUwGradeDto = (UwGradeDto) it1.next();
				}
			}
			req.setAttribute("userUwGradeDto", userUwGradeDto);
		}
		String strSQL = "";
		String nodeStatus = "";
		String businessNo = "";
		String messageId = "";
		// The `iFlowID` parameter takes precedence; `FlowId` is the fallback when it is absent or
		// empty.
		String flowId = req.getParameter("iFlowID");
		if (flowId == null || "".equals(flowId)) {
			flowId = req.getParameter("FlowId");
		}
		req.getParameter("dangerNo");
		String showDangerItemFlag = req.getParameter("showDangerItemFlag");
		WfLogQueryViewHelper wfLogQueryViewHelper = new WfLogQueryViewHelper();
		UICommonDangerInfoAction uiCommonDangerInfoAction = new UICommonDangerInfoAction();
		// Mode 1 shows danger-unit detail for one danger number and returns before any workflow
		// lookup.
		if (showDangerItemFlag != null && showDangerItemFlag.equals("1")) {
			if (logger.isDebugEnabled()) {
				logger
						.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - =====1===33===============");
			}
			uiCommonDangerInfoAction.setDangerDetailToViewByDangerNo(req);
			forward = "showDangerItem";
			return mapping.findForward(forward);
		} else if (showDangerItemFlag != null && showDangerItemFlag.equals("2")) {
			wfLogQueryViewHelper.setDangerDetailToViewByDangerNo(req);
			businessNo = req.getParameter("businessNo");
			UIPrpallAction uiPrpallAction = new UIPrpallAction();
			PrpPmainDto prppmainDto = uiPrpallAction.getPrpPmain(businessNo);
			DateTime date = new DateTime("2011-02-27", DateTime.YEAR_TO_DAY);
			if (prppmainDto.getInputDate().before(date)) {
				forward = "showEndorseDangerItem";
			} else {
				boolean finalPlswFlag = getPolicySWAndBlanketSW(businessNo);
				if (!finalPlswFlag) {
					forward = "showNewEndorseDangerItem";
				} else {
					forward = "showNewSWEndorseDangerItem";
				}
			}
			return mapping.findForward(forward);
		}
		// 写入request中标识chooseRiskLevel,表示能否选择风险级别
		boolean chooseRiskLevel = uiCommonDangerInfoAction
				.getChooseRiskLevel(req);
		req.setAttribute("chooseRiskLevel", chooseRiskLevel);
		if (reinsFlag != null) {
			reinsFlag = reinsFlag.trim();
			if (reinsFlag != null && reinsFlag.equals("1")) {
				String certiNo = req.getParameter("CertiNo");
				String certiType = req.getParameter("CertiType");
				String conditions = "";
				// 设置临分危险单位信息到视图
				wfLogQueryViewHelper.setDangerInfoToViewByReins(certiNo,
						certiType, req);
				UIEnquiryAction uiEnquiryAction = new UIEnquiryAction();
				EnquiryViewHelper enquiryViewHelper = new EnquiryViewHelper();
				EnquiryDto enquiryDto = new EnquiryDto();
				Collection enquiryList = null;
				// The certificate type picks the key column: T proposal, P policy, E endorsement,
				// C compensation (limited to C-type enquiries). Results are ordered by danger
				// number.
				if (certiType != null && !certiType.equals("")) {
					if (certiType.equals("T")) {
						conditions = " proposalNo = '" + escapeSql(certiNo) + "'";
					} else if (certiType.equals("P")) {
						conditions = " policyNo = '" + escapeSql(certiNo) + "'";
					} else if (certiType.equals("E")) {
						conditions = " endorseNo = '" + escapeSql(certiNo) + "'";
					} else if ("C".equals(certiType)) {
						conditions = " compensateno='" + escapeSql(certiNo)
								+ "' and enquirytype='C'";
					}
					enquiryList = uiEnquiryAction
							.findByConditions(conditions
									+ " order by dangerNo");
				}
				// The first enquiry, which has the lowest danger number, becomes the edited
				// enquiry and sets the request's `dangerNo`. With none, an empty `EnquiryDto` is
				// used.
				Iterator it = enquiryList.iterator();
				if (it.hasNext()) {
					enquiryDto = (EnquiryDto) it.next();
					req.setAttribute("dangerNo", enquiryDto
							.getFeoEnquiryDto().getDangerNo() + "");
				}
				// HTML option list for the danger-unit selector. It starts with a placeholder of
				// value 0 that is preselected.
				String dangerNoContent = "<option value='0' selected='selected'>------- 请选择 -------</option>\n ";
				Collection dangerUnitList = null;
				List dangerNoList = new ArrayList();
				// For proposals, the first trial row with reinsurance mode '182' supplies a share
				// rate. A non-zero rate, say 30, adds a remark suggesting facultative cover of 30
				// percent; a zero rate leaves the remark unchanged.
				if (certiType.equals("T")) {
					conditions = " proposalNo = '" + escapeSql(certiNo) + "'"
							+ " and reinsmode='182'";
					UIPrpTReinsTrialAction uiPrpTReinsTrialAction = new UIPrpTReinsTrialAction();
					Collection prpTreinsTrialList = uiPrpTReinsTrialAction
							.findByConditions(conditions);
					Iterator iter = prpTreinsTrialList.iterator();
					PrpTreinstrialDto prpTreinsTrialDto = new PrpTreinstrialDto();
					if (iter.hasNext()) {
						prpTreinsTrialDto = (PrpTreinstrialDto) iter.next();
					}
					if (prpTreinsTrialDto.getShareRate() != 0) {
						enquiryDto.getFeoEnquiryDto().setRemarks(
								"建议临分"
										+ prpTreinsTrialDto.getShareRate() + "%");
					}
					// Each proposal danger unit adds an option labelled "number-description" and
					// its number to `dangerNoList`, so the list size counts the units offered.
					dangerUnitList = new BLPrpTdangerUnitFacade()
							.findByConditions(" proposalNo = '" + escapeSql(certiNo)
									+ "' order by dangerno");
					PrpTdangerUnitDto prpTdangerUnitDto = null;
					Iterator dangerIter = dangerUnitList.iterator();
					while (dangerIter.hasNext()) {
						prpTdangerUnitDto = (PrpTdangerUnitDto) dangerIter
								.next();
						dangerNoContent += "<option value="
								+ prpTdangerUnitDto.getDangerNo() + ">"
								+ prpTdangerUnitDto.getDangerNo() + "-"
								+ prpTdangerUnitDto.getDangerDesc()
								+ "</option>\n";
						dangerNoList.add(prpTdangerUnitDto.getDangerNo());
					}

				} else if (certiType.equals("P")) {
					// The policy variant follows the same steps as the proposal branch, using
					// policy trial rows and policy danger units.
					conditions = " policyNo = '" + escapeSql(certiNo) + "'"
							+ " and reinsmode='182'";
					UIPrpCReinsTrialAction uiPrpCReinsTrialAction = new UIPrpCReinsTrialAction();
					Collection prpCreinsTrialList = uiPrpCReinsTrialAction
							.findByConditions(conditions);
					Iterator iter = prpCreinsTrialList.iterator();
					PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
					if (iter.hasNext()) {
						prpCreinsTrialDto = (PrpCreinsTrialDto) iter.next();
					}
					if (prpCreinsTrialDto.getShareRate() != 0) {
						enquiryDto.getFeoEnquiryDto().setRemarks(
								"建议临分"
										+ prpCreinsTrialDto.getShareRate() + "%");
					}
					if (logger.isDebugEnabled()) {
						logger
								.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - -----P---"
										+ prpCreinsTrialDto.getShareRate());
					}
					dangerUnitList = new BLPrpCdangerUnitFacade()
							.findByConditions(" policyno = '" + escapeSql(certiNo)
									+ "' order by dangerno");
					PrpCdangerUnitDto prpCdangerUnitDto = null;
					Iterator dangerIter = dangerUnitList.iterator();
					while (dangerIter.hasNext()) {
						prpCdangerUnitDto = (PrpCdangerUnitDto) dangerIter
								.next();
						dangerNoContent += "<option value="
								+ prpCdangerUnitDto.getDangerNo() + ">"
								+ prpCdangerUnitDto.getDangerNo() + "-"
								+ prpCdangerUnitDto.getDangerDesc()
								+ "</option>\n";
						dangerNoList.add(prpCdangerUnitDto.getDangerNo());
					}
				} else if (certiType.equals("E")) {
					// The endorsement variant follows the same steps, using endorsement trial rows
					// and endorsement danger units keyed by endorsement number.
					conditions = " endorseNo = '" + escapeSql(certiNo) + "'"
							+ " and reinsmode='182'";
					UIPrpPReinsTrialAction uiPrpPReinsTrialAction = new UIPrpPReinsTrialAction();
					Collection prpPreinstrialList = uiPrpPReinsTrialAction
							.findByConditions(conditions);
					Iterator iter = prpPreinstrialList.iterator();
					PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
					if (iter.hasNext()) {
						prpPreinsTrialDto = (PrpPreinsTrialDto) iter.next();
					}
					if (prpPreinsTrialDto.getShareRate() != 0) {
						enquiryDto.getFeoEnquiryDto().setRemarks(
								"建议临分"
										+ prpPreinsTrialDto.getShareRate() + "%");
					}
					if (logger.isDebugEnabled()) {
						logger
								.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - -----E---"
										+ prpPreinsTrialDto.getShareRate());
					}
					dangerUnitList = new BLPrpPdangerUnitFacade()
							.findByConditions(" endorseno = '" + escapeSql(certiNo)
									+ "' order by dangerno");
					PrpPdangerUnitDto prpPdangerUnitDto = null;
					Iterator dangerIter = dangerUnitList.iterator();
					while (dangerIter.hasNext()) {
						prpPdangerUnitDto = (PrpPdangerUnitDto) dangerIter
								.next();
						dangerNoContent += "<option value="
								+ prpPdangerUnitDto.getDangerNo() + ">"
								+ prpPdangerUnitDto.getDangerNo() + "-"
								+ prpPdangerUnitDto.getDangerDesc()
								+ "</option>\n";
						dangerNoList.add(prpPdangerUnitDto.getDangerNo());
					}
				} else if (certiType.equals("C")) {
					// For claims, a danger unit is listed only when some enquiry from the earlier
					// lookup has the same danger number. A unit matched by two enquiries is added
					// twice.
					dangerUnitList = new BLPrpLdangerUnitFacade()
							.findByConditions(" certino='" + escapeSql(certiNo)
									+ "' order by dangerno");
					PrpLdangerUnitDto prpLdangerUnitDto = null;
					Iterator dangerIter = dangerUnitList.iterator();
					while (dangerIter.hasNext()) {
						prpLdangerUnitDto = (PrpLdangerUnitDto) dangerIter
								.next();
						Iterator enquiryIter = enquiryList.iterator();
						while (enquiryIter.hasNext()) {
							EnquiryDto enquiryDto1 = (EnquiryDto) enquiryIter.next();
							if (enquiryDto1.getFeoEnquiryDto().getDangerNo() == prpLdangerUnitDto
									.getDangerNo()) {
								dangerNoContent += "<option value="
										+ prpLdangerUnitDto.getDangerNo() + ">"
										+ prpLdangerUnitDto.getDangerNo() + "-"
										+ prpLdangerUnitDto.getDangerDesc()
										+ "</option>\n";
								dangerNoList.add(prpLdangerUnitDto
										.getDangerNo());
							}
						}
					}
				}
				// Old values are removed first so a selector from an earlier task never shows up.
				// A new selector is stored only when more than one unit exists, with an extra
				// whole-policy option appended.
				req.getSession().removeAttribute("dangerNoContent");
				req.getSession().removeAttribute("dangerNoList");
				if (dangerNoList.size() > 1) {
					dangerNoContent += "<option value='999'>整单临分</option>\n";
					req.getSession().setAttribute("dangerNoContent",
							dangerNoContent);
					req.getSession().setAttribute("dangerNoList", dangerNoList);
				}
				UIPrpallAction uiPrpallAction = new UIPrpallAction();
				// The default "9" holds for claims and unrecognised types, so the check below
				// never blocks them.
				String underwriteFlag = "9";
				String coinsFlag = "";
				if (certiType.equals("T")) {
					PrpTmainDto prpTmainDto = uiPrpallAction
							.getPrpTmain(certiNo);
					underwriteFlag = prpTmainDto.getUnderWriteFlag();
					coinsFlag = prpTmainDto.getCoinsFlag();
				} else if (certiType.equals("E")) {

					PrpPheadDto prpPheadDto = uiPrpallAction
							.getPrpPhead(certiNo);
					underwriteFlag = prpPheadDto.getUnderWriteFlag();
					PrpPmainDto prpPmainDto = uiPrpallAction
							.getPrpPmain(certiNo);
					coinsFlag = prpPmainDto.getCoinsFlag();
				} else if (certiType.equals("P")) {
					PrpCmainDto prpCmainDto = uiPrpallAction
							.getPrpCmain(certiNo);
					underwriteFlag = prpCmainDto.getUnderWriteFlag();
					coinsFlag = prpCmainDto.getCoinsFlag();
				}
				req.setAttribute("coinsFlag", coinsFlag);
				// Flags 1, 2 and 3 mean underwriting has passed or the item was sent back for
				// changes. The enquiry then can no longer be edited and a `UserException` aborts
				// the request.
				if (underwriteFlag.equals("1") || underwriteFlag.equals("2")
						|| underwriteFlag.equals("3")) {
					throw new UserException(-98, -3002,
							"UICommonCheckTaskFacade", "该业务已经核保通过或者下发修改,不允许修改临分询价信息");
				} else {
					// Both branches load the same enquiry data into the request; only the target
					// page differs for claim enquiries.
					if ("C".equals(certiType)) {
						enquiryViewHelper.reinsReceiveToRequest(req, enquiryDto);
						forward = "claimReins";
					} else {
						enquiryViewHelper.reinsReceiveToRequest(req, enquiryDto);
						forward = "reins";
					}
					return mapping.findForward(forward);
				}
			}
		}
		// The deductible reinsurance view reads enquiries by connection number and the deductible
		// list for one danger unit, then returns.
		String deductibleflag = req.getParameter("deductibleflag");
		if (deductibleflag != null && "1".equals(deductibleflag)) {
			String businessNoDeductible = req.getParameter("businessNo");
			req.getParameter("enquiryNo");
			String policyNo = req.getParameter("policyNo");
			String dangerNoHePei = req.getParameter("dangerNo");
			int intDangerno = 0;
			// The danger number is optional and becomes 0 when absent; a non-numeric value makes
			// `parseInt` throw.
			if (dangerNoHePei != null) {
				intDangerno = Integer.parseInt(dangerNoHePei);
			}
			BLDeductibleReinsFacade blDeductibleReinsFacade = new BLDeductibleReinsFacade();

			Collection collection = new ArrayList();
			// Only the first enquiry for the connection number is shown; the request attribute is
			// null when there are none.
			collection = blDeductibleReinsFacade
					.getFeoenquiryListByCondition(" connectionno='"
							+ escapeSql(businessNoDeductible) + "'");
			Collection deductibleReinsList = blDeductibleReinsFacade
					.getDeductibleReins(policyNo, businessNoDeductible,
							intDangerno);

			FeoEnquiryDto feoEnquiryDto = null;
			if (collection != null && collection.size() > 0) {
				Iterator itertor = collection.iterator();
				feoEnquiryDto = (FeoEnquiryDto) itertor.next();
			}
			req.setAttribute("feoEnquiryDto", feoEnquiryDto);
			req.setAttribute("feoReinsReceiveList", deductibleReinsList);
			forward = "showReinsDeductibleItem";
			return mapping.findForward(forward);

		}
		int logNo = 0;
		int i = 0;
		int notionListSize = 0;
		String riskCode = "";
		// `iLogNo` may arrive as a decimal string. It is parsed as a double and formatted with
		// pattern "#", which rounds half-even: "3.0" gives 3 and "2.5" gives 2.
		if (req.getParameter("iLogNo") != null
				&& !req.getParameter("iLogNo").equals("")) {
			logNo = Integer.parseInt(new DecimalFormat("#").format(Double
					.parseDouble(req.getParameter("iLogNo"))));
		}
		if (req.getParameter("iRiskCode") != null
				&& !req.getParameter("iRiskCode").equals("")) {
			riskCode = req.getParameter("iRiskCode");
		}
		UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
		WfLogDto wfLogDto = null;
		WflogStoreDto wflogStoreDto = null;
		// WfLog中查不到时取WflogStore的信息
		UndwrtLogger.printData("[【某条核保、核赔任务】点击进去(查询WfLog)执行前 ]\t"
				+ flowId);
		// The live workflow log is tried first. If it has no row for (flowId, logNo), the archived
		// store row is converted to the same DTO type, so later code handles both alike.
		wfLogDto = uiWflogQueryAction.findByPrimaryKey(flowId, logNo);
		if (wfLogDto == null) {
			BLWflogStoreFacade blWflogStoreFacade = new BLWflogStoreFacade();
			wflogStoreDto = blWflogStoreFacade
					.findByPrimaryKey(flowId, logNo);
			if (wflogStoreDto != null) {
				wfLogDto = blWflogStoreFacade
						.convertWflogStoreToWflog(wflogStoreDto);
			}
		}
		UndwrtLogger.printData("[【某条核保、核赔任务】点击进去(查询WfLog)执行前 ]\t"
				+ flowId);
		// 设置险种代码到Session中
		session.setAttribute("riskCode", riskCode);
		// 获取险种名称
		String dRiskSql = "select * from prpDRisk where riskCode = '" + escapeSql(riskCode)
				+ "'";
		UndwrtLogger.printData("[【某条核保、核赔任务】点击进去(查询prpDRisk)执行前 ]\t"
				+ flowId);
		Collection dRiskList = uiWflogQueryAction.getPrpDrisk(dRiskSql);
		UndwrtLogger.printData("[【某条核保、核赔任务】点击进去(查询prpDRisk)执行前 ]\t"
				+ flowId);
		Iterator itDk = dRiskList.iterator();
		PrpDriskSchema prpDriskSchema = null;
		if (itDk.hasNext()) {
			prpDriskSchema = (PrpDriskSchema) itDk.next();
		}
		String riskCName = prpDriskSchema == null ? null : prpDriskSchema.getRiskCName();
		req.setAttribute("riskCName", riskCName);
		req.setAttribute("comCName", comName);
		// When the session lacks either type, both are taken from the request, so the request must
		// carry `HandType` and `EditType`. Titles follow the mapping below, and an unrecognised
		// code gives an empty title.
		if (handType == null || editType == null) {
			handType = req.getParameter("HandType");
			editType = req.getParameter("EditType");
			session.setAttribute("HandType", handType);
			session.setAttribute("EditType", editType);
			String handTitle = "";
			String editTitle = "";
			if (handType.equals("11")) {
				handTitle = "核保";
			} else if (handType.equals("22")) {
				handTitle = "核赔";
			} else if (handType.equals("33")) {
				handTitle = "核损";
			}
			if (editType.equals("deal")) {
				editTitle = "处理";
			} else if (editType.equals("query")) {
				editTitle = "查询";
			}
			session.setAttribute("HandType", handType);
			session.setAttribute("EditType", editType);
			session.setAttribute("HandTitle", handTitle);
			session.setAttribute("EditTitle", editTitle);
		}
		if (wfLogDto != null) {
			try {
				// Class code 27 compensation or prepayment tasks whose handler is the current user
				// are refused. The message says the claim approver and the adjuster are the same
				// person. The exception is caught at once and turned into the "fail" page.
				if (wfLogDto.getClassCode().equals("27")
						&& (wfLogDto.getBusinessType().equals("C") || wfLogDto
								.getBusinessType().equals("Y"))
						&& wfLogDto.getHandlerCode().equals(userCode)) {
					throw new com.sylarix.utility.error.UserException(2005,
							829, "当前核赔人与理算员为同一人，不允许处理。", "");
				}

			} catch (UserException usee) {
				forward = "fail";
				session.setAttribute("userException", usee);
				return mapping.findForward(forward);
			}

			nodeStatus = wfLogDto.getNodeStatus();
			forward = "success";
			// 核赔发布状态下，按报案首个节点的DataFlag决定转向success2或success
			if ("1".equals(req.getParameter("isPublish"))) {
				BLSwfLogFacade blswflogFacade = new BLSwfLogFacade();
				BLSwfLogStoreFacade bLSwfLogStoreFacade = new BLSwfLogStoreFacade();
				String registNO = req.getParameter("iregistNo");
				ArrayList<SwfLogDto> list1 = (ArrayList<SwfLogDto>) blswflogFacade
						.findByConditions("registNO='" + escapeSql(registNO)
								+ "' and logno='1' ");
				if (null == list1 || list1.size() == 0) {
					list1 = (ArrayList<SwfLogDto>) bLSwfLogStoreFacade
							.findByConditions("registNO='" + escapeSql(registNO)
									+ "' and logno='1' ");
				}
				SwfLogDto swflog = list1.get(0);
				if ("1".equals(swflog.getDataFlag())) {
					forward = "success2";
					req.setAttribute("isPublish", "1");
				} else {
					forward = "success";
				}
			}
			// Deal mode refuses three cases. Status 2 or 3 held by a different operator means
			// someone else is handling the task. Status 4 means it was already passed on, and 0
			// means it is finished. Status 1 and a task held by the user themself go through.
			if (editType.equals("deal")) {
				if (nodeStatus.equals("2") || nodeStatus.equals("3")) {
					// 已由其他人处理中的任务不允许再处理
					if (wfLogDto.getOperatorCode() != null
							&& !wfLogDto.getOperatorCode().equals("")
							&& !wfLogDto.getOperatorCode().equals(userCode)) {
						forward = "failure";
						req.setAttribute("content", wfLogDto
								.getOperatorName()
								+ "已在处理该业务！");
					}
				} else if (nodeStatus.equals("4")) {
					forward = "failure";
					req.setAttribute("content", "该工作流已处理流转！");
				} else if (nodeStatus.equals("0")) {
					forward = "failure";
					req.setAttribute("content", "该工作流已处理完毕！");
				}
			} else if (editType.equals("submit")) {
				session.setAttribute("EditType", editType);
			} else if (editType.equals("query")) {
				session.setAttribute("EditType", editType);
			}

			// 获取审批意见
			strSQL = " FlowId='" + wfLogDto.getFlowID() + "'" + " AND LogNo="
					+ wfLogDto.getLogNo();
			UIUwNotionAction uiUwNotionAction = new UIUwNotionAction();
			ArrayList notionList = new ArrayList();
			UwNotionDto uwNotionDto = new UwNotionDto();
			// An unhandled task (status 1) gets one blank opinion. For one specific
			// `LOCAL_COMCODE` value it is prefilled with default approval text for underwriting or
			// claims.
			if (nodeStatus.equals("1")) {
				// DONGAN时为未处理的任务默认填写审批意见
				if (AppConfig.get("sysconst.LOCAL_COMCODE").equals("DONGAN")) {
					if (handType.equals("11")) {
						uwNotionDto.setHandleText("同意承保");
					} else if (handType.equals("22")) {
						uwNotionDto.setHandleText("同意理赔");
					}
				}
				notionList.add(uwNotionDto);
				session.setAttribute("NotionContent", notionList);
			} else {
				// Handled tasks show all stored opinions joined after trimming, for example "Agree
				// " and "OK" give "AgreeOK". The joined text goes into the last DTO read, or the
				// blank one when there are none.
				notionList = (ArrayList) uiUwNotionAction
						.findByConditions(strSQL);
				notionListSize = notionList.size();
				String notion = "";
				for (i = 0; i < notionListSize; i++) {
					uwNotionDto = (UwNotionDto) notionList.get(i);
					notion += uwNotionDto.getHandleText().trim();
				}
				notionList = new ArrayList();
				uwNotionDto.setHandleText(notion);
				notionList.add(uwNotionDto);
				session.setAttribute("NotionContent", notionList);
			}
			UndwrtLogger.printData("[【某条核保、核赔任务】点击进去-获取审批片语执行前 ]\t");
			UIPrpDcodeAction uiPrpDcodeAction = new UIPrpDcodeAction();
			// Phrase codes are loaded only for types "11" and "22". Other types leave whatever
			// `NotionCode` the session already holds.
			if (handType.equals("11")) {
				session.setAttribute("NotionCode",
						uiPrpDcodeAction
								.PrpDcodeFindByConditions(" codetype='HbNotionCode'"));
			} else if (handType.equals("22")) {
				session.setAttribute("NotionCode",
						uiPrpDcodeAction
								.PrpDcodeFindByConditions(" codetype='HpNotionCode'"));
			}
			UndwrtLogger.printData("[【某条核保、核赔任务】点击进去-获取审批片语执行后 ]\t");
			session.setAttribute("DealInfo", wfLogDto);
			// Opening an unhandled task outside query mode claims it: operator and department are
			// set, status moves to 2 and the row is saved. A second user opening it in deal mode
			// then hits the status 2/3 check above.
			if (nodeStatus.equals("1") && !editType.equals("query")) {
				UIWfLogAction uiWfLogAction = new UIWfLogAction();
				wfLogDto.setOperatorCode(userCode);
				wfLogDto.setOperatorName(userName);
				wfLogDto.setDeptCode(comCode);
				wfLogDto.setDeptName(comName);
				wfLogDto.setNodeStatus("2");

				UndwrtLogger.printData("[【某条核保、核赔任务】点击进去更新WfLog 执行前 ]\t");
				uiWfLogAction.update(wfLogDto);

				UndwrtLogger.printData("[【某条核保、核赔任务】点击进去更新WfLog 执行后 ]\t");
			}

			// 获取关联的任务信息,修改关联的任务为当前处理人处理
			if (handType != null && handType.equals("22")) {
				String relateFlowID = req.getParameter("iRelateFlowID");
				String relateLogNo = req.getParameter("iRelateLogNo");

				if ((relateLogNo != null) && !"".equals(relateLogNo)) {
					if ((relateLogNo != null) && !"".equals(relateLogNo)) {
						WfLogDto wfLogDto1 = uiWflogQueryAction
								.findByPrimaryKey(relateFlowID, Integer
										.parseInt(relateLogNo));

						if (wfLogDto1 != null
								&& "1".equals(wfLogDto1.getNodeStatus())
								&& !editType.equals("query")) {
							UIWfLogAction uiWfLogAction = new UIWfLogAction();
							wfLogDto1.setOperatorCode(userCode);
							wfLogDto1.setOperatorName(userName);
							wfLogDto1.setDeptCode(comCode);
							wfLogDto1.setDeptName(comName);
							wfLogDto1.setNodeStatus("2");
							UndwrtLogger.printData("[【某条核保、核赔任务】点击进去更新WfLog 执行前 ]\t");
							uiWfLogAction.update(wfLogDto1);
							UndwrtLogger.printData("[【某条核保、核赔任务】点击进去更新WfLog 执行后 ]\t");
						}
					}
				}
			}
			// Stored after the claim update, so the session copy carries the new operator and
			// status.
			session.setAttribute("wfLogDto", wfLogDto);
			// 获取单证信息
			UndwrtLogger.printData("[【某条核保、核赔任务】点击进去获取单证信息 执行前 ]\t"
					+ wfLogDto.getBusinessNo());
			ArrayList certifyList = uiWflogQueryAction.getCertifyInfo(wfLogDto
					.getBusinessNo());
			UndwrtLogger.printData("[【某条核保、核赔任务】点击进去获取单证信息 执行后 ]\t"
					+ wfLogDto.getBusinessNo());
			session.setAttribute("certifyInfo", certifyList);
			System.out
					.println("!!!!!!!!!!!!!!!" + wfLogDto.getBusinessNo());
			/**
			 * PRPLINJURYPERSON 人伤表的姓名传到前台页面
			 */
			if ("2801".equals(riskCode)) {
				PrpLinjuryPersonDto prpLinjuryPerson = new BLPrpLinjuryPersonFacade()
						.findByPrimaryKey(wfLogDto.getBusinessNo());
				if (null != prpLinjuryPerson) {
					req.setAttribute("injuryPersonName", prpLinjuryPerson
							.getAcciName());
				} else {
					req.setAttribute("injuryPersonName", "");
				}
			}
			businessNo = wfLogDto.getBusinessNo();

			messageId = uiWflogQueryAction.getMessageId(businessNo);
			req.setAttribute("messageId", messageId);
			// The history check runs only under the same local company setting used for the
			// default opinion text.
			if(AppConfig.get("sysconst.LOCAL_COMCODE").equals("DONGAN")){
							wfLogQueryViewHelper.checkHistoryInfo(req);
				}
			UndwrtLogger.printData("[【某条核保、核赔任务】点击进去获取危险单位信息 执行前 ]\t");
			// 添加获取危险单位
			wfLogQueryViewHelper.setDangerInfoToView(req);
			UndwrtLogger.printData("[【某条核保、核赔任务】点击进去获取危险单位信息 执行后 ]\t");
			UndwrtLogger.printData("[【某条核保、核赔任务】点击进去获取---备注：这部分可以优化，核保时是不是可以不走这段代码 执行前 ]\t");
			// 查询赔款相关的批单记录(EndorType 14、72)
			BLPrpLendorFacade blPrpLendorFacade = new BLPrpLendorFacade();
			ArrayList prpLendorDtoList = new ArrayList();
			ArrayList prpLendorDtoList2 = new ArrayList();
			String Sql = "CompensateNo = '" + businessNo + "' and EndorType = '14'";
			String Sql2 = "CompensateNo = '" + businessNo + "' and EndorType = '72'";			
			prpLendorDtoList = (ArrayList) blPrpLendorFacade.findByConditions(Sql);
			prpLendorDtoList2 = (ArrayList) blPrpLendorFacade.findByConditions(Sql2);
			req.setAttribute("prpLendorDtoList",prpLendorDtoList);
			req.setAttribute("prpLendorDtoList2",prpLendorDtoList2);
			UndwrtLogger.printData("[【某条核保、核赔任务】点击进去获取---备注：这部分可以优化，核保时是不是可以不走这段代码 执行后 ]\t");
			String businessType = req.getParameter("iBusinessType");
			UICommonCheckTaskAction uiAction = new UICommonCheckTaskAction();
			uiAction.getRegistClaimNo(req);
			UndwrtLogger.printData("[【某条核保、核赔任务】查找审核通过路径 执行前 ]\t");
			UtiPlatConfigRuleDto utiPlatConfigRuleDto = new UtiPlatConfigRuleDto();
			BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
			utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade
					.findByPrimaryKey("prpall", "NEW_VERIFY_SWITCH", 1);
			String strSwitch = utiPlatConfigRuleDto.getRule();
			// The verification switch is read again here. Value "1" with hand type "11" or "22"
			// builds the pass path the new way; everything else uses the older pass path.
			if ("1".equals(strSwitch) && ("11".equals(handType)||"22".equals(handType))) {
				uiAction.getNewPassPath(req, handType);
			} else {
				uiAction.getPassPath(req);
			}
			UndwrtLogger.printData("[【某条核保、核赔任务】查找审核通过路径 执行后 ]\t");
			// Endorsement tasks replace `success` or `success2` with the endorsement page but keep
			// a failure result.
			if ("E".equals(businessType) && !"failure".equals(forward)) {
				forward = "EndorseSuccess";
			}
		} else {
			// The forward is failure only when neither the live log nor the store has the (flowId,
			// logNo) entry.
			forward = "failure";
			req.setAttribute("content", "工作流数据查询失败！");
		}
		// 从清除审核任务用的Map中移除当前流程
		HashMap taskSubmitHashTable = (HashMap) session
				.getAttribute("TaskSubmitHashTable");
		try {
			if (null != flowId) {
				taskSubmitHashTable.remove(flowId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mapping.findForward(forward);
	}

	/**
	 * 方法描述： 判断批单中是否有标志以I开头的险别
	 * 
	 * @param endorseno 批单号
	 * @return 有则为true
	 * @throws Exception
	 */
	public boolean judgeNewInItemKind(String endorseno) throws Exception {
		// Returns true when any item-kind row of the endorsement has a flag starting with "I";
		// Oracle treats `substr` position 0 as 1.
		boolean flag = true;
		// 获取险别信息
		BLPrpPitemKindFacade blPrpPitemKindFacade = new BLPrpPitemKindFacade();
		Collection prpPitemKindCollection = blPrpPitemKindFacade
				.findByConditions(" endorseno='" + endorseno
						+ "' and substr(flag, 0, 1) = 'I'");
		if (prpPitemKindCollection.isEmpty()) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 方法描述：获取保单标的险别切分控制和+e险附标险切分控制的值，保单的设置优先
	 * 
	 * @param endorseno 批单号
	 * @return 是否切分
	 * @throws Exception
	 */
	public boolean getPolicySWAndBlanketSW(String endorseno) throws Exception {
		// The policy flag wins whenever it is non-null, and the blanket switch applies only when
		// the policy has no flag. Values other than "0" or "1" give false. Example: policy "0" and
		// blanket "1" give false; no policy flag and blanket "1" give true.
		boolean finalPlswFlag = false;
		String policySWFlag = queryPolicySW(endorseno);
		String blanketSWFlag = queryBlanketSW();
		if (policySWFlag == null) {
			if ("0".equals(blanketSWFlag)) {
				finalPlswFlag = false;
			} else if ("1".equals(blanketSWFlag)) {
				finalPlswFlag = true;
			}
		} else {
			if ("0".equals(policySWFlag)) {
				finalPlswFlag = false;
			} else if ("1".equals(policySWFlag)) {
				finalPlswFlag = true;
			}
		}
		return finalPlswFlag;

	}

	/**
	 * 方法描述： 查询保单标的险别切分控制
	 * 
	 * @param endorseno 批单号
	 * @return 保单的切分标志，无配置时为null
	 * @throws Exception
	 */
	public String queryPolicySW(String endorseno) throws Exception {
		// Resolves the policy from the endorsement and reads its split flag inside one transaction
		// on the reinsurance data source. It returns null when no split row exists for the policy.
		String plswPolicyFlag = null;
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			dbManager.beginTransaction();
			new StringBuffer();

			String policyNo = getPolicyNoByEndorseNo(endorseno, dbManager);
			DBDangerUnitPlSw dbDangerUnitPlSw = new DBDangerUnitPlSw(dbManager);
			DangerUnitPlSwDto dangerUnitPlSwDto = dbDangerUnitPlSw
					.findByPrimaryKey(policyNo);
			if (dangerUnitPlSwDto != null) {
				plswPolicyFlag = dangerUnitPlSwDto.getFlag();
			}
			dbManager.commitTransaction();
		} catch (Exception e) {
			// Any failure rolls back and rethrows; the finally block closes the connection in
			// every case.
			dbManager.rollbackTransaction();
			throw e;
		} finally {
			dbManager.close();
		}
		return plswPolicyFlag;
	}

	/**
	 * 方法描述：查询+e险附标险切分控制
	 * 
	 * @return 总开关的值
	 * @throws Exception
	 */
	public String queryBlanketSW() throws Exception {
		// Starts as an empty string, so a missing `PLUS_BLANKET_SWITCH` rule gives "". That counts
		// as neither "0" nor "1", and `getPolicySWAndBlanketSW` then returns false.
		String plswBlanketFlag = "";
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			dbManager.beginTransaction();
			new StringBuffer();
			DBUtiPlatConfigRule dbUtiPlatConfigRule = new DBUtiPlatConfigRule(
					dbManager);
			UtiPlatConfigRuleDto utiPlatConfigRuleDto = dbUtiPlatConfigRule
					.findByPrimaryKey("undwrt", "PLUS_BLANKET_SWITCH", 1);
			if (utiPlatConfigRuleDto != null) {
				plswBlanketFlag = utiPlatConfigRuleDto.getRule();
			}
			dbManager.commitTransaction();
		} catch (Exception e) {
			dbManager.rollbackTransaction();
			throw e;
		} finally {
			dbManager.close();
		}
		return plswBlanketFlag;
	}

	/**
	 * 方法描述： 根据批单号查找保单号
	 * 
	 * @param endorseno 批单号
	 * @param dbManager
	 * @return 保单号
	 * @throws Exception
	 */
	public String getPolicyNoByEndorseNo(String endorseno, DBManager dbManager)
			throws Exception {
		// Uses the caller's `DBManager`, so the lookup shares the caller's connection and
		// transaction and does not open or close one itself.
		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		PrpPmainDto prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseno);
		String policyNo = prpPmainDto.getPolicyNo();
		return policyNo;
	}

	/**
	 * 方法描述：查找上一次(保单或上一张批单)的危险单位数量
	 * 
	 * @param endorseNo 批单号
	 * @return 危险单位数量
	 * @throws Exception
	 */
	public int getPreDangerUnitQuantity(String endorseNo) throws Exception {
		// Counts danger units of the state before this endorsement. For the first endorsement that
		// is the policy's units; otherwise it is the previous endorsement's units, e.g. the second
		// endorsement's count when asked about the third.
		int quantity = 0;
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
			dbManager.beginTransaction();
			Collection preDangerUnitList = new ArrayList();

			String policyNo = getPolicyNoByEndorseNo(endorseNo, dbManager);
			BLPDangerGetAction blPDangerGetAction = new BLPDangerGetAction();
			boolean isFirstEndorse = blPDangerGetAction
					.isFirstEndorseByPrpPhead(endorseNo, policyNo, dbManager);
			String conditions = "";
			if (isFirstEndorse) {
				conditions = " policyNo='" + policyNo + "' order by dangerNo";
				preDangerUnitList = new DBPrpCdangerUnit(dbManager)
						.findByConditions(conditions);
			} else if (!isFirstEndorse) {
				DBPDangerUnit dbPDangerUnit = new DBPDangerUnit();
				String preEndorseNo = dbPDangerUnit.getPreviousEndorseNo(
						endorseNo, policyNo, dbManager);
				conditions = " endorseNo ='" + preEndorseNo
						+ "' order by dangerNo";
				preDangerUnitList = new DBPrpPdangerUnit(dbManager)
						.findByConditions(conditions);
			}
			quantity = preDangerUnitList.size();
			dbManager.commitTransaction();
		} catch (Exception e) {
			dbManager.rollbackTransaction();
			throw e;
		} finally {
			dbManager.close();
		}
		return quantity;

	}

	/**
	 * Doubles single quotes so a value can sit inside a quoted SQL literal: "O'Brien" becomes
	 * "O''Brien". Null stays null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
