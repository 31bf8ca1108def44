/*
 * Routes approval task screens by the trimmed actionType parameter to the matching
 * UIUndwrtTaskDealAction method. These cover task queries, claiming tasks, giving up a claimed
 * task, batch submit to superior or junior, batch withdrawal, and fiscal queries. Most branches
 * use the action type itself as the forward name. Some choose a different forward from riskType,
 * iCertiType or HandType. An unrecognised type goes to "failure" with a message, and the vpay
 * parameter is copied to a request attribute on every path.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.undwrt.ui.control.action.UIUndwrtTaskDealAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIApprovalTaskDealFacade extends Action{
	public UIApprovalTaskDealFacade() {
        super();
    }

    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, 
    		HttpServletRequest req, HttpServletResponse res) throws Exception {
        // A missing actionType becomes the empty string, which matches no branch and ends at
        // "failure".
        String actionType = StringUtils.trimToEmpty(req.getParameter("actionType"));
        UIUndwrtTaskDealAction uiAction = new UIUndwrtTaskDealAction();
        String forward = null;
        req.setAttribute("vpay", req.getParameter("vpay"));
        if(actionType.equals("prepareQuery")) {
        	//核保任务查询
        	 uiAction.approvalPrepareQuery(req,res);
        	 String riskType=req.getParameter("riskType");
     		// Risk type D selects the separate "carPrepareQuery" page; any other or missing value
     		// uses "prepareQuery".
     		if(riskType!=null&& "D".equals(riskType)){
             	forward="carPrepareQuery";
             }else{
            	 forward = actionType;
             }
        } else if(actionType.equals("approvalQuery")) {
           // The trimmed first iCertiType value must be L, and exactly one value must be
           // submitted, for the claim-cancel query. For example, iCertiType=L alone takes it,
           // while L plus another value runs the general query.
           String iCertiType = StringUtils.trimToEmpty(req.getParameter("iCertiType"));
	       String[] iCertiTypes=req.getParameterValues("iCertiType");
	       StringUtils.trimToEmpty(req.getParameter("claimCancelRiskType"));
	        //只选择了精准选项
	        if("L".equals(iCertiType) && iCertiTypes !=null
	        		&& iCertiTypes.length == 1){
	        	uiAction.approvalQueryClaimCancelAll(req,res);
	        	forward = "approvalQueryClaimCancel";
	        }else{
        	    uiAction.approvalQuery(req,res);
        	    forward = actionType;
	        }
        } else if (actionType.equals("queryContinue")) {
            //申核任务领取
            System.err.println("actionType===" + actionType);
        	uiAction.approvalQueryContinue(req,res);
        	String handType = StringUtils.trimToEmpty(req.getParameter("HandType"));
        	String iCertiType = StringUtils.trimToEmpty(req.getParameter("iCertiType"));
        	// HandType 11, 22 and 66 all lead to "approvalQueryContinue". Any other value leaves
        	// forward null, although the query has already run.
        	if(handType.equals("11")){
        	    forward = "approvalQueryContinue";
        	}else if(handType.equals("22")){
        		forward = "approvalQueryContinue";
        	} else if(handType.equals("66")){
        		forward = "approvalQueryContinue";
        	}
       	    // handType and iCertiType are set as request attributes whichever HandType arrived.
       	    req.setAttribute("handType", handType);
        	req.setAttribute("iCertiType", iCertiType);
        } else if (actionType.equals("queryContinueClaimCancel")){
        	//精准理赔撤销车船申核任务领取
            System.err.println("actionType===" + actionType);
        	uiAction.approvalQueryContinue(req,res);
        	StringUtils.trimToEmpty(req.getParameter("HandType"));
        	forward = "approvalQueryContinueClaimCancel";
        }else if(actionType.equals("queryReBack")) {
        	//拒绝领取任务【弃办】
           uiAction.approvalQueryReBack(req,res);
           // After giving up claimed tasks, the user returns to the "query" page rather than to a
           // page named after the action type.
           forward = "query";
        }else if(actionType.equals("prepareBatchSubmitSuperior")) {
        	//批量提交上级        	
        	uiAction.approvalPrepareBatchSubmitSuperior(req,res);
        	forward = actionType;
        }else if(actionType.equals("batchSubmitSuperior")) {
			//批量提交上级 提交        	
        	uiAction.approvalBatchSubmitSuperior(req,res);
			forward = actionType;
		}else if(actionType.equals("prepareBatchSubmitJunior")) {
			//批量提交下级	
			uiAction.approvalPrepareBatchSubmitJunior(req,res);
			forward = actionType;
		}else if(actionType.equals("batchSubmitJunior")) {
			//批量提交下级 提交	
			uiAction.approvalBatchSubmitJunior(req,res);
			forward = actionType;
		}else if(actionType.equals("prepareBatchUndo")) {
			//批量收回	
			uiAction.approvalPrepareBatchUndo(req,res);
			forward = actionType;
		}else if(actionType.equals("batchUndo")) {
			//批量收回 提交	
			uiAction.approvalBatchUndo(req,res);
			forward = actionType;
		}else if(actionType.equals("preparefiscalQuery")) {
			// The fiscal variants call the same query methods as the ordinary ones but forward to
			// their own pages.
			uiAction.approvalPrepareQuery(req,res);
			forward = actionType;
		}else if(actionType.equals("approvalfiscalQuery")) {
			uiAction.approvalQuery(req,res);
			forward = actionType;
		}
        else {
            // This branch is the only path that sets a content message.
            forward = "failure";
            req.setAttribute("content", "不明确的任务类型！");
        }
        return actionMapping.findForward(forward);
    }
}
