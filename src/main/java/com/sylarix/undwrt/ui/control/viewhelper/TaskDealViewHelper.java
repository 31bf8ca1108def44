package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.platform.bl.facade.BLPrpDcompanyFacade;
import com.sylarix.platform.dto.domain.PrpDcompanyDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.model.WfLogFindByPrimaryKeyCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 核保核赔任务处理的表现层处理: builds the task queries of the task centre from its query form
 * and turns the batch pages into tasks and notions.
 * <p>
 * The query form: nodeStatus (one or more node states, 1 待处理 2 正处理 3 已暂存 4 已提交; none
 * means 1, 2 and 3), businessNo, riskCode, riskCategory, InsuredName, licenseNo, startDate and
 * endDate (yyyy-MM-dd, on the flow-in time), and for claims policyNo, claimNo, comCode and
 * underling (1: the tasks of every company under the user's too). A query finds the tasks at the
 * nodes that the logged-on user (session myUserCode) is graded for, in the groups of the task's
 * company and risk.
 * <p>
 * The list and batch pages: rows of FlowID and LogNo, checkboxSelect holding the numbers of the
 * chosen rows; the batch confirm page also NodeStatus, NextNodeNo, NextNodeName and HandleText
 * for each row.
 */
public class TaskDealViewHelper {

	/** 市场类型 of the user's company, as the caller found it. */
	public String marketType;

	/** the underwriting tasks: every business type but those of claims and their approvals */
	private static final String HEBAO_TYPES = "Wflog.BusinessType NOT IN ('C','Y','R','L','J','A','O','B','V','Z')";

	/**
	 * 核保任务查询语句
	 */
	public String getHebaoTaskQueryStatement(HttpServletRequest request) throws Exception {
		return getTaskStatement(request, HEBAO_TYPES);
	}

	/**
	 * 核赔任务查询语句: compensations (C) and prepayments (Y).
	 */
	public String getHepeiTaskQueryStatement(HttpServletRequest request) throws Exception {
		StringBuffer statement = new StringBuffer(getTaskStatement(request, "Wflog.BusinessType IN ('C','Y')"));
		statement.append(equal("Wflog.PolicyNo", request.getParameter("policyNo")));
		statement.append(equal("Wflog.ClaimNo", request.getParameter("claimNo")));
		statement.append(equal("Wflog.ComCode", request.getParameter("comCode")));
		if ("1".equals(request.getParameter("underling"))) {
			statement.append(" AND Wflog.ComCode IN (").append(lowerComCodes(request)).append(")");
		}
		return statement.toString();
	}

	/**
	 * 签批任务查询语句: the approvals of the claim side (registration and claim cancellations,
	 * claim approvals, recoveries: R, L, J, A, O, B, V, Z).
	 */
	public String getApprovalTaskQueryStatement(HttpServletRequest request) throws Exception {
		return getTaskStatement(request, "Wflog.BusinessType IN ('R','L','J','A','O','B','V','Z')");
	}

	/**
	 * 注销签批任务查询语句: the cancellations of registrations (R) and claims (L).
	 */
	public String getApprovalClaimCancelTaskQueryStatement(HttpServletRequest request) throws Exception {
		return getTaskStatement(request, "Wflog.BusinessType IN ('R','L')");
	}

	/**
	 * 同一流程包的预付任务: the open prepayment tasks (Y) of the flow package of the business, at
	 * the nodes the user is graded for.
	 */
	public String getYHepeiTaskQueryStatementByPackageId(HttpServletRequest request, String businessNo) {
		return getPermissionStatement(request)
				+ " AND Wflog.BusinessType = 'Y' AND Wflog.NodeStatus IN ('1','2','3')"
				+ " AND Wflog.PackageID IN (SELECT f.PackageID FROM Wflog f WHERE f.BusinessNo = " + literal(businessNo) + ")";
	}

	/**
	 * Which batch buttons the list of tasks in the node state allows: {提交上级, 提交下级, 撤销},
	 * each "true" or "false". Pending tasks (1, 2, 3) may be sent on, submitted ones (4) taken back.
	 */
	public String[] getBatchButtonEnabledByNodeStatus(String nodeStatus) {
		boolean open = "1".equals(nodeStatus) || "2".equals(nodeStatus) || "3".equals(nodeStatus);
		boolean submitted = "4".equals(nodeStatus);
		return new String[] { String.valueOf(open), String.valueOf(open), String.valueOf(submitted) };
	}

	/**
	 * The property of WfLogDto that the task list shows for the risk category: the plate number
	 * for motor (D), the identity number for persons (Y), else the insured's name.
	 */
	public String getShowColumnNameByRiskCategory(String riskCategory) {
		if ("D".equals(riskCategory)) {
			return "licenseNo";
		}
		if ("Y".equals(riskCategory)) {
			return "identifyNumber";
		}
		return "insuredName";
	}

	/**
	 * Puts the user's company and the companies under it (PrpDcompanyDto) into the request as
	 * "comTree".
	 */
	public void getComTree(HttpServletRequest request) throws Exception {
		String comCode = (String) request.getSession().getAttribute("myComCode");
		request.setAttribute("comTree", new BLPrpDcompanyFacade().getLowerComCode(comCode));
	}

	/**
	 * The tasks of the chosen rows (checkboxSelect), as they stand in WfLog.
	 */
	public List getCheckboxSelectTaskCollection(HttpServletRequest request) throws Exception {
		List taskList = new ArrayList();
		String[] selected = request.getParameterValues("checkboxSelect");
		if (selected == null) {
			return taskList;
		}
		String[] flowIDs = request.getParameterValues("FlowID");
		String[] logNos = request.getParameterValues("LogNo");
		for (int i = 0; i < selected.length; i++) {
			int row = Integer.parseInt(selected[i]);
			taskList.add(new WfLogFindByPrimaryKeyCommand(flowIDs[row], Integer.parseInt(logNos[row])).execute());
		}
		return taskList;
	}

	/**
	 * The tasks of the batch confirm page, each with the node it goes to and the logged-on user
	 * (session prpDuserDto, myComCName) as its handler.
	 */
	public List getBatchTaskCollection(HttpServletRequest request) {
		HttpSession session = request.getSession();
		PrpDuserDto prpDuserDto = (PrpDuserDto) session.getAttribute("prpDuserDto");
		String[] flowIDs = request.getParameterValues("FlowID");
		String[] logNos = request.getParameterValues("LogNo");
		String[] nodeStatuses = request.getParameterValues("NodeStatus");
		String[] nextNodeNos = request.getParameterValues("NextNodeNo");
		String[] nextNodeNames = request.getParameterValues("NextNodeName");
		List taskList = new ArrayList();
		for (int i = 0; flowIDs != null && i < flowIDs.length; i++) {
			WfLogDto wfLogDto = new WfLogDto();
			wfLogDto.setFlowID(flowIDs[i]);
			wfLogDto.setLogNo(Integer.parseInt(logNos[i]));
			wfLogDto.setNodeStatus(nodeStatuses == null ? "1" : nodeStatuses[i]);
			if (nextNodeNos != null && nextNodeNos[i].length() > 0) {
				wfLogDto.setNextNodeNo(Integer.parseInt(nextNodeNos[i]));
				wfLogDto.setNextNodeName(nextNodeNames[i]);
			}
			wfLogDto.setOperatorCode(prpDuserDto.getUserCode());
			wfLogDto.setOperatorName(prpDuserDto.getUserName());
			wfLogDto.setDeptCode(prpDuserDto.getComCode());
			wfLogDto.setDeptName((String) session.getAttribute("myComCName"));
			taskList.add(wfLogDto);
		}
		return taskList;
	}

	/**
	 * The notions of the batch confirm page, one a task, in the order of getBatchTaskCollection.
	 */
	public List getBatchNotionCollection(HttpServletRequest request) {
		String[] flowIDs = request.getParameterValues("FlowID");
		String[] logNos = request.getParameterValues("LogNo");
		String[] handleTexts = request.getParameterValues("HandleText");
		List notionList = new ArrayList();
		for (int i = 0; flowIDs != null && i < flowIDs.length; i++) {
			UwNotionDto uwNotionDto = new UwNotionDto();
			uwNotionDto.setFlowID(flowIDs[i]);
			uwNotionDto.setLogNo(Integer.parseInt(logNos[i]));
			uwNotionDto.setHandleText(handleTexts == null ? "" : handleTexts[i]);
			notionList.add(uwNotionDto);
		}
		return notionList;
	}

	/**
	 * The tasks of the business types at the user's nodes, narrowed by the query form.
	 */
	private String getTaskStatement(HttpServletRequest request, String businessTypes) {
		StringBuffer statement = new StringBuffer(getPermissionStatement(request));
		statement.append(" AND ").append(businessTypes);
		String[] nodeStatus = request.getParameterValues("nodeStatus");
		if (nodeStatus == null || nodeStatus.length == 0) {
			nodeStatus = new String[] { "1", "2", "3" };
		}
		statement.append(" AND Wflog.NodeStatus IN (");
		for (int i = 0; i < nodeStatus.length; i++) {
			statement.append(i > 0 ? "," : "").append(literal(nodeStatus[i]));
		}
		statement.append(")");
		statement.append(like("Wflog.BusinessNo", request.getParameter("businessNo")));
		statement.append(equal("Wflog.RiskCode", request.getParameter("riskCode")));
		statement.append(equal("Wflog.RiskCategory", request.getParameter("riskCategory")));
		statement.append(like("Wflog.InsuredName", request.getParameter("InsuredName")));
		statement.append(like("Wflog.LicenseNo", request.getParameter("licenseNo")));
		String startDate = trim(request.getParameter("startDate"));
		if (startDate.length() > 0) {
			statement.append(" AND Wflog.FlowInTime >= to_date(").append(literal(startDate)).append(",'yyyy-mm-dd')");
		}
		String endDate = trim(request.getParameter("endDate"));
		if (endDate.length() > 0) {
			statement.append(" AND Wflog.FlowInTime <= to_date(").append(literal(endDate + " 23:59:59"))
					.append(",'yyyy-mm-dd hh24:mi:ss')");
		}
		return statement.toString();
	}

	/**
	 * The tasks at the nodes that the logged-on user is graded for, in a group of the task's
	 * company that covers its risk (by risk code, or by class less the group's excepted risks).
	 */
	private String getPermissionStatement(HttpServletRequest request) {
		String userCode = (String) request.getSession().getAttribute("myUserCode");
		return "SELECT DISTINCT Wflog.* FROM UwGroup, UwGrade, Wflog"
				+ " WHERE (Wflog.RiskCode = UwGroup.RiskCode"
				+ " OR (UwGroup.ExceptRiskCode IS NULL AND Wflog.ClassCode = UwGroup.ClassCode)"
				+ " OR (UwGroup.ExceptRiskCode IS NOT NULL AND Wflog.ClassCode = UwGroup.ClassCode"
				+ " AND UwGroup.ExceptRiskCode NOT LIKE '%' || Wflog.RiskCode || '%'))"
				+ " AND Wflog.ComCode = UwGroup.ComCode AND UwGrade.GroupNo = UwGroup.GroupNo"
				+ " AND UwGrade.UserCode = " + literal(userCode)
				+ " AND Wflog.ModelNo = UwGrade.ModelNo AND Wflog.NodeNo = UwGrade.NodeNo"
				+ " AND Wflog.LogNo <> 1 AND Wflog.NodeNo <> 1";
	}

	private String lowerComCodes(HttpServletRequest request) throws Exception {
		String comCode = (String) request.getSession().getAttribute("myComCode");
		Collection companies = new BLPrpDcompanyFacade().getLowerComCode(comCode);
		StringBuffer codes = new StringBuffer(literal(comCode));
		for (Iterator iterator = companies.iterator(); iterator.hasNext();) {
			codes.append(",").append(literal(((PrpDcompanyDto) iterator.next()).getComCode()));
		}
		return codes.toString();
	}

	private static String equal(String column, String value) {
		value = trim(value);
		return value.length() == 0 ? "" : " AND " + column + " = " + literal(value);
	}

	private static String like(String column, String value) {
		value = trim(value);
		return value.length() == 0 ? "" : " AND " + column + " LIKE " + literal("%" + value + "%");
	}

	private static String literal(String value) {
		return "'" + (value == null ? "" : value.replaceAll("'", "''")) + "'";
	}

	private static String trim(String value) {
		return value == null ? "" : value.trim();
	}
}
