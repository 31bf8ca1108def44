/*
 * Handles the risk assessment detail page by looking up the coverage kinds for the riskCode
 * request parameter and storing them as the riskKindInfo request attribute. It then lets
 * UICommonDangerInfoAction.getShowDangerRiskInfo place the danger-risk data on the request itself.
 * The forward is success when coverage kinds were found and failure otherwise.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.action.UICommonDangerInfoAction;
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

/**
 * 风险评估项目。对于风险评估三级页面包括险别信息和风评信息。
 */
public class UICommonDangerShowEvaluateRiskInfoFacade extends Action {
	private static final Log logger = LogFactory.getLog(UICommonDangerShowEvaluateRiskInfoFacade.class);
	@Override
	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
			HttpServletRequest req, HttpServletResponse res) throws UserException, Exception {
		String forward = "";
		
		String riskCode=req.getParameter("riskCode");
		// riskCode must be present and at least two characters long, otherwise substring throws
		// before any lookup runs.
		String tempRisk=riskCode.substring(0,2);
		if(logger.isDebugEnabled()){
			logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - " + riskCode + "===");
		}
			
		Collection riskKindInfo = null;
		Collection itemInfo = null;
		Collection dangerRiskInfo = null;
		UICommonDangerInfoAction uiCommonDangerInfoAction = new UICommonDangerInfoAction();
		//查询险别
		riskKindInfo = uiCommonDangerInfoAction.getRiskKind(riskCode);
		if(riskKindInfo!=null){
			forward="success";
			req.setAttribute("riskKindInfo",riskKindInfo);
		}
		
		
		
		/*
		 * 现在查询相应的---prptdangerrisk
		 */
		if(logger.isDebugEnabled()){
			logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - prptdangerrisk有数据");
		}
		// Runs whether or not coverage kinds were found, and its results go onto the request
		// rather than into a local.
		uiCommonDangerInfoAction.getShowDangerRiskInfo(req);
		
		
		
		// itemInfo is never assigned, so this test reduces to riskKindInfo being null.
		if(riskKindInfo==null && itemInfo==null){
			forward = "failure";
		}
		
		return actionMapping.findForward(forward);
	}
}
