/*
 * Stands in for the outside claim system's receiving servlets: those at sysconst.CLAIM_URL,
 * NewCLAIM_URL, CLAIM_APPROVAL_URL and OLDCLAIM_APPROVAL_URL, to which
 * com.sylarix.undwrt.bl.action.domain.BLWfLogAction (sendData, sendDataApproval,
 * sendDataApprovalOld) posts the verdict of underwriting on a task that the claim system handed
 * over. The claim system keeps its flows in SwfLog, in the database it shares with underwriting.
 */
package com.sylarix.stubs.claim;

import java.io.ByteArrayOutputStream;
import com.sylarix.stubs.StubServer;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Takes &lt;ClaimData&gt;&lt;Interface&gt;method&lt;/Interface&gt;&lt;method&gt;LflowID, LlogNo,
 * businessNo, notionInfo, handlerCode&lt;/method&gt;&lt;/ClaimData&gt; and answers the flag the
 * caller reads: "0" when the claim flow's node (SwfLog LflowID, LlogNo) took the verdict, "-1"
 * when there is no such node, "-2" when the node is not of that business, "-3" when the node has
 * had its verdict already, "-999" when the message names no method. The node taking the verdict
 * is handled (NodeStatus 4) by handlerCode, its Flag the method; passVericAndCloseFlow closes
 * every node of the flow.
 */
public class ClaimFlowServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		InputStream in = request.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
			body.write(buffer, 0, read);
		}
		// the caller writes the message in its platform charset whatever its header says
		String xml = new String(body.toByteArray());
		String answer;
		try {
			answer = answer(xml);
		} catch (Exception e) {
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.toString());
			return;
		}
		response.getOutputStream().write(answer.getBytes());
	}

	private String answer(String xml) throws Exception {
		String method = value(xml, "Interface");
		if (method.length() == 0 || xml.indexOf("<" + method + ">") < 0) {
			return "-999";
		}
		String flowID = value(xml, "LflowID");
		String businessNo = value(xml, "businessNo");
		Connection connection = StubServer.database();
		try {
			PreparedStatement select = connection.prepareStatement(
					"SELECT BusinessNo, NodeStatus FROM SwfLog WHERE FlowID = ? AND LogNo = ?");
			select.setString(1, flowID);
			select.setInt(2, Integer.parseInt(value(xml, "LlogNo")));
			ResultSet node = select.executeQuery();
			if (!node.next()) {
				return "-1";
			}
			if (!businessNo.equals(node.getString(1))) {
				return "-2";
			}
			if ("4".equals(node.getString(2))) {
				return "-3";
			}
			PreparedStatement update = connection.prepareStatement(
					"UPDATE SwfLog SET NodeStatus = '4', HandlerCode = ?, SubmitTime = SYSDATE, Flag = ? WHERE FlowID = ? AND LogNo = ?");
			update.setString(1, value(xml, "handlerCode"));
			update.setString(2, method);
			update.setString(3, flowID);
			update.setInt(4, Integer.parseInt(value(xml, "LlogNo")));
			update.executeUpdate();
			if ("passVericAndCloseFlow".equals(method)) {
				PreparedStatement close = connection.prepareStatement(
						"UPDATE SwfLog SET NodeStatus = '4' WHERE FlowID = ? AND NodeStatus <> '4'");
				close.setString(1, flowID);
				close.executeUpdate();
			}
			return "0";
		} finally {
			connection.close();
		}
	}

	/** The text of the first element of that name, "" when there is none. */
	private static String value(String xml, String name) {
		int start = xml.indexOf("<" + name + ">");
		int end = xml.indexOf("</" + name + ">");
		return start < 0 || end < start ? "" : xml.substring(start + name.length() + 2, end).trim();
	}
}
