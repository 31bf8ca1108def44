/*
 * Reads upload-page request parameters and leaves query results in the HTTP session for the page
 * to render. setUploadQueryListToView starts from a fixed join of the workflow log with the model,
 * group and grade tables. It appends one condition per search field, runs the query through
 * UIWflogQueryAction and stores the rows as "wfLogList". setUploadViewToDto passes the request
 * straight to UIUploadAction. setUploadDtoToView copies packageID, businessNo and flowID into the
 * session, then stores the package's materials, sorted by Description, as "materialList".
 */
package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.undwrt.ui.control.action.UIQueryAction;
import com.sylarix.undwrt.ui.control.action.UIUploadAction;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;

import java.util.ArrayList;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * <p>Title: UploadViewHelper.java</p>
 * <p>Description: ViewBean</p>
 */
public class UploadViewHelper {
	/**
	 * 将 UploadQuery 页面请求转为列表数据
	 * @param req HttpServletRequest
	 * @throws Exception
	 */
	public void setUploadQueryListToView(HttpServletRequest req)
			throws Exception {
		HttpSession session = req.getSession(true);
		UIQueryAction uiQueryAction = new UIQueryAction();
		String strWherePart = "";

		String[] parameters = null;
		String[] datatypes = null;
		String[] tags = null;
		String[] values = null;
		// The fixed part keeps only log rows whose model-use status is '1', and drops rows with
		// NodeStatus 0, LogNo 1 or NodeNo 1. DISTINCT collapses a Wflog row that several join rows
		// match.
		strWherePart = " SELECT DISTINCT Wflog.* FROM SWfmodelmain,SWfmodeluse,UwGroup"
				+ " ,UwGrade,Wflog  WHERE WfLog.ModelNo = UwGrade.ModelNo  AND WfLog.NodeNo = UwGrade.NodeNo"
				+ " AND UwGrade.ModelNo = SWfmodeluse.ModelNo AND SWfmodelmain.modeltype = SWfmodeluse.modeltype"
				+ " AND SWfmodeluse.modelNo = SWfmodelmain.modelNo AND SWfmodeluse.modelstatus = '1' AND"
				+ " UwGrade.GroupNo = UwGroup.GroupNo AND Wflog.RiskCode = UwGroup.RiskCode AND"
				+ " Wflog.ComCode = UwGroup.ComCode AND Wflog.NodeStatus <> 0"
				+ " AND Wflog.LogNo <> 1 AND Wflog.NodeNo <> 1";
		// The four arrays are index-aligned, so entry i of each describes the same search field;
		// parameters holds the request parameter names.
		parameters = new String[4];
		datatypes = new String[4];
		tags = new String[4];
		values = new String[4];
		parameters[0] = "businessNo";
		datatypes[0] = "0";
		parameters[1] = "riskCode";
		datatypes[1] = "0";
		parameters[2] = "contractNo";
		datatypes[2] = "0";
		parameters[3] = "flowInTime";
		datatypes[3] = "2";
		// Both arrays returned here are read by the same index i in the loop below, so they must
		// follow the order of parameters and be at least as long.
		tags = uiQueryAction.getTags(req, parameters);
		values = uiQueryAction.getValues(req, parameters);

		// Each field maps to the matching Wflog column. flowInTime uses the date builder and the
		// others use the char builder. Every fragment is appended directly to the SQL, with no
		// separator added here.
		for (int i = 0; i < parameters.length; i++) {
			if (parameters[i] != null) {
				if (parameters[i].equals("businessNo")) {
					strWherePart += uiQueryAction.getCharConditions(
							"Wflog.businessNo", tags[i], values[i]);
				} else if (parameters[i].equals("riskCode")) {
					strWherePart += uiQueryAction.getCharConditions(
							"Wflog.riskCode", tags[i], values[i]);
				}
				else if (parameters[i].equals("contractNo")) {
					strWherePart += uiQueryAction.getCharConditions(
							"Wflog.contractNo", tags[i], values[i]);
				}
				else if (parameters[i].equals("flowInTime")) {
					strWherePart += uiQueryAction.getDateCharConditions(
							"Wflog.flowInTime", tags[i], values[i]);
				}
			}
		}
		UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
		Collection uploadQueryList = new ArrayList();
		uploadQueryList = uiWflogQueryAction.findByConditions(strWherePart,
				true);
		// Stored in the session rather than the request, so the list outlives this request and
		// replaces any earlier search result.
		session.setAttribute("wfLogList", uploadQueryList);
	}

	/**
	 * 处理 Upload 页面提交的上载任务
	 * @param req HttpServletRequest
	 * @throws Exception
	 */
	public void setUploadViewToDto(HttpServletRequest req) throws Exception {
		UIUploadAction uiUploadAction = new UIUploadAction();
		uiUploadAction.dealUploadTask(req);

	}

	/**
	 * 影像上载需要的列表数据
	 * @param req HttpServletRequest
	 * @throws Exception
	 */
	public void setUploadDtoToView(HttpServletRequest req) throws Exception {
		HttpSession session = req.getSession(true);
		UIUploadAction uiUploadAction;
		Collection materialList = new ArrayList();
		String conditions;
		String packageID = req.getParameter("packageID");
		String businessNo = req.getParameter("businessNo");
		String flowID = req.getParameter("flowID");
		// These values are stored before the material lookup, so they stay in the session even if
		// the lookup throws. Under the servlet API, a missing (null) parameter removes that
		// attribute.
		session.setAttribute("packageID", packageID);
		session.setAttribute("businessNo", businessNo);
		session.setAttribute("flowID", flowID);
		uiUploadAction = new UIUploadAction();
		//单引号转义，防止拼入查询条件时被注入
		String safePackageID = packageID == null ? null : packageID.replace("'", "''");
		// Example: packageID "P1" gives " PackageID='P1' ORDER BY Description". If the parameter
		// is absent, the text null ends up inside the quotes.
		conditions = " PackageID='" + safePackageID + "' ORDER BY Description";
		materialList = uiUploadAction.UwMaterialFindByConditions(conditions);

		session.setAttribute("materialList", materialList);
	}

}
