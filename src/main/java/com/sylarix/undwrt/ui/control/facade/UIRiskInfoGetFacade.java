/*
 * Handles the two read operations for the black, red, grey and stolen-car risk lists, chosen by
 * the request parameter operateType. A "riskInfoQuery" request builds or reuses a query condition
 * string, asks UIRiskInfoAction for one page of matching records, and publishes the rows in the
 * request and the paging counters in the session. A "codeInfoQuery" request loads the
 * license-colour and car-kind code tables and stores each one in both rendered and raw form. The
 * session attribute "Conditions" carries the condition string from one page request to the next,
 * so paging repeats the earlier search.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.undwrt.ui.control.action.UIRiskInfoAction;
import com.sylarix.undwrt.ui.control.viewhelper.RiskInfoViewHelper;
import com.sylarix.utility.error.UserException;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 查询黑红灰名单的FACADE
 */

public class UIRiskInfoGetFacade extends Action {

	private static final Log logger = LogFactory.getLog(UIRiskInfoGetFacade.class);

    public ActionForward execute (
            ActionMapping actionMapping,
            ActionForm actionForm,
            HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse
        ) throws UserException,Exception {
        // Stays empty when operateType matches neither branch, and that empty name is what gets
        // looked up at the end.
        String forward ="";
        String conditions ="";
        String resultOfCode = "";

        String riskInfoSel = httpServletRequest.getParameter("riskInfoSel");
        String operateType = httpServletRequest.getParameter("operateType");
        String glType = httpServletRequest.getParameter("glType");

        UIRiskInfoAction uiRiskInfoAction = new UIRiskInfoAction();
        HttpSession session = httpServletRequest.getSession();

        Collection collection = null;
        PageRecord pageRecord = null;
        // Defaults for the paging values, which are replaced by the PageRecord figures once a
        // query runs.
        int pageCount = 1;
        int rowsCount = 0;
        int pageNum = 1;

        try {
            if (operateType.equals("riskInfoQuery")) {
                //得到页面提交的参数
                String strPageNo = httpServletRequest.getParameter("pageNo");
                String strPageSize = httpServletRequest.getParameter("pageSize");
                // Both paging parameters must be numeric; a missing or non-numeric value throws
                // NumberFormatException, which leaves through the rethrowing catch below.
                int pageNo = Integer.parseInt(strPageNo);
                int pageSize = Integer.parseInt(strPageSize);
                if (logger.isDebugEnabled()) {
                    logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - aaaa" + httpServletRequest.getParameter("blacklistNo"));
                }

                //查询条件配置
                //翻页时沿用本会话中已生成的查询条件，否则按页面参数重新生成
                String requestConditions = httpServletRequest.getParameter("conditions");
                Object sessionConditions = session.getAttribute("Conditions");
                // The stored string is reused only when the page posts back a non-empty value
                // equal to it. For example, moving to page 2 of the same search sends the same
                // string, so the search is not rebuilt from the form fields. Any other request
                // builds a fresh string from the request.
                if (requestConditions.length() != 0 && requestConditions.equals(sessionConditions)) {
                    conditions = (String) sessionConditions;
                }
                else {
                    conditions = uiRiskInfoAction.requestGenQueryConditions(httpServletRequest, riskInfoSel);
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("execute(ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse) - ---------------------contitions-----------" + conditions);
                }

                pageRecord = uiRiskInfoAction.findByConditions(conditions, riskInfoSel, pageNo, pageSize);
                // The string is saved after the query so that the next page request can match it
                // in the test above.
                session.setAttribute("Conditions",conditions);
                collection = pageRecord.getResult();
                pageCount = pageRecord.getTotalPageCount();
                rowsCount = pageRecord.getCount();
                pageNum = pageRecord.getPageNo();


                // Each list type places its rows under its own request attribute, while all of
                // them share the same three session keys, stored as strings. An unrecognised
                // riskInfoSel stores nothing here but is still used as the forward name.
                if (riskInfoSel.equals("Blacklist")) {
                	httpServletRequest.setAttribute("UwBlackListForm", collection);
                    session.setAttribute("PageCount", String.valueOf(pageCount));
                    session.setAttribute("RowsCount", String.valueOf(rowsCount));
                    session.setAttribute("PageNum", String.valueOf(pageNum));
                }
                else if (riskInfoSel.equals("Redlist")) {
                    httpServletRequest.setAttribute("UwRedListForm", collection);
                    session.setAttribute("PageCount", String.valueOf(pageCount));
                    session.setAttribute("RowsCount", String.valueOf(rowsCount));
                    session.setAttribute("PageNum", String.valueOf(pageNum));
                }
                else if (riskInfoSel.equals("Greylist")) {
                    httpServletRequest.setAttribute("UwGreyListForm", collection);
                    session.setAttribute("PageCount", String.valueOf(pageCount));
                    session.setAttribute("RowsCount", String.valueOf(rowsCount));
                    session.setAttribute("PageNum", String.valueOf(pageNum));
                }
                else if (riskInfoSel.equals("StolenCar")) {
                    httpServletRequest.setAttribute("UwStolenCarListForm", collection);
                    session.setAttribute("PageCount", String.valueOf(pageCount));
                    session.setAttribute("RowsCount", String.valueOf(rowsCount));
                    session.setAttribute("PageNum", String.valueOf(pageNum));
                }

                // The selector value is itself the forward name, for example "Blacklist".
                forward = riskInfoSel;
            }

            // A separate check, not an else branch, so a request reaches at most one of the two
            // blocks only because operateType cannot hold both values.
            if (operateType.equals("codeInfoQuery")) {
                RiskInfoViewHelper riskInfoViewHelper = new RiskInfoViewHelper();

                // The two code tables are loaded one after the other through the same variables.
                // For each, the helper's rendered string goes to both request and session, and the
                // raw collection goes to the session under a "dataOf" key.
                conditions = " codeType = 'LicenseColor' And ValidStatus = '1' order by CodeCode";
                collection = uiRiskInfoAction.codeQueryByConditions(conditions);
                resultOfCode = riskInfoViewHelper.prpDcodeToRequest(collection);
                httpServletRequest.setAttribute("resultOfLicenseColor", resultOfCode);
                session.setAttribute("resultOfLicenseColor", resultOfCode);
                session.setAttribute("dataOfLicenseColor", collection);
                conditions = " codeType = 'CarKind' And ValidStatus = '1' order by CodeCode";
                collection = uiRiskInfoAction.codeQueryByConditions(conditions);
                resultOfCode = riskInfoViewHelper.prpDcodeToRequest(collection);
                httpServletRequest.setAttribute("resultOfCarKind", resultOfCode);
                session.setAttribute("resultOfCarKind", resultOfCode);
                session.setAttribute("dataOfCarKind", collection);

                // The forward name is built from glType; a glType of "X" would give "CodeQueryX".
                forward = "CodeQuery" + glType;
            }

        }
        catch (Exception ex) {
            throw ex;
        }

        return actionMapping.findForward(forward);
    }
}
