/*
 * Servlet action methods for the merge-apply screens. Each public method builds its input from
 * request parameters or the session, hands it to a newly created BLMergeDangerApplyFacade, and
 * copies entries of the returned map into request attributes under the same key names for the
 * view. The class keeps no state between calls, and no method writes to the response. When a
 * method passes the whole request to the facade, the facade reads the parameters it needs itself.
 * Two methods also load workflow log rows for the unitCertiNoMain parameter, and two choose which
 * facade call to make from a certificate type parameter.
 */
package com.sylarix.mergeDanger.ui.control.action;

import com.sylarix.mergeDanger.bl.facade.BLMergeDangerApplyFacade;
import com.sylarix.mergeDanger.dto.custom.ConditionDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.reins.out.bl.facade.BLFeoReinsWflogFacade;

import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Has no fields, so one instance can serve concurrent requests; all per-call data lives in the
 * request and session.
 */
public class UIMergeDangerApplyAction {

    /**
     * 查询需合并承保的保单
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void query(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Each absent parameter leaves its DTO field null, because getParameter returns null for a
        // missing name; names are case-sensitive, so the mixed-case keys below must match the form
        // exactly.
        ConditionDto conditionDto = new ConditionDto();
        conditionDto.setCertiNo1(request.getParameter("CertiNo1"));//输入的保单号1
        conditionDto.setCertiNo2(request.getParameter("CertiNo2"));//输入的保单号2
        conditionDto.setCertiNoList(request.getParameter("CertiNoList"));//输入的保单批量号
        conditionDto.setComCodeTag(request.getParameter("ComCodeTag"));//管理机构标识
        conditionDto.setComCode(request.getParameter("ComCode"));//管理机构
        conditionDto.setUnderling(request.getParameter("Underling"));//下级机构
        conditionDto.setInsuredNameTag(request.getParameter("InsuredNameTag"));//被保人客户标识
        conditionDto.setInsuredName(request.getParameter("InsuredName"));//被保人
        conditionDto.setAppliNameTag(request.getParameter("AppliNameTag"));//投保人客户标识
        conditionDto.setAppliName(request.getParameter("AppliName"));//投保人
        conditionDto.setValidDateStart(request.getParameter("ValidDateStart"));//保险开始日期
        conditionDto.setValidDateEnd(request.getParameter("ValidDateEnd"));//保险终止日期
        conditionDto.setClassCodeTag(request.getParameter("classCodeTag"));//风险种类标识
        conditionDto.setClassCode(request.getParameter("classCode"));//风险种类
        conditionDto.setRiskCodeTag(request.getParameter("riskCodeTag"));//险别标识
        // Risk codes are multi-valued: a query string riskCode=A&riskCode=B gives a two-element
        // array here, and no riskCode at all gives null.
        conditionDto.setCertiNoList2(request.getParameterValues("riskCode"));//险别
        BLMergeDangerApplyFacade blMergeDangerApplyFacade = new BLMergeDangerApplyFacade();
        // A key missing from the result map yields null, and setAttribute with null removes that
        // attribute, so the view sees it as absent.
        Map<String,Object> resultMap = blMergeDangerApplyFacade.findByCondition(conditionDto);
        request.setAttribute("collectionP", resultMap.get("collectionP"));//保单汇总合计信息
        request.setAttribute("collectionT", resultMap.get("collectionT"));//符合条件保单的信息
        request.setAttribute("resultCount", resultMap.get("resultCount"));//符合条件保单的信息条数
    }
    

    /**
     * 合并
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void merge(HttpServletRequest request, HttpServletResponse response) throws Exception {
        ConditionDto conditionDto = new ConditionDto();
        // Holds every checked box value, e.g. three ticked rows give a three-element array; with
        // nothing ticked getParameterValues returns null and that null goes to the facade.
        conditionDto.setCertiNoList2(request.getParameterValues("checkboxSelect"));//输入的保单批量号
        // getSession() creates a session when none exists, in which case there is no "user"
        // attribute and a null user is passed on.
        PrpDuserDto user = (PrpDuserDto)request.getSession().getAttribute("user");
        conditionDto.setPrpDuserDto(user);
        BLMergeDangerApplyFacade blMergeDangerApplyFacade = new BLMergeDangerApplyFacade();
        // Same input as merge2, but this result exposes riskCodes and merge2 exposes facMsg
        // instead.
        Map<String,Object> resultMap = blMergeDangerApplyFacade.merge(conditionDto);
        request.setAttribute("isError",resultMap.get("isError"));
        request.setAttribute("errorMsg",resultMap.get("errorMsg"));
        request.setAttribute("prpCdangerMainDto",resultMap.get("prpCdangerMainDto"));
        request.setAttribute("prpCdangerMainItemList",resultMap.get("prpCdangerMainItemList"));
        request.setAttribute("riskCodes",resultMap.get("riskCodes"));
    }
    

    /**
     * 分布试算合并
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void merge2(HttpServletRequest request, HttpServletResponse response) throws Exception {
        ConditionDto conditionDto = new ConditionDto();
        conditionDto.setCertiNoList2(request.getParameterValues("checkboxSelect"));//输入的保单批量号
        PrpDuserDto user = (PrpDuserDto)request.getSession().getAttribute("user");
        conditionDto.setPrpDuserDto(user);
        BLMergeDangerApplyFacade blMergeDangerApplyFacade = new BLMergeDangerApplyFacade();
        Map<String,Object> resultMap = blMergeDangerApplyFacade.merge2(conditionDto);
        request.setAttribute("isError",resultMap.get("isError"));
        request.setAttribute("errorMsg",resultMap.get("errorMsg"));
        request.setAttribute("facMsg", resultMap.get("facMsg"));
        request.setAttribute("prpCdangerMainDto",resultMap.get("prpCdangerMainDto"));
        request.setAttribute("prpCdangerMainItemList",resultMap.get("prpCdangerMainItemList"));
    }

    /**
     * 更新分出信息
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void updateDangerUnit(HttpServletRequest request, HttpServletResponse response) throws Exception {
        BLMergeDangerApplyFacade blMergeDangerApplyFacade = new BLMergeDangerApplyFacade();
        // Gets the whole request rather than a DTO, and any exception it throws propagates, so
        // none of the attributes below are set.
        Map<String,Object> resultMap = blMergeDangerApplyFacade.updateDangerUnit(request);
        // Filter text for the workflow log: unitCertiNoMain "ab'c" becomes " enquiryNo='ab''c' and
        // modelNo='102' and enquiryType='U'"; a missing parameter puts the text null between the
        // quotes.
        Collection feoReinsWflogList = new BLFeoReinsWflogFacade().findByConditions(" enquiryNo='"+escapeSql(request.getParameter("unitCertiNoMain"))+"' and modelNo='102' and enquiryType='U'");
        request.setAttribute("feoReinsWflogList", feoReinsWflogList);
        request.setAttribute("prpCdangerMainDto", resultMap.get("prpCdangerMainDto"));
        request.setAttribute("prpCdangerMainItemList", resultMap.get("prpCdangerMainItemList"));
        // Set without checking the result map; it is reached only when both calls above return
        // normally.
        request.setAttribute("resultFlag", "success");
    }


    /**
     * 试算
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void reinsSimulate(HttpServletRequest request, HttpServletResponse response) throws Exception {
        BLMergeDangerApplyFacade blMergeDangerApplyFacade = new BLMergeDangerApplyFacade();
        // Exposes the simulation output under two result keys plus the unit list and main DTO.
        Map<String,Object> resultMap = blMergeDangerApplyFacade.reinsSimulate(request);
        request.setAttribute("prpCdangerMainDto",resultMap.get("prpCdangerMainDto"));
        request.setAttribute("unitResultList", resultMap.get("unitResultList"));
        request.setAttribute("reinsSimulateResult_TP",resultMap.get("reinsSimulateResult_TP"));
        request.setAttribute("reinsSimulateResult_E",resultMap.get("reinsSimulateResult_E"));
    }

    /**
     * 异步加载试算结果
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void reinsSimulateSingle(HttpServletRequest request, HttpServletResponse response) throws Exception {
        BLMergeDangerApplyFacade blMergeDangerApplyFacade = new BLMergeDangerApplyFacade();
        // The return value is ignored and no attribute is set here, so anything the view needs
        // must be placed on the request by the facade.
        blMergeDangerApplyFacade.reinsSimulateSingle(request);
    }

    /**
     * 保存修改
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void save(HttpServletRequest request, HttpServletResponse response) throws Exception {
        BLMergeDangerApplyFacade blMergeDangerApplyFacade = new BLMergeDangerApplyFacade();
        // Unlike save2, this path does not load the workflow log list.
        Map<String,Object> resultMap = blMergeDangerApplyFacade.save(request);
        request.setAttribute("prpCdangerMainDto", resultMap.get("prpCdangerMainDto"));
        request.setAttribute("prpCdangerMainItemList", resultMap.get("prpCdangerMainItemList"));
        request.setAttribute("resultFlag", "success");
    }

    /**
     * 保存分布试算修改
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void save2(HttpServletRequest request, HttpServletResponse response) throws Exception {
        BLMergeDangerApplyFacade blMergeDangerApplyFacade = new BLMergeDangerApplyFacade();
        Map<String,Object> resultMap = blMergeDangerApplyFacade.save2(request);
        // Same log lookup as updateDangerUnit, run after the facade save returns.
        Collection feoReinsWflogList = new BLFeoReinsWflogFacade().findByConditions(" enquiryNo='"+escapeSql(request.getParameter("unitCertiNoMain"))+"' and modelNo='102' and enquiryType='U'");
        request.setAttribute("feoReinsWflogList", feoReinsWflogList);
        request.setAttribute("prpCdangerMainDto", resultMap.get("prpCdangerMainDto"));
        request.setAttribute("prpCdangerMainItemList", resultMap.get("prpCdangerMainItemList"));
        request.setAttribute("resultFlag", "success");
    }

    /**
     * 提交
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void submit(HttpServletRequest request, HttpServletResponse response) throws Exception {
        BLMergeDangerApplyFacade blMergeDangerApplyFacade = new BLMergeDangerApplyFacade();
        blMergeDangerApplyFacade.submit(request);
        // The task number is echoed from the request, not from the facade: unitCertiNoMain "M01"
        // gives "提交审核成功，合并任务号:M01!", and a missing parameter gives "null" in its place.
        String msg = "提交审核成功，合并任务号:" + request.getParameter("unitCertiNoMain")+"!";
        request.setAttribute("msg",msg);
    }
    
    
    /**
     * 取消合并
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void cancleMerge(HttpServletRequest request, HttpServletResponse response) throws Exception {
        BLMergeDangerApplyFacade blMergeDangerApplyFacade = new BLMergeDangerApplyFacade();
        // Same message pattern as submit; it is built only after cancleMerge returns without
        // throwing.
        blMergeDangerApplyFacade.cancleMerge(request);
        String msg = "取消合并成功，合并任务号:" + request.getParameter("unitCertiNoMain")+"!";
        request.setAttribute("msg",msg);
    }

     /**
     *请求再保
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void facShare(HttpServletRequest request, HttpServletResponse response) throws Exception {
           BLMergeDangerApplyFacade blMergeDangerApplyFacade = new BLMergeDangerApplyFacade();
           // Reads "CertiType" with a capital C, while saveReinsReceive reads "certiType"; the
           // form for each must use the matching case.
           String certiType=request.getParameter("CertiType");
           // Only the exact value "U" takes this branch; any other value, including null, goes to
           // facReinsShare, and "U".equals(null) returns false rather than throwing.
           if("U".equals(certiType)){
           Map<String,Object> resultMap = blMergeDangerApplyFacade.facShare(request);
           request.setAttribute("facShareAddFlag", resultMap.get("facShareAddFlag"));
           request.setAttribute("certiNo", resultMap.get("certiNo"));
           request.setAttribute("unitCertiNo", resultMap.get("unitCertiNo"));
           request.setAttribute("riskCode", resultMap.get("riskCode"));
           request.setAttribute("policyNo", resultMap.get("policyNo"));
           request.setAttribute("proposalNo", resultMap.get("proposalNo"));
           request.setAttribute("certiType", resultMap.get("certiType"));
           // Only the "U" branch exposes the enquiry DTO and the receive and verify lists.
           request.setAttribute("feoEnquiryDto", resultMap.get("feoEnquiryDto"));
           request.setAttribute("feoReinsReceiveList", resultMap.get("feoReinsReceiveList"));
           request.setAttribute("feoReinsVerifyList", resultMap.get("feoReinsVerifyList"));
           }else{
           // Exposes the seven shared keys but not the three enquiry-related ones.
           Map<String,Object> resultMap = blMergeDangerApplyFacade.facReinsShare(request);
           request.setAttribute("facShareAddFlag", resultMap.get("facShareAddFlag"));
           request.setAttribute("certiNo", resultMap.get("certiNo"));
           request.setAttribute("unitCertiNo", resultMap.get("unitCertiNo"));
           request.setAttribute("riskCode", resultMap.get("riskCode"));
           request.setAttribute("policyNo", resultMap.get("policyNo"));
           request.setAttribute("proposalNo", resultMap.get("proposalNo"));
           request.setAttribute("certiType", resultMap.get("certiType"));
           }
    }

    /**
     *再保接收
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void saveReinsReceive(HttpServletRequest request, HttpServletResponse response) throws Exception {
            BLMergeDangerApplyFacade blMergeDangerApplyFacade = new BLMergeDangerApplyFacade();
            // Same branching rule as facShare: only "U" selects saveReinsReceive.
            String certiType=request.getParameter("certiType");
            if("U".equals(certiType)){
            Map<String,Object> resultMap = blMergeDangerApplyFacade.saveReinsReceive(request);
            request.setAttribute("facShareAddFlag", resultMap.get("facShareAddFlag"));
            request.setAttribute("certiNo", resultMap.get("certiNo"));
            request.setAttribute("unitCertiNo", resultMap.get("unitCertiNo"));
            request.setAttribute("riskCode", resultMap.get("riskCode"));
            request.setAttribute("policyNo", resultMap.get("policyNo"));
            request.setAttribute("proposalNo", resultMap.get("proposalNo"));
            request.setAttribute("certiType", resultMap.get("certiType"));
            request.setAttribute("feoEnquiryDto", resultMap.get("feoEnquiryDto"));
            request.setAttribute("feoReinsReceiveList", resultMap.get("feoReinsReceiveList"));

           request.setAttribute("feoReinsVerifyList", resultMap.get("feoReinsVerifyList"));
            }else{
           // Sets no request attributes and ignores any return value.
           blMergeDangerApplyFacade.saveFacReinsReceive(request);
            }
    }

    /**
     * 提交再保
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void verifyEnquiry(HttpServletRequest request, HttpServletResponse response) throws Exception {
        BLMergeDangerApplyFacade blMergeDangerApplyFacade = new BLMergeDangerApplyFacade();
        blMergeDangerApplyFacade.verifyEnquiry(request);
         // Fixed success text, shown only if verifyEnquiry returns normally; EnquiryNo is echoed
         // from the request unchanged.
         request.setAttribute("content", "提交再保成功！");
         request.setAttribute("EnquiryNo", request.getParameter("EnquiryNo"));
    }

    /**
     * 分布试算保存
     *
     * @param request
     * @param response
     * @throws Exception
     */
    public void saveReinsSimulate(HttpServletRequest request, HttpServletResponse response) throws Exception {
        BLMergeDangerApplyFacade blMergeDangerApplyFacade = new BLMergeDangerApplyFacade();
        // Sets nothing on the request, so the outcome reaches the view only through what the
        // facade itself does.
        blMergeDangerApplyFacade.saveReinsSimulate(request);
    }

    /**
     * 转义单引号，防止拼接查询条件时被注入
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so it stays part of a quoted SQL literal, e.g. a'b becomes
        // a''b; null comes back as null.
        return value == null ? null : value.replace("'", "''");
    }


}
