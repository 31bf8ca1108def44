/*
 * Struts action that loads the dangerous-goods rows and one danger unit for a business number and
 * sends them to the "success" view. The danger risk rows from UICommonDangerInfoAction become
 * PrpDangerRiskAll, with their first element as PrpDangerRiskFirst. businessType T, P or E picks
 * the proposal, policy or endorsement primary-key command that fetches the unit by businessNo and
 * dangerNo, and the result goes into the PrpDangerUnit list.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerRiskDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.ui.model.PrpCdangerUnitFindByPrimaryKeyCommand;
import com.sylarix.reins.out.ui.model.PrpPdangerUnitFindByPrimaryKeyCommand;
import com.sylarix.reins.out.ui.model.PrpTdangerUnitFindByPrimaryKeyCommand;
import com.sylarix.undwrt.ui.control.action.UICommonDangerInfoAction;
import com.sylarix.utility.error.UserException;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UICommonDangerRiskInfoViewFacade extends Action {

	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest req,
			HttpServletResponse res) throws UserException, Exception {

		String forward = "";
		String riskCode = req.getParameter("riskCode");
		String classCode = req.getParameter("classCode");
		String businessNo = req.getParameter("businessNo");
		String dangerNo = req.getParameter("dangerNo");
		String businessType = req.getParameter("businessType");
		Collection PrpDangerRiskAll = null;
		Collection PrpDangerUnit = null;
		UICommonDangerInfoAction uiCommonDangerInfoAction = new UICommonDangerInfoAction();
		//获得本业务号下某危险单位的危险品信息
		PrpDangerRiskAll = uiCommonDangerInfoAction.getDangerRiskInfo(req);
		// PrpDangerRiskFirst is whichever element the collection's iterator yields first.
		if (PrpDangerRiskAll != null && PrpDangerRiskAll.size() > 0) {
			req.setAttribute("PrpDangerRiskAll", PrpDangerRiskAll);
			req.setAttribute("PrpDangerRiskFirst", PrpDangerRiskAll.iterator()
					.next());
		} else {
			// A null or empty result still sets both attributes, with an empty list and a blank
			// DTO, so neither attribute is null.
			PrpDangerRiskAll =new ArrayList();
			req.setAttribute("PrpDangerRiskAll",PrpDangerRiskAll);
			req.setAttribute("PrpDangerRiskFirst", new PrpTdangerRiskDto());
		}
		
		//根据业务号和危险单位号获得该危险单位信息
		PrpDangerUnit = new ArrayList();
		// businessType must be non-null or equals throws, and dangerNo must parse as an int; a
		// type other than T, P or E leaves PrpDangerUnit empty.
		if(businessType.equals("T")) {
			PrpTdangerUnitDto prpTdangerUnitDto = null;
			PrpTdangerUnitFindByPrimaryKeyCommand prpTdangerUnitFindByPrimaryKeyCommand = new PrpTdangerUnitFindByPrimaryKeyCommand(businessNo,Integer.parseInt(dangerNo));
			prpTdangerUnitDto = (PrpTdangerUnitDto)prpTdangerUnitFindByPrimaryKeyCommand.executeCommand();
			// The command's result is added as returned, so the list holds one element for each
			// matching type.
			PrpDangerUnit.add(prpTdangerUnitDto);
		}
		if(businessType.equals("P")) {
			PrpCdangerUnitDto prpCdangerUnitDto = null;
			PrpCdangerUnitFindByPrimaryKeyCommand prpCdangerUnitFindByPrimaryKeyCommand = new PrpCdangerUnitFindByPrimaryKeyCommand(businessNo,Integer.parseInt(dangerNo));
			prpCdangerUnitDto = (PrpCdangerUnitDto)prpCdangerUnitFindByPrimaryKeyCommand.executeCommand();
			PrpDangerUnit.add(prpCdangerUnitDto);
		}
		if(businessType.equals("E")) {
			PrpPdangerUnitDto prpPdangerUnitDto = null;
			PrpPdangerUnitFindByPrimaryKeyCommand prpPdangerUnitFindByPrimaryKeyCommand = new PrpPdangerUnitFindByPrimaryKeyCommand(businessNo,Integer.parseInt(dangerNo));
			prpPdangerUnitDto = (PrpPdangerUnitDto)prpPdangerUnitFindByPrimaryKeyCommand.executeCommand();
			PrpDangerUnit.add(prpPdangerUnitDto);
		}

		req.setAttribute("PrpDangerUnit", PrpDangerUnit);

		// The forward is "success" on every path that gets this far; failures surface only as
		// thrown exceptions.
		forward = "success";

		return actionMapping.findForward(forward);
	}

}
