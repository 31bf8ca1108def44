// Stands in for the rules engine of the automatic underwriting check (an outside server that can't
// be had).
package com.sylarix.stubs.ilog;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for the rules engine that com.gynybx.insurance.ILogClient posts a business to (the
 * setting ILOG_URL points here). It answers in properties form: a business of a known line with a
 * risk code passes (RIRT1002); one whose risk code is listed in the init parameter manualRisks
 * (comma separated) goes to manual underwriting (RIRT1003); a request without line or risk code
 * is an engine error (RIRT0000).
 */
public class RulesEngineServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		request.setCharacterEncoding("UTF-8");
		String line = request.getParameter("line");
		String riskCode = request.getParameter("riskCode");
		String manualRisks = "," + String.valueOf(getInitParameter("manualRisks")) + ",";
		String ruleCode;
		String ruleName;
		if (line == null || line.length() == 0 || riskCode == null || riskCode.length() == 0) {
			ruleCode = "RIRT0000";
			ruleName = "no line or risk code";
		} else if (manualRisks.indexOf("," + riskCode + ",") >= 0) {
			ruleCode = "RIRT1003";
			ruleName = "manual underwriting for risk " + riskCode;
		} else {
			ruleCode = "RIRT1002";
			ruleName = "passed";
		}
		response.setContentType("text/plain; charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println("ruleCode=" + ruleCode);
		out.println("ruleName=" + ruleName);
		out.println("ruleContent=" + line + " " + request.getParameter("businessType"));
		out.flush();
	}
}
