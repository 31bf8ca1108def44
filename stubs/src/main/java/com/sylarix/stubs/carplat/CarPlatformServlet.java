/*
 * Stands in for the outside new car-insurance platform that com.sylarix.undwrt.util.CommitUndToPrpins
 * and CarPlatSend post to at sysconst.CAR_PLAT_URL: a form whose "method" names the call.
 */
package com.sylarix.stubs.carplat;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * isFGYW: "1" for the proposals whose number begins with the init parameter proposalPrefix
 * (default "FG"), else "0"; proposalToPolicy: for a proposal (certiType T) a policy number, the
 * proposal number with its first letter made "P", for an endorsement "1"; sendMessage: "1-成功".
 */
public class CarPlatformServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		request.setCharacterEncoding("GBK");
		String method = request.getParameter("method");
		String answer;
		if ("isFGYW".equals(method)) {
			String prefix = getInitParameter("proposalPrefix") == null ? "FG" : getInitParameter("proposalPrefix");
			answer = String.valueOf(request.getParameter("proposalNo")).startsWith(prefix) ? "1" : "0";
		} else if ("proposalToPolicy".equals(method)) {
			String businessNo = request.getParameter("businessNo");
			answer = "T".equals(request.getParameter("certiType")) ? "P" + businessNo.substring(1) : "1";
		} else if ("sendMessage".equals(method)) {
			answer = "1-成功";
		} else {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "unknown method " + method);
			return;
		}
		response.setContentType("text/plain; charset=GBK");
		response.getWriter().write(answer);
	}
}
