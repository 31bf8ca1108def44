/*
 * Routes a Struts request on its actionType parameter to the matching method of a new
 * UIUndwrtTaskDealAction, then returns the mapping forward that has the same name. The query and
 * queryContinue branches instead choose the forward from HandType and riskCategory, and send
 * category D to queryDistinct. queryReBack reuses the query forward. An unknown type goes to the
 * failure forward with an error message in the content attribute.
 */
package com.sylarix.undwrt.query.ui.control.facade;

import com.sylarix.claim.ui.control.action.UICodeAction;
import com.sylarix.sysframework.common.util.ParamUtils;
import com.sylarix.undwrt.query.ui.control.action.UIUndwrtTaskDealAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIUndwrtTaskDealFacadeRead extends Action {

    /***
     * 标的 核心 案件 查询的 Action
     */
    @Override
    public  ActionForward  execute(ActionMapping mapping, ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception{
        // trimToEmpty turns a missing actionType into an empty string, so the equals chain below
        // never sees null and an absent type ends in the failure branch.
        String actionType=StringUtils.trimToEmpty(request.getParameter("actionType"));
        // A new action object is built for each request, so no state passes between requests
        // through it.
        UIUndwrtTaskDealAction uiAction=new UIUndwrtTaskDealAction();
    	String forward=null;
        if (actionType.equals("prepareQuery")){
        	uiAction.prepareQuery(request, response);
        	forward = actionType;
        }else if (actionType.equals("query")){
        	 String handType=StringUtils.trimToEmpty(request.getParameter("HandType"));
             String riskCategory=StringUtils.trimToEmpty(request.getParameter("riskCategory"));    
             // For example, riskCategory=D with HandType=22 still runs query() but renames
             // actionType, so the forward taken is queryDistinct; any other pair forwards to
             // query.
             if("D".equals(riskCategory)&&"22".equals(handType)){
            	 actionType="queryDistinct";
             }
        	uiAction.query(request, response);
            forward = actionType;
        }else if (actionType.equals("queryDistinct")){
        	uiAction.query(request, response);
            forward = actionType;
        }else if (actionType.equals("queryReBack")){
            uiAction.queryReBack(request, response);
            // This branch runs its own method but shares the query forward with the query branch.
            forward="query";
        }else if (actionType.equals("queryContinue")){
            uiAction.queryContinue(request, response);
            // HandType is read only after queryContinue has run: 11 forwards to
            // hebaoQueryContinue, 22 continues below, and any other value leaves forward null.
            String handType=StringUtils.trimToEmpty(request.getParameter("HandType"));
            if (handType.equals("11")){
                forward = "hebaoQueryContinue";
            }else if (handType.equals("22")){
                ParamUtils paramUtils= new ParamUtils(request);
                String riskCategory=StringUtils.trimToEmpty(paramUtils.getParameter("riskCategory"));
                String underling= StringUtils.trimToEmpty(request.getParameter("underling"));
                String RegistNo= StringUtils.trimToEmpty(request.getParameter("RegistNo"));
                String claimNo= StringUtils.trimToEmpty(request.getParameter("claimNo"));
                String businessNo= StringUtils.trimToEmpty(request.getParameter("businessNo"));
                String licenseNo= StringUtils.trimToEmpty(request.getParameter("licenseNo"));
                String InsuredName= StringUtils.trimToEmpty(request.getParameter("InsuredName"));
                String policyNo = StringUtils.trimToEmpty(request.getParameter("policyNo"));
                // The trimmed search fields are copied into request attributes, so whatever the
                // forward target renders can still read them.
                request.setAttribute("underling", underling);
                request.setAttribute("policyNo", policyNo);
                request.setAttribute("RegistNo", RegistNo);
                request.setAttribute("claimNo", claimNo);
                request.setAttribute("businessNo", businessNo);
                request.setAttribute("licenseNo", licenseNo);
                request.setAttribute("InsuredName", InsuredName);
                // trimToEmpty never yields null, so only an empty category reaches this fallback,
                // which derives the category from riskCode through UICodeAction.
                if(null== riskCategory ||"".equals(riskCategory)){
                    String riskCode=StringUtils.trimToEmpty(paramUtils.getParameter("riskCode"));
                    riskCategory = new UICodeAction().translateRiskCodetoRiskType(riskCode);
                }
                // Category D, whether given or derived, goes to queryDistinct; every other
                // category goes to hepeiQueryContinue.
                if("D".equals(riskCategory)){
                    forward="queryDistinct";
                }else{
                    forward="hepeiQueryContinue";
                }
                request.setAttribute("underling", underling);
            }
        }else if (actionType.equals("prepareBatchSubmitSuperior")){
            uiAction.prepareBatchSubmitSuperior(request, response);
            forward = actionType;
        }else if(actionType.equals("batchSubmitSuperior")){
            uiAction.batchSubmitSuperior(request, response);
            forward = actionType;
        }else if(actionType.equals("prepareBatchSubmitJunior")){
            uiAction.prepareBatchSubmitJunior(request, response);
            forward = actionType;
        }else if(actionType.equals("batchSubmitJunior")){
            uiAction.batchSubmitJunior(request, response);
            forward = actionType;
        }else if(actionType.equals("prepareBatchUndo")){
            uiAction.prepareBatchUndo(request, response);
            forward = actionType;
        }else if(actionType.equals("batchUndo")){
            uiAction.batchUndo(request, response);
            forward = actionType;
        }else{

            // An unrecognised type forwards to failure, and the content attribute carries a
            // message saying the task type is unclear.
            forward="failure";
            request.setAttribute("content", "不明确的任务类型！");
        }
        // Each forward name chosen above is looked up in the Struts mapping, so every such name
        // must be defined there.
        return mapping.findForward(forward);
    }
}
