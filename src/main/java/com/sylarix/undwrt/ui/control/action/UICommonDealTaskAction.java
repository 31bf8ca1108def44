package com.sylarix.undwrt.ui.control.action;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.undwrt.bl.facade.BLPrpallRefuseFacade;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.model.SWfPathGetPathesCommand;
import com.sylarix.undwrt.ui.model.UwNotionDeleteCommand;
import com.sylarix.undwrt.ui.model.UwNotionSaveTaskCommand;
import com.sylarix.undwrt.ui.model.WfLogFindByPrimaryKeyCommand;
import com.sylarix.undwrt.ui.model.WfLogGetBackListCommand;
import com.sylarix.undwrt.ui.model.WfLogUpdateCommand;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * 核保核赔任务处理: saving, cancelling, preparing the submission and refusing one task of the
 * task page. The page posts FlowId, LogNo, ModelNo, NodeNo, BusinessType, BusinessNo, HandleText
 * (the notion) and, to submit, SubmitDirection (submitSuperior: to a higher node, submitJunior:
 * back to an earlier one); the handler is the logged-on user (session prpDuserDto, myComCode).
 * The approval tasks (签批) are handled alike.
 */
public class UICommonDealTaskAction {

	/**
	 * 暂存: keeps the notion of the task in place of the one it had, and marks the task as saved
	 * by the user (NodeStatus 3).
	 */
	public void saveTask(HttpServletRequest req) throws Exception {
		String flowId = req.getParameter("FlowId");
		int logNo = Integer.parseInt(req.getParameter("LogNo"));
		deleteNotion(flowId, logNo);
		UwNotionDto uwNotionDto = new UwNotionDto();
		uwNotionDto.setFlowID(flowId);
		uwNotionDto.setLogNo(logNo);
		uwNotionDto.setHandleText(req.getParameter("HandleText"));
		new UwNotionSaveTaskCommand(uwNotionDto, (PrpDuserDto) req.getSession().getAttribute("prpDuserDto")).execute();
	}

	/**
	 * 取消暂存: drops the saved notion and gives the task back to its node (NodeStatus 1, no
	 * handler).
	 */
	public void deleteSave(HttpServletRequest req) throws Exception {
		String flowId = req.getParameter("FlowId");
		int logNo = Integer.parseInt(req.getParameter("LogNo"));
		deleteNotion(flowId, logNo);
		WfLogDto wfLogDto = (WfLogDto) new WfLogFindByPrimaryKeyCommand(flowId, logNo).execute();
		wfLogDto.setNodeStatus("1");
		wfLogDto.setOperatorCode("");
		wfLogDto.setOperatorName("");
		wfLogDto.setHandleTime("");
		new WfLogUpdateCommand(wfLogDto).execute();
	}

	/**
	 * 提交前: saves the task as saveTask does, then puts the nodes it can go to into the request:
	 * for submitSuperior the paths of its node that the conditions let it take ("submitList",
	 * SWfPathDto), for
	 * submitJunior the earlier nodes it can go back to ("backList", WfLogDto).
	 */
	public void submitTaskBefore(HttpServletRequest req) throws Exception {
		saveTask(req);
		int modelNo = Integer.parseInt(req.getParameter("ModelNo"));
		int nodeNo = Integer.parseInt(req.getParameter("NodeNo"));
		String businessType = req.getParameter("BusinessType");
		String businessNo = req.getParameter("BusinessNo");
		String submitDirection = req.getParameter("SubmitDirection");
		if ("submitSuperior".equals(submitDirection)) {
			String comCode = (String) req.getSession().getAttribute("myComCode");
			req.setAttribute("submitList", new SWfPathGetPathesCommand(modelNo, nodeNo, businessType, businessNo, "1", comCode).execute());
		} else if ("submitJunior".equals(submitDirection)) {
			req.setAttribute("backList", new WfLogGetBackListCommand(req.getParameter("FlowId"),
					Integer.parseInt(req.getParameter("LogNo")), nodeNo).execute());
		}
	}

	/**
	 * 拒保/拒绝: keeps the notion, refuses the business (a proposal, policy or endorsement is
	 * marked refused) and closes the task (NodeStatus 0) as handled by the user now.
	 */
	public void submitRefuse(HttpServletRequest req) throws Exception {
		saveTask(req);
		new BLPrpallRefuseFacade().refuse(req.getParameter("BusinessType"), req.getParameter("BusinessNo"));
		WfLogDto wfLogDto = (WfLogDto) new WfLogFindByPrimaryKeyCommand(req.getParameter("FlowId"),
				Integer.parseInt(req.getParameter("LogNo"))).execute();
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		wfLogDto.setNodeStatus("0");
		wfLogDto.setHandleTime(now);
		wfLogDto.setSubmitTime(now);
		new WfLogUpdateCommand(wfLogDto).execute();
	}

	/**
	 * 保存批单危险单位: the danger unit of an endorsement, saved as UICommonDangerInfoAction
	 * saves it.
	 */
	public void saveDangerDetailByDanger(HttpServletRequest req) throws Exception {
		new UICommonDangerInfoAction().saveEndorseDangerDetailByDanger(req);
	}

	public void saveTaskApproval(HttpServletRequest req) throws Exception {
		saveTask(req);
	}

	public void deleteSaveApproval(HttpServletRequest req) throws Exception {
		deleteSave(req);
	}

	public void submitTaskBeforeApproval(HttpServletRequest req) throws Exception {
		submitTaskBefore(req);
	}

	/**
	 * 签批拒绝: the approval is not passed. The task goes back the approval way to the flow's first
	 * node, the claim system's (UICommonDealSubmitAction.submitTaskApproval, which keeps the form's
	 * notion on the task and answers the claim system Back...), and the flow ends there (NodeStatus 0)
	 * as submitRefuse closes a task.
	 */
	public void submitRefuseApproval(HttpServletRequest req) throws Exception {
		String flowId = req.getParameter("FlowId");
		new UICommonDealSubmitAction().submitTaskApproval(req, flowId, req.getParameter("ModelNo"), "1", req.getParameter("BusinessType"),
				req.getParameter("BusinessNo"), req.getParameter("FlowStatus"), (String) req.getSession().getAttribute("myUserCode"));
		WfLogDto wfLogDto = (WfLogDto) new WfLogFindByPrimaryKeyCommand(flowId, Integer.parseInt(req.getParameter("LogNo")) + 1).execute();
		wfLogDto.setNodeStatus("0");
		new WfLogUpdateCommand(wfLogDto).execute();
	}

	/**
	 * Deletes the notion lines that the task (FlowId, LogNo) has.
	 */
	private void deleteNotion(String flowId, int logNo) throws Exception {
		String conditions = " FlowId = '" + flowId.replaceAll("'", "''") + "' AND LogNo = " + logNo;
		for (Iterator iterator = new UIUwNotionAction().findByConditions(conditions).iterator(); iterator.hasNext();) {
			UwNotionDto line = (UwNotionDto) iterator.next();
			new UwNotionDeleteCommand(flowId, logNo, line.getLineNo()).execute();
		}
	}
}
