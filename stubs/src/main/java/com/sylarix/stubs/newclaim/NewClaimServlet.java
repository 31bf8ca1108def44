/*
 * Stands in for the outside new claim system (newclaim) that underwriting posts to through
 * com.sylarix.undwrt.util.SendService and UIQuestionAddService, at
 * http://{sysconst.GY_NEWCLAIM_URL}:{sysconst.GY_NEWCLAIM_PORT}/newclaim/*.do. The claim system
 * keeps its flows in SwfLog, in the database it shares with underwriting; the questions it is
 * given it keeps in memory. It answers in the plain text that the callers read.
 */
package com.sylarix.stubs.newclaim;

import com.sylarix.stubs.StubServer;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * addQuestion.do records a question on a claim (registNo, or claimNo where no registNo is given)
 * and answers "1"; checkedQuestion.do answers "1" when the claim has a question, else "0";
 * examinSurveyCheck.do answers "YES" when a survey node (NodeType check) of the claim's flow is
 * not yet handled (NodeStatus other than 4), else "NO". A call without its claim, or a survey
 * check of a claim that has no flow here, is refused (400, 404); so is an unknown call (404).
 */
public class NewClaimServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	private final Set questions = new HashSet();

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		request.setCharacterEncoding("GBK");
		String path = request.getRequestURI();
		String registNo = request.getParameter("registNo");
		String answer;
		if (path.endsWith("/addQuestion.do")) {
			String claim = registNo == null || registNo.length() == 0 ? request.getParameter("claimNo") : registNo;
			if (claim == null || claim.length() == 0) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, "no registNo or claimNo");
				return;
			}
			synchronized (questions) {
				questions.add(claim);
			}
			answer = "1";
		} else if (path.endsWith("/checkedQuestion.do")) {
			if (registNo == null || registNo.length() == 0) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, "no registNo");
				return;
			}
			synchronized (questions) {
				answer = questions.contains(registNo) ? "1" : "0";
			}
		} else if (path.endsWith("/examinSurveyCheck.do")) {
			if (registNo == null || registNo.length() == 0) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, "no registNo");
				return;
			}
			try {
				answer = surveyCheck(registNo);
			} catch (SQLException e) {
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.toString());
				return;
			}
			if (answer == null) {
				response.sendError(HttpServletResponse.SC_NOT_FOUND, "no claim " + registNo);
				return;
			}
		} else {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		response.setContentType("text/plain; charset=GBK");
		response.getWriter().write(answer);
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		doPost(request, response);
	}

	/** "YES" when a survey node of the claim is open, "NO" when none is, null when the claim has no flow. */
	private static String surveyCheck(String registNo) throws SQLException {
		Connection connection = StubServer.database();
		try {
			PreparedStatement select = connection.prepareStatement(
					"SELECT Count(*), Count(CASE WHEN NodeType = 'check' AND NodeStatus <> '4' THEN 1 END) FROM SwfLog WHERE RegistNo = ?");
			select.setString(1, registNo);
			ResultSet counts = select.executeQuery();
			counts.next();
			if (counts.getInt(1) == 0) {
				return null;
			}
			return counts.getInt(2) > 0 ? "YES" : "NO";
		} finally {
			connection.close();
		}
	}
}
