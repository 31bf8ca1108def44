/*
 * Saves a changed DisRate1 value on a main record keyed by BusinessNo and then reruns the
 * reinsurance fee calculation. BusinessType T updates PrpTmain and P updates PrpCmain, each
 * through its own UI action. The forward is always initial, and nothing is touched when DisRate1
 * is absent.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.undwrt.ui.control.action.UIReinsAction;
import com.sylarix.undwrt.ui.control.action.UISaveDisRateCAction;
import com.sylarix.undwrt.ui.control.action.UISaveDisRateTAction;
import com.sylarix.utility.error.UserException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UICommonSaveDisRate1Facade extends Action {
	 public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
		        HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
		        throws UserException, Exception {
		  String strDisRate1 = httpServletRequest.getParameter("DisRate1");
		  String strBusinessType = httpServletRequest.getParameter("BusinessType");
		  String strBusinessNo = httpServletRequest.getParameter("BusinessNo");
		  String strForward = "initial";
		  if (strDisRate1 != null) {
		   // A non-numeric DisRate1 throws here before any record is read.
		   double dblDisRate1 = Double.parseDouble(strDisRate1);
		   if (strBusinessType.equals("T")) {
			    PrpTmainDto prpTmainDto = new PrpTmainDto();
			    UISaveDisRateTAction uiSaveDisRateTAction = new UISaveDisRateTAction();
			    prpTmainDto = uiSaveDisRateTAction.findByPrimaryKey(strBusinessNo);		
			    // The record is written only when the stored rate differs from the submitted one:
			    // a stored 0.85 and a submitted 0.85 skip the update.
			    if(prpTmainDto.getDisRate1() != dblDisRate1){
			    	prpTmainDto.setDisRate1(dblDisRate1);
			    	uiSaveDisRateTAction.update(prpTmainDto);
			    }
		   } else if (strBusinessType.equals("P")) {
			    PrpCmainDto prpCmainDto = new PrpCmainDto();
			    UISaveDisRateCAction uiSaveDisRateCAction = new UISaveDisRateCAction();
			    prpCmainDto = uiSaveDisRateCAction.findByPrimaryKey(strBusinessNo);		
			    if(prpCmainDto.getDisRate1() != dblDisRate1){
			    	prpCmainDto.setDisRate1(dblDisRate1);
			    	uiSaveDisRateCAction.update(prpCmainDto);
			    }
		   }
		   //调用自动再保试算
		   new UIReinsAction().updateDisFee(strBusinessNo, strBusinessType);
		  }
		  
		  return actionMapping.findForward(strForward);
		 }
}
