/*
 * Saves a changed management fee rate on an expense record chosen by BusinessType. All reads and
 * writes share one DBManager opened on undwrtDataSource and closed in a finally block, and no
 * transaction is started here. T updates PrpTexpense and P updates PrpCexpense, both keyed by
 * BusinessNo. E first loads PrpPmain by BusinessNo to get its policy number, then updates that
 * policy's PrpCPexpense. The forward is always initial.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.prpall.dto.domain.PrpCPexpenseDto;
import com.sylarix.prpall.dto.domain.PrpCexpenseDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTexpenseDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPexpense;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCexpense;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTexpense;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.error.UserException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UICommonSavePrpExpenseFacade extends Action {
	private static final Log logger = LogFactory.getLog(UICommonSavePrpExpenseFacade.class);
	 public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
		        HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
		        throws UserException, Exception {
		  String strManageFeeRate = httpServletRequest.getParameter("ManageFeeRate");
		  String strBusinessType = httpServletRequest.getParameter("BusinessType");
		  String strBusinessNo = httpServletRequest.getParameter("BusinessNo");
		  
		  if(logger.isDebugEnabled()){
			  logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - >>>>>>>>>>>>strManageFeeRate="+
					  	strManageFeeRate);
		  }
		  if(logger.isDebugEnabled()){
			  logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - >>>>>>>>>>>>strBusinessType="+
					  	strBusinessType);
		  }
		  if(logger.isDebugEnabled()){
			  logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - >>>>>>>>>>>>strBusinessNo="+
					  	strBusinessNo);
		  }
		  
		  String strForward = "initial";
		  if (strManageFeeRate != null) {
		   DBManager dbManager = new DBManager();
		   // Parsing happens after the DBManager is created but before the connection is opened,
		   // so a non-numeric rate throws with nothing to close.
		   double dblManageFeeRate = Double.parseDouble(strManageFeeRate);
		   // open sits outside the try, so if it fails the close in the finally is never reached.
		   dbManager.open("undwrtDataSource");
		   try {
		   // BusinessType must be present whenever ManageFeeRate is, otherwise equals throws
		   // inside the try and the connection is still closed.
		   if (strBusinessType.equals("T")) {
		    DBPrpTexpense dbPrpTexpense = new DBPrpTexpense(dbManager);
		    PrpTexpenseDto prpTexpenseDto = new PrpTexpenseDto();
		    prpTexpenseDto = dbPrpTexpense.findByPrimaryKey(strBusinessNo);
		    // Only a differing rate triggers an update, and business types other than T, P and E
		    // fall through every branch and write nothing.
		    if(prpTexpenseDto.getManageFeeRate() != dblManageFeeRate){
			    prpTexpenseDto.setManageFeeRate(dblManageFeeRate);		    
			    dbPrpTexpense.update(prpTexpenseDto);
		    }
		   } else if (strBusinessType.equals("P")) {
		    DBPrpCexpense dbPrpCexpense = new DBPrpCexpense(dbManager);
		    PrpCexpenseDto prpCexpenseDto = new PrpCexpenseDto();
		    prpCexpenseDto = dbPrpCexpense.findByPrimaryKey(strBusinessNo);
		    if(prpCexpenseDto.getManageFeeRate() != dblManageFeeRate){
			  	prpCexpenseDto.setManageFeeRate(dblManageFeeRate);		    
			    dbPrpCexpense.update(prpCexpenseDto);
		    }
		   } else if (strBusinessType.equals("E")) {
		    DBPrpCPexpense dbPrpCPexpense = new DBPrpCPexpense(dbManager);
		    PrpCPexpenseDto prpCPexpenseDto = new PrpCPexpenseDto();
		    PrpPmainDto prpPmainDto = new PrpPmainDto();   
		    DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		    // BusinessNo is used as the PrpPmain key, and the expense row is then looked up by
		    // that record's policy number, so the endorsement case needs two reads.
		    prpPmainDto = dbPrpPmain.findByPrimaryKey(strBusinessNo);
		    prpCPexpenseDto = dbPrpCPexpense.findByPrimaryKey(prpPmainDto.getPolicyNo());
		    if(prpCPexpenseDto.getManageFeeRate() != dblManageFeeRate){
			    prpCPexpenseDto.setManageFeeRate(dblManageFeeRate);		    
			    dbPrpCPexpense.update(prpCPexpenseDto);
		    }
		   }
		   } finally {
		   // Closes the shared connection whether the lookup and update succeed or throw.
		   dbManager.close();
		   }
		  }
		  return actionMapping.findForward(strForward);
	}
}
