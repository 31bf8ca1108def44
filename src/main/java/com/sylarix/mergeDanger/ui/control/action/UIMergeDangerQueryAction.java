/*
 * Servlet actions for searching and viewing merge records. Each method passes the whole request to
 * a newly created BLMergeDangerQueryFacade and copies the result into request attributes. query
 * and queryContinue differ only in which finder they call; both wrap the returned PageRecord in an
 * AbstractForm under "fm" and expose its result list. showDetail also loads workflow log rows for
 * the unitCertiNo parameter.
 */
package com.sylarix.mergeDanger.ui.control.action;

import com.sylarix.mergeDanger.bl.facade.BLMergeDangerQueryFacade;
import com.sylarix.reins.out.bl.facade.BLFeoReinsWflogFacade;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.web.view.AbstractForm;

import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UIMergeDangerQueryAction {

    /**
     * 查询
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void query(HttpServletRequest request, HttpServletResponse response) throws Exception {
        BLMergeDangerQueryFacade blMergeDangerQueryFacade = new BLMergeDangerQueryFacade();
        Map<String,Object> returnMap = blMergeDangerQueryFacade.findByCondition(request);
        // The facade must return a PageRecord under "pageRecord"; if it is absent, getResult below
        // throws NullPointerException.
        PageRecord pageRecord = (PageRecord)returnMap.get("pageRecord");
        request.setAttribute("fm", new AbstractForm(pageRecord));
        request.setAttribute("prpCdangerMainList", pageRecord.getResult());
    
    }

    /**
     * 查询
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void queryContinue(HttpServletRequest request, HttpServletResponse response) throws Exception {
        BLMergeDangerQueryFacade blMergeDangerQueryFacade = new BLMergeDangerQueryFacade();
        Map<String,Object> returnMap = blMergeDangerQueryFacade.findByConditionContinue(request);
        PageRecord pageRecord = (PageRecord)returnMap.get("pageRecord");
        request.setAttribute("fm", new AbstractForm(pageRecord));
        request.setAttribute("prpCdangerMainList", pageRecord.getResult());
    }

    /**
     * 查看详细信息
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void showDetail(HttpServletRequest request, HttpServletResponse response) throws Exception {
        BLMergeDangerQueryFacade blMergeDangerQueryFacade = new BLMergeDangerQueryFacade();
        Map<String,Object> resultMap = blMergeDangerQueryFacade.showDetail(request);
        // Keyed on unitCertiNo, whereas the apply actions use unitCertiNoMain; "x'y" yields
        // enquiryNo='x''y' in the filter.
        Collection feoReinsWflogList = new BLFeoReinsWflogFacade().findByConditions(" enquiryNo='"+escapeSql(request.getParameter("unitCertiNo"))+"' and modelNo='102' and enquiryType='U'");
        request.setAttribute("feoReinsWflogList", feoReinsWflogList);
        request.setAttribute("prpCdangerMainDto", resultMap.get("prpCdangerMainDto"));
        request.setAttribute("prpCdangerMainItemList", resultMap.get("prpCdangerMainItemList"));
    }

    /**
     * 转义单引号，防止拼接查询条件时被注入
     */
    private static String escapeSql(String value) {
        // Same quote doubling as the apply action's helper: each ' becomes '', and null is
        // returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

}
