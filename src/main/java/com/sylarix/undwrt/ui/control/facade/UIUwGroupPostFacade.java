/*
 * Struts action that deletes or saves underwriting group records according to the operateType
 * request parameter, which must be present. Both branches take the user from the session attribute
 * prpDuserDto and record a success entry with the user's name through LogUtils. When any step
 * fails, a matching failure entry is logged and the exception is rethrown.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.ui.control.action.LogUtils;
import com.sylarix.undwrt.ui.control.action.UIUwGroupAction;
import com.sylarix.undwrt.ui.control.viewhelper.UwGroupViewHelper;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

@SuppressWarnings("unchecked")
public class UIUwGroupPostFacade extends Action {

    public ActionForward execute( ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest req, HttpServletResponse httpServletResponse ) throws Exception {
        String content = "";
        String forward = "";
        String operateType = req.getParameter("operateType");
        UwGroupViewHelper uwGroupViewHelper = new UwGroupViewHelper();
        UIUwGroupAction uiUwGroupAction = new UIUwGroupAction();
        Collection uwGroupDtoList = new ArrayList();
        PrpDuserDto prpDuserDto = (PrpDuserDto) req.getSession(true).getAttribute("prpDuserDto");
        try {
            // The helper is handed the empty list, and the same list is then passed to delete, so
            // the helper must fill it from the request.
            if ( operateType.equals("delete") ) {
                uwGroupViewHelper.genDelRecord(req, uwGroupDtoList);
                uiUwGroupAction.delete(uwGroupDtoList);
                content = "权限组号信息删除成功";
                forward = "success";
                LogUtils.info(prpDuserDto, "权限组号维护", prpDuserDto.getUserName() + " " + "权限组号信息删除成功");
            }
            if ( operateType.equals("save") ) {
                // Unlike delete, the save helper builds and returns its own list.
                uwGroupDtoList = uwGroupViewHelper.genSaveRecord(req);
                uiUwGroupAction.save(uwGroupDtoList);
                content = "权限组号保存成功";
                forward = "success";
                LogUtils.info(prpDuserDto, "权限组号维护", prpDuserDto.getUserName() + " " + "权限组号信息保存成功");
            }
            // Set for both branches; for any other operateType, content stays empty and forward
            // stays "" as well.
            req.setAttribute("content", content);
        } catch ( Exception e ) {
            if ( operateType.equals("delete") ) {
                LogUtils.info(prpDuserDto, "权限组号维护", prpDuserDto.getUserName() + " " + "权限组号信息删除失败");
            }
            if ( operateType.equals("save") ) {
                LogUtils.info(prpDuserDto, "权限组号维护", prpDuserDto.getUserName() + " " + "权限组号信息保存失败");
            }
            throw e;
        }
        return actionMapping.findForward(forward);
    }
}
