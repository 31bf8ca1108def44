package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.control.action.UICommonDangerInfoAction;
import com.sylarix.undwrt.ui.control.action.UIWfLogAction;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;
import com.sylarix.undwrt.ui.model.WfLogGetSubmitUserListCommand;

import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 工作流日志查询的表现层处理: puts what the task pages show into the request or session.
 */
public class WfLogQueryViewHelper {

	/** the underwriting tasks: every business type but those of claims and their approvals */
	private static final String HEBAO_TYPES = "Wflog.BusinessType NOT IN ('C','Y','R','L','J','A','O','B','V','Z')";

	/**
	 * 待办工作量: the counts of the logged-on user's tasks (session myUserCode) into the session:
	 * "hebaoRequestNum" and "hepeiRequestNum" (pending at the user's nodes, NodeStatus 1),
	 * "hebaoNotSubmitNum" and "hepeiNotSubmitNum" (opened or saved by the user, 2 and 3), and the
	 * four together as "countFlowList".
	 */
	public void setTaskMessage(HttpServletRequest request) throws Exception {
		// The session must hold "myUserCode"; its value fills the single placeholder of the query
		// below.
		HttpSession session = request.getSession();
		// C and Y are the claims types. The underwriting list below is HEBAO_TYPES written for the
		// subquery alias t, so keep the two lists alike.
		String hepeiTypes = "t.BusinessType IN ('C','Y')";
		String hebaoTypes = "t.BusinessType NOT IN ('C','Y','R','L','J','A','O','B','V','Z')";
		// One pass gives all four counts, and their order fixes the indexes read below. DISTINCT
		// is needed because a log row joins every matching group and grade row and would otherwise
		// be counted more than once. A group covers a log by its risk, or by its class when the
		// risk is not in ExceptRiskCode. Log 1 and node 1 are never counted.
		String sql = "SELECT " + count(hebaoTypes + " AND t.NodeStatus = '1'") + ", "
				+ count(hebaoTypes + " AND t.NodeStatus IN ('2','3') AND t.OperatorCode = t.UserCode") + ", "
				+ count(hepeiTypes + " AND t.NodeStatus = '1'") + ", "
				+ count(hepeiTypes + " AND t.NodeStatus IN ('2','3') AND t.OperatorCode = t.UserCode")
				+ " FROM (SELECT DISTINCT Wflog.FlowID, Wflog.LogNo, Wflog.BusinessType, Wflog.NodeStatus,"
				+ " Wflog.OperatorCode, UwGrade.UserCode FROM UwGroup, UwGrade, Wflog"
				+ " WHERE (Wflog.RiskCode = UwGroup.RiskCode"
				+ " OR (UwGroup.ExceptRiskCode IS NULL AND Wflog.ClassCode = UwGroup.ClassCode)"
				+ " OR (UwGroup.ExceptRiskCode IS NOT NULL AND Wflog.ClassCode = UwGroup.ClassCode"
				+ " AND UwGroup.ExceptRiskCode NOT LIKE '%' || Wflog.RiskCode || '%'))"
				+ " AND Wflog.ComCode = UwGroup.ComCode AND UwGrade.GroupNo = UwGroup.GroupNo"
				+ " AND UwGrade.UserCode = ? AND Wflog.ModelNo = UwGrade.ModelNo AND Wflog.NodeNo = UwGrade.NodeNo"
				+ " AND Wflog.LogNo <> 1 AND Wflog.NodeNo <> 1 AND Wflog.NodeStatus IN ('1','2','3')) t";
		ArrayList countFlowList = new UIWflogQueryAction().getWorkFlowCount((String) session.getAttribute("myUserCode"), sql);
		session.setAttribute("countFlowList", countFlowList);
		// Indexes 0 to 3 follow the order of the SUM columns above.
		session.setAttribute("hebaoRequestNum", countFlowList.get(0));
		session.setAttribute("hebaoNotSubmitNum", countFlowList.get(1));
		session.setAttribute("hepeiRequestNum", countFlowList.get(2));
		session.setAttribute("hepeiNotSubmitNum", countFlowList.get(3));
	}

	/**
	 * 可提交的人员: the users graded for the chosen node (request ModelNo, selectNodeNo) in the
	 * groups of the business (BusinessType, BusinessNo), into the request as "submitUserList".
	 */
	public void setSubmitUserrList(HttpServletRequest request) throws Exception {
		// A missing or non-numeric ModelNo or selectNodeNo throws NumberFormatException before any
		// lookup.
		request.setAttribute("submitUserList", new WfLogGetSubmitUserListCommand(
				Integer.parseInt(request.getParameter("ModelNo")), Integer.parseInt(request.getParameter("selectNodeNo")),
				request.getParameter("BusinessType"), request.getParameter("BusinessNo"), "1").execute());
	}

	/**
	 * 可撤销的任务: the tasks of the kind of the session's HandType (11 核保, 22 核赔) that the
	 * logged-on user submitted and whose next node nobody has taken up yet, into the request as
	 * "UndoTaskList".
	 */
	public void setUndoQueryTaskList(HttpServletRequest request) throws Exception {
		HttpSession session = request.getSession();
		String userCode = (String) session.getAttribute("myUserCode");
		// Any HandType other than "22", null included, lists the underwriting tasks.
		String businessTypes = "22".equals(session.getAttribute("HandType")) ? "Wflog.BusinessType IN ('C','Y')" : HEBAO_TYPES;
		// Quotes in the user code are doubled so they stay inside the literal. A task is listed
		// only while the next log of its flow is still at status 1 and is not node 1.
		String statement = "SELECT Wflog.* FROM Wflog WHERE " + businessTypes
				+ " AND Wflog.NodeStatus = '4' AND Wflog.OperatorCode = '" + userCode.replaceAll("'", "''") + "'"
				+ " AND EXISTS (SELECT 1 FROM Wflog n WHERE n.FlowID = Wflog.FlowID AND n.LogNo = Wflog.LogNo + 1"
				+ " AND n.NodeStatus = '1' AND n.NodeNo <> 1)";
		request.setAttribute("UndoTaskList", new UIWflogQueryAction().findByConditions(statement, true));
	}

	/**
	 * 已再保: marks the open tasks (NodeStatus 1, 2, 3) of the business as reinsured
	 * (ReinsStatus 1) once its facultative data are dealt with.
	 */
	public void updateWflogReinsStatus(String certiType, String certiNo) throws Exception {
		// Finished tasks (status 4) keep their ReinsStatus. Quotes in both values are doubled, as
		// in setUndoQueryTaskList.
		String conditions = " BusinessType = '" + certiType.replaceAll("'", "''") + "' AND BusinessNo = '"
				+ certiNo.replaceAll("'", "''") + "' AND NodeStatus IN ('1','2','3')";
		UIWfLogAction uiWfLogAction = new UIWfLogAction();
		// Each row is updated by its own key, FlowID and LogNo; when nothing matches, nothing
		// changes.
		for (Iterator iterator = new UIWflogQueryAction().findByConditions(conditions).iterator(); iterator.hasNext();) {
			WfLogDto wfLogDto = (WfLogDto) iterator.next();
			uiWfLogAction.updateReinsStatusByPrimaryKey(wfLogDto.getFlowID(), wfLogDto.getLogNo(), "1");
		}
	}

	/**
	 * 历史信息: the important history of the business of the task in the session ("wfLogDto"),
	 * into the request as "historyInfo".
	 */
	public void checkHistoryInfo(HttpServletRequest request) throws Exception {
		// A session without "wfLogDto" throws NullPointerException here.
		WfLogDto wfLogDto = (WfLogDto) request.getSession().getAttribute("wfLogDto");
		request.setAttribute("historyInfo", new UIWflogQueryAction().checkHistoryInfo(wfLogDto.getBusinessNo()));
	}

	/**
	 * 危险单位明细: the detail of one danger unit (request businessNo, businessType, dangerNo), as
	 * UICommonDangerInfoAction shows it.
	 */
	public void setDangerDetailToViewByDangerNo(HttpServletRequest request) throws Exception {
		new UICommonDangerInfoAction().setDangerDetailToViewByDangerNo(request);
	}

	/**
	 * 危险单位: the danger units of the business (request iBusinessNo and iBusinessType, else the
	 * task in the session), into the request as "dangerUnitList".
	 */
	public void setDangerInfoToView(HttpServletRequest request) throws Exception {
		String businessNo = request.getParameter("iBusinessNo");
		String businessType = request.getParameter("iBusinessType");
		// Only a missing iBusinessNo falls back to the session task, and then the task's type
		// replaces any iBusinessType given. An empty iBusinessNo is used as it is.
		if (businessNo == null) {
			WfLogDto wfLogDto = (WfLogDto) request.getSession().getAttribute("wfLogDto");
			businessNo = wfLogDto.getBusinessNo();
			businessType = wfLogDto.getBusinessType();
		}
		setDangerInfoToViewByReins(businessNo, businessType, request);
	}

	/**
	 * 临分危险单位: the danger units of the business, into the request as "dangerUnitList".
	 */
	public void setDangerInfoToViewByReins(String certiNo, String certiType, HttpServletRequest request) throws Exception {
		request.setAttribute("dangerUnitList", new UIWflogQueryAction().getDangerDetailList(certiNo, certiType));
	}

	/**
	 * For example, count("t.NodeStatus = '1'") gives "SUM(CASE WHEN t.NodeStatus = '1' THEN 1 ELSE
	 * 0 END)".
	 */
	private static String count(String condition) {
		return "SUM(CASE WHEN " + condition + " THEN 1 ELSE 0 END)";
	}
}
