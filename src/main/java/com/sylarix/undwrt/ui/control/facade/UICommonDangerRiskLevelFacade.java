/*
 * Struts action that prepares the danger risk level page for a risk code. It fetches the risk
 * kinds for riskCode. For class codes 10, 02 and 13, taken from the first two characters of
 * riskCode, it uses the first risk kind and the underwriting year from the proposal, policy or
 * endorsement start date to load retention values. For other classes it shows the existing danger
 * risk rows, or the getFhModulus item data when there are none. The forward is "view" or "success"
 * when risk kinds exist and "failure" when both risk kinds and item data are missing.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.undwrt.dto.custom.DangerRiskKindDto;
import com.sylarix.undwrt.ui.control.action.UICommonDangerInfoAction;
import com.sylarix.undwrt.ui.model.PrpallGetPrpCmainCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpPmainCommand;
import com.sylarix.undwrt.ui.model.PrpallGetPrpTmainCommand;
import com.sylarix.utility.error.UserException;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UICommonDangerRiskLevelFacade extends Action {

	private static final Log logger = LogFactory
			.getLog(UICommonDangerRiskLevelFacade.class);

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest req,
			HttpServletResponse res) throws UserException, Exception {

		String forward = "";
		String uwYear = "";
		String riskCode = req.getParameter("riskCode");
		String businessNo = req.getParameter("businessNo");
		String businessType = req.getParameter("businessType");
		// riskCode must be non-null and at least two characters long or substring throws; e.g.
		// "1001" gives class code "10".
		String classCode = riskCode.substring(0, 2);
		Collection riskKindInfo = null;
		Collection itemInfo = null;
		Collection dangerRiskInfo = null;
		UICommonDangerInfoAction uiCommonDangerInfoAction = new UICommonDangerInfoAction();
		riskKindInfo = uiCommonDangerInfoAction.getRiskKind(riskCode);
		// operateType "view" selects the read-only forward; any other value, or none, selects
		// "success".
		if (riskKindInfo != null) {
			if (req.getParameter("operateType") != null
					&& req.getParameter("operateType").equals("view")) {
				forward = "view";
			} else {
				forward = "success";
			}
			req.setAttribute("riskKindInfo", riskKindInfo);
		}

		// 获得该险种分保参数
		if (classCode.equals("10") || classCode.equals("02")
				|| classCode.equals("13")) {
			if (riskKindInfo != null) {
				// Only the first risk kind in iteration order supplies the riskClass used in the
				// retention query.
				DangerRiskKindDto dangerRiskKindDto = (DangerRiskKindDto) riskKindInfo
						.iterator().next(); 
 
				if (businessType.equals("T")) {
					PrpTmainDto prpTmainDto = null;

					PrpallGetPrpTmainCommand prpallGetPrpTmainCommand = new PrpallGetPrpTmainCommand(
							businessNo, businessType);
					prpTmainDto = (PrpTmainDto) prpallGetPrpTmainCommand
							.executeCommand();
					// uwYear is the first four characters of the start date's toString() form.
					uwYear = prpTmainDto.getStartDate().toString().substring(0,
							4);
				}
				if (businessType.equals("P")) {
					PrpCmainDto prpCmainDto = null;
					PrpallGetPrpCmainCommand prpallGetPrpCmainCommand = new PrpallGetPrpCmainCommand(
							businessNo);
					prpCmainDto = (PrpCmainDto) prpallGetPrpCmainCommand
							.executeCommand();
					uwYear = prpCmainDto.getStartDate().toString().substring(0,
							4);
				}
				if (businessType.equals("E")) {
					PrpPmainDto prpPmainDto = null;
					PrpallGetPrpPmainCommand prpallGetPrpPmainCommand = new PrpallGetPrpPmainCommand(
							businessNo);
					prpPmainDto = (PrpPmainDto) prpallGetPrpPmainCommand
							.executeCommand();
					uwYear = prpPmainDto.getStartDate().toString().substring(0,
							4);
				}

				// If businessType is not T, P or E, uwYear stays "" and the condition compares
				// uwYear with an empty string.
				String strConditon = " riskCode ='" + escapeSql(riskCode)
						+ "' and riskClass ='"
						+ dangerRiskKindDto.getRiskKindCode()
						+ "' and uwYear ='" + uwYear + "'";
				Collection RetenValueColl = uiCommonDangerInfoAction
						.getRetenValue(strConditon); 
				req.setAttribute("RetenValueSet", RetenValueColl);

			}

		} else {
			// With no danger risk rows yet, the getFhModulus item data is offered; otherwise the
			// existing rows are shown, and getDangerRiskInfo is then called a second time.
			if (uiCommonDangerInfoAction.getDangerRiskInfo(req).size() == 0) {
				itemInfo = uiCommonDangerInfoAction.getFhModulus(req);
				if (itemInfo != null) {
					req.setAttribute("itemInfo", itemInfo);
				}
			} else {
				dangerRiskInfo = uiCommonDangerInfoAction.getDangerRiskInfo(req);
				if (dangerRiskInfo != null) {
					req.setAttribute("dangerRiskInfo", dangerRiskInfo);
				}
			}
		}
		// For classes 10, 02 and 13 itemInfo stays null, so the result depends only on
		// riskKindInfo. In other classes a found itemInfo avoids "failure" even without risk
		// kinds, leaving forward empty.
		if (riskKindInfo == null && itemInfo == null) {
			forward = "failure";
		}
		if (logger
				.isDebugEnabled()) {
			logger
					.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - forward---------"
							+ forward);
		}
		return actionMapping.findForward(forward);
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Same quoting rule as the escapeSql of the acceptance facade: null stays null and each
		// single quote is doubled.
		return value == null ? null : value.replace("'", "''");
	}
}
