/*
 * Saves submitted entries for one risk list, chosen by the request parameter riskType ("black",
 * "red", "grey" or "stolen"). The matching RiskInfoViewHelper method turns the request into DTOs
 * in a fresh collection, and UIRiskInfoAction.save persists them under the same type tag. On
 * success it sets a result message in the request and a "dealBack" flag in the session. Whether
 * the save works or fails, an entry is logged in the finally block for the user taken from the
 * session attribute "prpDuserDto".
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.ui.control.action.LogUtils;
import com.sylarix.undwrt.ui.control.action.UIRiskInfoAction;
import com.sylarix.undwrt.ui.control.viewhelper.RiskInfoViewHelper;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 执行黑红灰名单操作的FACADE
 */

public class UIRiskInfoPostFacade extends Action {

    public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest req, HttpServletResponse httpServletResponse) throws Exception {
        String content = "";
        String forward = "";


        RiskInfoViewHelper riskInfoViewHelper = new RiskInfoViewHelper();
        UIRiskInfoAction uiRiskInfoAction = new UIRiskInfoAction();
        String text = "";
        String pageNo = "";
        String riskType = req.getParameter("riskType");
        // One empty collection per list type; only the one matching riskType is filled by the
        // helper and then saved.
        Collection uwBlackDtoList = new ArrayList();
        Collection uwRedDtoList = new ArrayList();
        Collection uwGreyDtoList = new ArrayList();
        Collection uwStolenCarDtoList = new ArrayList();

        HttpSession session = req.getSession();
        // The logged-in user is read here so that the finally block can name them in the log
        // entry.
        PrpDuserDto prpDuserDto = (PrpDuserDto) session.getAttribute("prpDuserDto");

        String logModule = "";
        String logMessage = "";

        try {
            // These are independent checks. A riskType matching none of them saves nothing, leaves
            // logModule and content empty, and still forwards to "success".
            if (riskType.equals("black")) {
                riskInfoViewHelper.requestToBlack(req, uwBlackDtoList);
                uiRiskInfoAction.save(uwBlackDtoList, "black");
                content = "黑名单信息处理成功";
                session.setAttribute("dealBack", "true");
                logModule="黑名单信息处理";
            }

            if (riskType.equals("red")) {
                riskInfoViewHelper.requestToRed(req, uwRedDtoList);
                uiRiskInfoAction.save(uwRedDtoList, "red");
                content = "红名单信息处理成功";
                session.setAttribute("dealBack", "true");
                logModule="红名单信息处理";
            }

            if (riskType.equals("grey")) {
                riskInfoViewHelper.requestToGrey(req, uwGreyDtoList);
                uiRiskInfoAction.save(uwGreyDtoList, "grey");
                content = "灰名单信息处理成功";
                session.setAttribute("dealBack", "true");
                logModule="灰名单信息处理";
            }
            
            if(riskType.equals("stolen")){
            	riskInfoViewHelper.requestToStolen(req, uwStolenCarDtoList);
            	uiRiskInfoAction.save(uwStolenCarDtoList, "stolen");
                content = "被盗车辆信息处理成功";
                session.setAttribute("dealBack", "true");
                logModule="被盗信息处理";
            }

            logMessage=logModule+"成功";
            req.setAttribute("content", content);
            forward = "success";
        } catch (Exception e) {
        	// The failure text is set before rethrowing so that the finally block logs "失败!"
        	// instead of the success text.
        	logMessage=logModule+"失败!";
            throw e;
        } finally {
        	// Runs on both the normal and the exception path, writing the user name followed by
        	// the module's success or failure message.
        	LogUtils.info(prpDuserDto,logModule, prpDuserDto.getUserName()+" "+logMessage);
        }
        
        return actionMapping.findForward(forward);

    }

}
