/*
 * Answers a workflow check by writing "true", "false" or "failure" straight into the response body
 * and returning null, so Struts performs no forward. It loads the current workflow log entry from
 * FlowId and LogNo, then picks one of three checks. When the NEW_VERIFY_SWITCH rule is "1", the
 * business type is T, E, C or Y and the log's class code is "05", it runs the vehicle rule check
 * and maps its result code to a path. Otherwise it asks the advanced workflow checker about one
 * business number or, when a related number is given, about both.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.gynybx.insurance.vehicle.dto.ILogVehicle;
import com.sylarix.platform.bl.facade.BLUtiPlatConfigRuleFacade;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.dto.domain.UtiPlatConfigRuleDto;
import com.sylarix.prpall.blsvr.tb.BLPrpAutoCheck;
import com.sylarix.prpall.interf.PrpAutoCheckDto;
import com.sylarix.undwrt.bl.facade.BLWfCheckAdvanceFacade;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;
import com.sylarix.utility.error.UserException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UIVerifPassCheckPowerFacade extends Action {

    @SuppressWarnings( { "unused", "rawtypes" } )
    public ActionForward execute( ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest req, HttpServletResponse res ) throws UserException, Exception {
        String forward = "";
        // 通过请求参数获得模型号
        int ModelNo = Integer.parseInt(req.getParameter("ModelNo"));
        // 通过请求参数获得节点号
        int currendNodeNo = Integer.parseInt(req.getParameter("NodeNo"));

        WfLogDto wfLogCurrDto = null;
        UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();

        String FlowId = req.getParameter("FlowId");
        int LogNo = Integer.parseInt(req.getParameter("LogNo"));
        String strFlowId = "";
        String strClassCode = "";
        String strRiskCode = "";
        String editType = "";
        PrpAutoCheckDto prpAutoCheckDto = new PrpAutoCheckDto();
        // A session holding prpDuserDto must already exist, because getSession(false) creates
        // none.
        String strDLComCode = ((PrpDuserDto) req.getSession(false).getAttribute("prpDuserDto")).getLoginComCode();
        String strUsercode = ((PrpDuserDto) req.getSession(false).getAttribute("prpDuserDto")).getUserCode();
        BLPrpAutoCheck blPrpAutoCheck = new BLPrpAutoCheck();
        String strUnderWriteFailMessage = "";// 提交自动核保，返回失败原因
        wfLogCurrDto = uiWflogQueryAction.findByPrimaryKey(FlowId, LogNo);
        // 通过请求参数获得业务类型
        String BusinessType = req.getParameter("BusinessType");

        // 通过请求参数获得业务号
        String BusinessNo = req.getParameter("BusinessNo");
        String RelatedBusinessno = req.getParameter("RelatedBusinessno");

        boolean hasPath = false;
        // 权限检查中，工作流的高级功能类
        BLWfCheckAdvanceFacade blWfCheckAdvanceFacade = new BLWfCheckAdvanceFacade();

        try {
            // 面向机构系统配置
            UtiPlatConfigRuleDto utiPlatConfigRuleDto = new UtiPlatConfigRuleDto();
            BLUtiPlatConfigRuleFacade blUtiPlatConfigRuleFacade = new BLUtiPlatConfigRuleFacade();
            // Reads the rule for system "prpall", key NEW_VERIFY_SWITCH and serial 1; any value
            // other than "1" skips the vehicle check.
            utiPlatConfigRuleDto = blUtiPlatConfigRuleFacade.findByPrimaryKey("prpall", "NEW_VERIFY_SWITCH", 1);
            String strSwitch = utiPlatConfigRuleDto.getRule();
            if ( "1".equals(strSwitch) && ("T".equals(BusinessType) || "E".equals(BusinessType) || "C".equals(BusinessType) || "Y".equals(BusinessType)) && "05".equals(wfLogCurrDto.getClassCode()) ) {
                ILogVehicle iLogVehicle = new ILogVehicle();
                strClassCode = wfLogCurrDto.getClassCode();
                strRiskCode = wfLogCurrDto.getRiskCode();
                // editType is still empty here, and two further arguments are passed as empty
                // strings.
                prpAutoCheckDto = iLogVehicle.doILog(BusinessType, editType, BusinessNo, "", "", strClassCode, strRiskCode, strDLComCode, strUsercode);
                String strResultType = prpAutoCheckDto.getRuleCode();
                prpAutoCheckDto.setBusinessNo(BusinessNo);
                // RIRT1002 saves the check result and allows the path, while RIRT1003 saves it and
                // denies the path. A code not listed in this chain leaves hasPath false without
                // saving anything.
                if ( "RIRT1002".equals(strResultType) ) {
                    blPrpAutoCheck.save(prpAutoCheckDto, "");
                    hasPath = true;
                } else if ( "RIRT1003".equals(strResultType) ) {
                    blPrpAutoCheck.save(prpAutoCheckDto, "");
                    hasPath = false;
                } else if ( "RIRT0000".equals(strResultType) ) {
                    strFlowId += prpAutoCheckDto.getBusinessNo() + "自动核保异常！";
                    blPrpAutoCheck.save(prpAutoCheckDto, "");
                } else if ( "NICE0000".equals(strResultType) || "NITE0000".equals(strResultType) || "NISE0000".equals(strResultType) ) {
                    blPrpAutoCheck.save(prpAutoCheckDto, "");
                    if ( "NITE0000".equals(strResultType) ) {
                        strUnderWriteFailMessage = "<font color='#FF0000'>网络连接超时，无法提交规则引擎！请通知相关人员调试网络！</font>";
                    } else {
                        strUnderWriteFailMessage = "<font color='#FF0000'>网络连接中断，无法提交规则引擎！请通知相关人员调试网络！</font>";
                    }
                }
            } else if ( !"".equals(RelatedBusinessno) && null != RelatedBusinessno ) {
                String[] BusinessNos = { BusinessNo, RelatedBusinessno };
                hasPath = blWfCheckAdvanceFacade.checkAdvanceConditions(ModelNo, currendNodeNo, BusinessType, BusinessNos, "1", null);
            } else {
                // 调用主检查函数

                hasPath = blWfCheckAdvanceFacade.checkAdvanceCondition(ModelNo, currendNodeNo, BusinessType, BusinessNo, "1", null);
            }

            if ( hasPath ) {
                forward = "true";
            } else {
                forward = "false";
            }
        } catch ( UserException usee ) {
            // A UserException is stored in the session under userException, while other exceptions
            // only print their stack trace; both cases answer "failure".
            forward = "failure";
            HttpSession session = req.getSession();
            session.setAttribute("userException", usee);// 将异常放到session中
        } catch ( Exception e ) {
            forward = "failure";
            e.printStackTrace();
        }

        res.getWriter().write(forward);
        return null;
    }

}
