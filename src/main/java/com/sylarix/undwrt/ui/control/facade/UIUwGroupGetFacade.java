/*
 * Struts action that prepares the underwriting group maintenance pages. It chooses its work from
 * the OperateSel request parameter, which must be present and also becomes the forward name.
 * "edit" lists group records that match conditions built from the request. "new" loads the
 * companies below the user's session company code, caches them in the session and looks up group
 * numbers limited to those codes. "alloc" reads that cached list back and stores HTML option
 * strings for companies, the chosen group, risks, risk classes and classes as request attributes,
 * so it depends on an earlier "new" call in the same session.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.function.insutil.dto.domain.PrpDcompanyDto;
import com.sylarix.function.insutil.ui.control.action.UIPrpDclassAction;
import com.sylarix.function.insutil.ui.control.action.UIPrpDcompanyAction;
import com.sylarix.function.insutil.ui.control.action.UIPrpDriskAction;
import com.sylarix.undwrt.ui.control.action.UIUwGroupAction;
import com.sylarix.undwrt.ui.control.viewhelper.UwGroupViewHelper;
import com.sylarix.utility.error.UserException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.ResponseUtils;

public class UIUwGroupGetFacade extends Action {
	private static final Log logger = LogFactory.getLog(UIUwGroupGetFacade.class);

    @SuppressWarnings( { "unchecked", "unused", "deprecation" } )
    public ActionForward execute( ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse ) throws UserException, Exception {
        String forward = "";
        String conditions = "";//where 从句
        HttpSession session = httpServletRequest.getSession();

        String OperateSel = httpServletRequest.getParameter("OperateSel");
        // Company code of the logged-in user, read from the session; only the "new" branch uses
        // it.
        String currentComCode = (String) session.getAttribute("myComCode");

        UIUwGroupAction uiUwGroupAction = new UIUwGroupAction();
        UIPrpDriskAction uiPrpDriskAction = new UIPrpDriskAction();
        UIPrpDclassAction uiPrpDclassAction = new UIPrpDclassAction();
        UwGroupViewHelper uwGroupViewHelper = new UwGroupViewHelper();
        Collection collection = new ArrayList();

        //专用于拼装界面
        Collection prpDriskDtoList = new ArrayList();
        Collection prpDclassDtoList = new ArrayList();

        //用于缓存在session中
        Collection prpDcompanyDtoList = new ArrayList();

        String riskInfo = ""; //拼装险种select option String.
        String classInfo = "";//拼装险种类别select option String.
        String riskclassInfo = "";
        String groupNo = "";
        String groupDesc = "";
        String groupInfo = "";
        String comInfo = "";

        String comcodestr = "";
        // Replaced in the "alloc" branch by the map that the view helper builds from the risk
        // list.
        HashMap hashMap = new HashMap();
        try {
            if ( OperateSel.equals("edit") ) {
                conditions = uiUwGroupAction.requestGenQueryConditions(httpServletRequest);
                //添加排序条件
                conditions += " order by groupno,comcode,riskcode ";
                if ( logger.isDebugEnabled() ) {
                    logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - conditions111111111" + conditions); //$NON-NLS-1$
                }
                collection = uiUwGroupAction.findByConditions(conditions);
                httpServletRequest.setAttribute("UwGroupListForm", collection);
            }
            if ( OperateSel.equals("new") ) {
                UIPrpDcompanyAction uiPrpDcompanyAction = new UIPrpDcompanyAction();
                Collection uwGroupDtoList = new ArrayList();

                prpDcompanyDtoList = uiPrpDcompanyAction.getLowerComCode(currentComCode);

                //set comcode string into session
                session.setAttribute("prpDcompanyDtoList", prpDcompanyDtoList);

                //拼装comcode string
                Iterator itprpdcompany = prpDcompanyDtoList.iterator();
                // Each code is followed by a comma, so codes 01 and 0101 give "01,0101,".
                while ( itprpdcompany.hasNext() ) {
                    PrpDcompanyDto prpDcompanyDto = (PrpDcompanyDto) itprpdcompany.next();
                    comcodestr += prpDcompanyDto.getComCode() + ",";
                }

                // Drops the trailing comma and wraps the list, turning "01,0101," into " comcode
                // in (01,0101)", with the codes unquoted. With no lower companies the condition
                // stays empty and getGroupNo receives "".
                if ( prpDcompanyDtoList.size() > 0 ) {
                    comcodestr = "(" + comcodestr.substring(0, comcodestr.length() - 1) + ")";
                    conditions = " comcode in " + comcodestr;
                }

                uwGroupDtoList = uiUwGroupAction.getGroupNo(conditions);
                httpServletRequest.setAttribute("uwGroupNoForm", uwGroupDtoList);
            }
            if ( OperateSel.equals("alloc") ) {
                // Reads the list cached by the "new" branch; without that earlier call the
                // attribute is null, and null is what goes to the view helper.
                prpDcompanyDtoList = (Collection) session.getAttribute("prpDcompanyDtoList");

                //comInfo
                comInfo = uwGroupViewHelper.prpDcompanyToRequest(prpDcompanyDtoList);
                httpServletRequest.setAttribute("comInfo", comInfo);

                //groupInfo
                groupNo = httpServletRequest.getParameter("groupNo");
                groupDesc = httpServletRequest.getParameter("groupDesc");
                // The same filtered text, with HTML special characters escaped, serves as both
                // option value and label, so groupNo G1 with description A&B yields "G1-A&amp;B"
                // in both places.
                String groupText = ResponseUtils.filter(groupNo + "-" + groupDesc);
                groupInfo = "<option value=\"" + groupText + "\">" + groupText + "</option>";
                httpServletRequest.setAttribute("groupInfo", groupInfo);

                //riskInfo
                conditions = "1=1 order by riskcode";
                prpDriskDtoList = uiPrpDriskAction.findByConditions(conditions);
                // The helper returns both option strings in one map, under the keys riskcode and
                // classcode.
                hashMap = uwGroupViewHelper.prpDriskToRequest(prpDriskDtoList);

                riskInfo = (String) hashMap.get("riskcode");
                httpServletRequest.setAttribute("riskInfo", riskInfo);
                riskclassInfo = (String) hashMap.get("classcode");
                httpServletRequest.setAttribute("riskclassInfo", riskclassInfo);

                //classInfo
                conditions = "1=1";
                prpDclassDtoList = uiPrpDclassAction.findByConditions(conditions);
                classInfo = uwGroupViewHelper.prpDclassToRequest(prpDclassDtoList);
                httpServletRequest.setAttribute("classInfo", classInfo);
            }
        } catch ( Exception ex ) {
            throw ex;
        }

        // Each branch ends here, so the mapping is expected to define forwards named edit, new and
        // alloc.
        forward = OperateSel;
        return actionMapping.findForward(forward);
    }
}
