/*
 * Lists user grade records with repeated user and group pairs collapsed. For operateType "list",
 * UIPrpUserGradeAction builds a query condition from the request and fetches records with the "M"
 * argument. The loop keeps a record only when its user code and group code differ from the last
 * kept record. The filtered list is stored under "UserGradeDispForm" and the action returns
 * "success".
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.function.insutil.dto.domain.PrpUserGradeDto;
import com.sylarix.undwrt.ui.control.action.UIPrpUserGradeAction;
import com.sylarix.utility.error.UserException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIPrpUserGradeGetFacade extends Action {
	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) throws UserException,
			Exception {
		String forward = "";
		String conditions = "";
		String usercode = "";
		String groupcode = "";
		String usercodeOld = "";
		String groupcodeOld = "";
		int i = 0;
		int findFlag = 0;

		UIPrpUserGradeAction uiPrpUserGradeAction = new UIPrpUserGradeAction();
		HttpSession session = httpServletRequest.getSession();
		Collection prpUserGradeDtoList = new ArrayList();
		Collection prpUserGradeDtoDisp = new ArrayList();

		String operateType = httpServletRequest.getParameter("operateType");
		try {
			// A missing operateType makes this throw NullPointerException, which the catch below
			// rethrows.
			if (operateType.equals("list")) {
				conditions = uiPrpUserGradeAction.requestGenQueryConditions(httpServletRequest);
				prpUserGradeDtoList = uiPrpUserGradeAction.findByConditions(conditions,"M");
				Iterator itgrade = prpUserGradeDtoList.iterator();
				PrpUserGradeDto prpUserGradeDto = null;
				// Only consecutive repeats are dropped, so results must come ordered by user and
				// group. For example, (A,G1),(A,G1),(B,G1),(A,G1) keeps the first, third and
				// fourth records.
				while (itgrade.hasNext()) {
					prpUserGradeDto = (PrpUserGradeDto) itgrade.next();
					i++;
					// The first record is always kept and becomes the pair that later records are
					// compared against.
					if (i == 1) {
						prpUserGradeDtoDisp.add(prpUserGradeDto);
						usercodeOld = prpUserGradeDto.getUserCode();
						groupcodeOld = prpUserGradeDto.getGroupCode();
					} else {
						usercode = prpUserGradeDto.getUserCode();
						groupcode = prpUserGradeDto.getGroupCode();
						// Every record after the first must have a non-null user code and group
						// code, or equals throws.
						if (usercode.equals(usercodeOld)
								&& groupcode.equals(groupcodeOld)) {
							continue;
						} else {
							prpUserGradeDtoDisp.add(prpUserGradeDto);
							// The comparison pair moves to the record just kept, so each record is
							// checked only against its nearest kept predecessor.
							usercodeOld = prpUserGradeDto.getUserCode();
							groupcodeOld = prpUserGradeDto.getGroupCode();
						}
					}

				}
				// The page gets the filtered collection, not prpUserGradeDtoList with its repeats.
				httpServletRequest.setAttribute("UserGradeDispForm",
						prpUserGradeDtoDisp);

				forward = "success";
			}

			if (operateType.equals("edit")) {
				conditions = "1=1";
			}
			
		} catch (Exception ex) {
			throw ex;
		}
		return actionMapping.findForward(forward);
	}
}
