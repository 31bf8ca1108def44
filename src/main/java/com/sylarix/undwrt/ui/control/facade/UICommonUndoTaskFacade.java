/*
 * Lists undoable workflow tasks or undoes the ones the user checked, depending on the EditType
 * parameter. HandType and EditType are first copied into the session, and HandType picks the label
 * used in log entries. Each branch sets a forward name, which is resolved through the mapping at
 * the end.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.ui.control.action.LogUtils;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;
import com.sylarix.undwrt.ui.control.viewhelper.WfLogQueryViewHelper;
import com.sylarix.utility.error.UserException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UICommonUndoTaskFacade extends Action
{	
	public UICommonUndoTaskFacade()
	{
	}


	public ActionForward execute(ActionMapping actionMapping,
			ActionForm actionForm, HttpServletRequest req,
			HttpServletResponse res) throws UserException,
			Exception
	{

		HttpSession session = req.getSession(false);

		String forward = "";
		String HandType = req.getParameter("HandType");
		String EditType = req.getParameter("EditType");
		session.setAttribute("HandType",HandType);
		session.setAttribute("EditType", EditType);

		UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
		WfLogQueryViewHelper wfLogQueryViewHelper = new WfLogQueryViewHelper();

        //下面三个变量用于日志记录
        String handTitle = "";
        String logMessage = "";
        String logModule = "";
        // Codes 11, 22 and 33 map to the three task labels; any other code leaves the title empty,
        // so logMessage becomes just 任务 and logModule becomes 处理.
        if (HandType.equals("11")) {
            //核保任务
            handTitle = "核保";
        } else if (HandType.equals("22")) {
            //核赔任务
            handTitle = "核赔";
        } else if (HandType.equals("33")) {
            //核损任务
            handTitle = "核损";
        }
        logMessage = handTitle + "任务";
        logModule = handTitle + "处理";

        PrpDuserDto prpDuserDto = (PrpDuserDto)req.getSession(true).getAttribute("prpDuserDto");

		String flowId = ""; //工作流编号
		String logNo = ""; //操作日志编号
		// 查询可撤销的任务列表
		if (EditType.equals("query"))
		{
			wfLogQueryViewHelper.setUndoQueryTaskList(req);
			forward = "query";
		}

		// 撤销选中的任务
		if (EditType.equals("submit"))
		{
			String[] arrFlowId = req.getParameterValues("FlowID");
			String[] arrLogNo = req.getParameterValues("LogNo");
			String[] arrCheckFlag = req.getParameterValues("CheckFlag");
			boolean blnReturn = false;
			boolean blnAllReturn = true;
			// FlowID, LogNo and CheckFlag are read as parallel arrays matched by index. With
			// CheckFlag [Y, N, Y], only rows 0 and 2 are undone, and a row is skipped unless its
			// flag is Y and both ids are non-empty.
			for (int i = 0; i < arrCheckFlag.length; i++)
			{
				if (arrCheckFlag[i] != null && arrCheckFlag[i].equals("Y") &&
					arrFlowId[i] != null && !arrFlowId[i].equals("") &&
					arrLogNo[i] != null && !arrLogNo[i].equals(""))
				{
					flowId = arrFlowId[i];
					logNo = arrLogNo[i];
					// LogNo must hold a decimal integer string for parseInt.
					blnReturn = uiWflogQueryAction.undo(flowId, Integer.parseInt(logNo));
					blnAllReturn = blnAllReturn && blnReturn;
                    LogUtils.info(prpDuserDto, logModule, prpDuserDto.getUserName() + " " + logMessage + "撤销成功：工作流" + flowId + " 序号："+logNo);
				}
			}
			
			// blnReturn starts false and is set only by an undo call, so the result is failure
			// when no row is checked, even though blnAllReturn stays true.
			if (blnReturn && blnAllReturn)
			{
				forward = "success";
				req.setAttribute("content", "撤销任务成功!");
			}
			else
			{
				forward = "failure";
				req.setAttribute("content", "撤销任务失败!");
                // The failure entry names the flowId and logNo of the last row processed, or empty
                // strings if no row was processed.
                LogUtils.info(prpDuserDto, logModule, prpDuserDto.getUserName() + " " + logMessage + "撤销失败：工作流" + flowId + " 序号："+logNo);
			}
		}
		// Any EditType other than query or submit leaves forward empty.
		return actionMapping.findForward(forward);
	
	}
}
