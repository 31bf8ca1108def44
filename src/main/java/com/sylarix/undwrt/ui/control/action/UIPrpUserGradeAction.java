/*
 * Builds the condition text for a user-grade search from the request and runs such a search.
 * requestGenQueryConditions reads the userCode and groupCode parameters, lets UIQueryAction form
 * conditions on the matching prpusergrade columns, then appends a join to prpduser and an
 * ordering. findByConditions passes such a string and an option to the search command and returns
 * its result as a Collection.
 */
package com.sylarix.undwrt.ui.control.action;

import com.sylarix.undwrt.ui.model.PrpUserGradeFindByConditionsCommand;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UIPrpUserGradeAction {
	
	private static final Log logger = LogFactory.getLog(UIPrpUserGradeAction.class);
	
	public String requestGenQueryConditions(HttpServletRequest httpServletRequest){
		
		String conditions = "";
		String[] parameters  = new String[2];
		String[] datatypes	 = new String[2];
		String[] tags		 = new String[2];
		String[] values		 = new String[2];
		String[] columns	 = new String[2];		
		UIQueryAction uiQueryAction =  new UIQueryAction();
		httpServletRequest.getSession();
		
		// Entries at the same index of parameters, datatypes and columns describe one field: the
		// request parameter name, datatype code "0" for both, and the column it is compared with.
		parameters[0] = new String("userCode");
		datatypes[0]  = new String("0");
		columns[0]    = new String("prpusergrade.usercode");
		parameters[1] = new String("groupCode");
		datatypes[1]  = new String("0");
		columns[1]    = new String("prpusergrade.groupcode");
		
		tags   = uiQueryAction.getTags(httpServletRequest,parameters);
		values = uiQueryAction.getValues(httpServletRequest,parameters);
		
		conditions = uiQueryAction.getConditions(httpServletRequest,
				parameters, datatypes, tags, values, columns);
		// The prpduser join on usercode and the ordering by user code then group code are appended
		// every time, whatever the request supplied.
		conditions = conditions + " AND prpusergrade.usercode = prpduser.usercode " + "Order by prpusergrade.usercode,prpusergrade.groupcode ";

		if (logger.isDebugEnabled()) {
			logger.debug("requestGenQueryConditions(HttpServletRequest) - vvvvvvvvvvvvv" + conditions);
		}
		return conditions;
	}
	
	
	public Collection findByConditions(String conditions,String option) throws Exception {
		PrpUserGradeFindByConditionsCommand prpUserGradeFindByConditionsCommand = new PrpUserGradeFindByConditionsCommand(conditions,option);
		return (Collection)prpUserGradeFindByConditionsCommand.execute();
	}
	
	
}
