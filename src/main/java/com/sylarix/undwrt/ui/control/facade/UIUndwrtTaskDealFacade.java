/*
 * Dispatches underwriting and claim-approval task screens by the request parameter actionType,
 * each case calling the matching UIUndwrtTaskDealAction method. Most cases forward under the
 * actionType name itself. Claim tasks (HandType "22") in risk category "D" are sent to the
 * "queryDistinct" view instead. For "queryContinue", the search fields are echoed back as request
 * attributes, and the risk category is worked out from the risk code when none was sent. An
 * unrecognised actionType forwards to "failure" with an error message in the request.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.claim.ui.control.action.UICodeAction;
import com.sylarix.sysframework.common.util.ParamUtils;
import com.sylarix.undwrt.ui.control.action.UIUndwrtTaskDealAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIUndwrtTaskDealFacade extends Action{

    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        
        // Trimmed to "" when missing, so the equals calls on actionType are never made on null.
        String actionType = StringUtils.trimToEmpty(request.getParameter("actionType"));
        UIUndwrtTaskDealAction uiAction= new UIUndwrtTaskDealAction();
        String forward = null;
        
        if(actionType.equals("prepareQuery")){
            uiAction.prepareQuery(request,response);
            forward=actionType;
        } else if(actionType.equals("query")){
            //险种类别为D的核赔任务转到queryDistinct页面
            String handType = StringUtils.trimToEmpty(request.getParameter("HandType"));
            String riskCategory = StringUtils.trimToEmpty(request.getParameter("riskCategory"));
            // For example, HandType "22" with riskCategory "D" renames the forward to
            // "queryDistinct", while the same query method still runs.
            if("D".equals(riskCategory) && "22".equals(handType)){
                actionType = "queryDistinct";
            }
        	uiAction.query(request,response);
            // Uses actionType as possibly renamed above, not the original parameter.
            forward=actionType;
        } else if(actionType.equals("queryDistinct")){
            uiAction.query(request,response);
            forward=actionType;
        } else if(actionType.equals("queryReBack")){
            uiAction.queryReBack(request,response);
            // Re-back queries share the ordinary "query" view.
            forward="query";
        } else if(actionType.equals("queryContinue")){
            uiAction.queryContinue(request,response);
            String handType = StringUtils.trimToEmpty(request.getParameter("HandType"));
            // Only HandType "11" and "22" set a forward; any other value leaves forward null after
            // queryContinue has run.
            if(handType.equals("11")) {//核保
            	forward="hebaoQueryContinue";
            }else if(handType.equals("22")) {//核赔
            	ParamUtils paramUtils = new ParamUtils(request);
            	String riskCategory = StringUtils.trimToEmpty(paramUtils.getParameter("riskCategory"));
            	String underling = StringUtils.trimToEmpty(request.getParameter("underling"));
            	String RegistNo = StringUtils.trimToEmpty(request.getParameter("RegistNo"));
            	String claimNo = StringUtils.trimToEmpty(request.getParameter("claimNo"));
            	String businessNo = StringUtils.trimToEmpty(request.getParameter("businessNo"));
            	String licenseNo = StringUtils.trimToEmpty(request.getParameter("licenseNo"));
            	String InsuredName = StringUtils.trimToEmpty(request.getParameter("InsuredName"));
            	String policyNo = StringUtils.trimToEmpty(request.getParameter("policyNo"));
            	// The search fields are put back on the request so the next view receives them as
            	// attributes.
            	request.setAttribute("underling",underling);
            	request.setAttribute("policyNo",policyNo);
            	request.setAttribute("RegistNo", RegistNo);
    			request.setAttribute("claimNo", claimNo);
    			request.setAttribute("businessNo", businessNo);
    			request.setAttribute("licenseNo", licenseNo);
    			request.setAttribute("InsuredName", InsuredName);

                //未传险种类别时按险种代码换算
                if(null==riskCategory||"".equals(riskCategory)){
                    String riskCode = StringUtils.trimToEmpty(paramUtils.getParameter("riskCode"));
                    // With no riskCategory in the request, the category is derived from riskCode
                    // through UICodeAction, and that value decides the view below.
                    riskCategory = new UICodeAction().translateRiskCodetoRiskType(riskCode);
                }
                
                // Category "D" goes to the distinct view; every other category, including an empty
                // translation, goes to "hepeiQueryContinue".
                if("D".equals(riskCategory)){
                    forward="queryDistinct";
                }else{
                	forward="hepeiQueryContinue";
                }
            	request.setAttribute("underling",underling);
            }
        } else if(actionType.equals("prepareBatchSubmitSuperior")){
            uiAction.prepareBatchSubmitSuperior(request,response);
            forward=actionType;
        }else if(actionType.equals("batchSubmitSuperior")){
            uiAction.batchSubmitSuperior(request,response);
            forward=actionType;
        }else if(actionType.equals("prepareBatchSubmitJunior")){
            uiAction.prepareBatchSubmitJunior(request,response);
            forward=actionType;
        }else if(actionType.equals("batchSubmitJunior")){
            uiAction.batchSubmitJunior(request,response);
            forward=actionType;
        }else if(actionType.equals("prepareBatchUndo")){
            uiAction.prepareBatchUndo(request,response);
            forward=actionType;
        }else if(actionType.equals("batchUndo")){
            uiAction.batchUndo(request,response);
            forward=actionType;
        }else{
            // No action method runs; the error message is left in the request for the failure
            // view.
            forward="failure";
            request.setAttribute("content","不明确的任务类型！");
        }
        return mapping.findForward(forward);
    }
}
