/*
 * Stands in for the outside new claim system (newclaim) that underwriting posts to through
 * com.sylarix.undwrt.util.SendService and UIQuestionAddService, at
 * http://{sysconst.GY_NEWCLAIM_URL}:{sysconst.GY_NEWCLAIM_PORT}/newclaim/*.do. It keeps the
 * questions it is given in memory and answers in the plain text that the callers read.
 */
package com.sylarix.stubs.newclaim;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * addQuestion.do records a question on a claim (registNo) and answers "1";
 * checkedQuestion.do answers "1" when the claim has a question, else "0";
 * examinSurveyCheck.do answers "NO": no survey task of the claim is left open.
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
			synchronized (questions) {
				questions.add(registNo);
			}
			answer = "1";
		} else if (path.endsWith("/checkedQuestion.do")) {
			synchronized (questions) {
				answer = questions.contains(registNo) ? "1" : "0";
			}
		} else if (path.endsWith("/examinSurveyCheck.do")) {
			answer = "NO";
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
}
