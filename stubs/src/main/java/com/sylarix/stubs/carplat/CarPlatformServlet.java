/*
 * Stands in for the outside new car-insurance platform that com.sylarix.undwrt.util.CommitUndToPrpins
 * and CarPlatSend post to at sysconst.CAR_PLAT_URL: a form whose "method" names the call. The
 * platform keeps its policies in the database it shares with underwriting.
 */
package com.sylarix.stubs.carplat;

import com.sylarix.stubs.StubServer;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * isFGYW: "1" for the platform's proposals, those whose number begins with the init parameter
 * proposalPrefix (default "FG"), else "0". proposalToPolicy: for a proposal (certiType T) of the
 * platform that PrpTmain holds, the platform makes its policy in PrpCmain, numbered as the proposal
 * with its first letter made "P", and answers that number; for any other proposal it answers ""
 * (no policy). For an endorsement (E) it answers "1" when PrpPhead holds it, else "0".
 * sendMessage: "1-成功" for a message with its business number and code, else "0-" and why.
 */
public class CarPlatformServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		request.setCharacterEncoding("GBK");
		String method = request.getParameter("method");
		String answer;
		try {
			if ("isFGYW".equals(method)) {
				answer = isPlatformProposal(request.getParameter("proposalNo")) ? "1" : "0";
			} else if ("proposalToPolicy".equals(method)) {
				String businessNo = request.getParameter("businessNo");
				answer = "T".equals(request.getParameter("certiType")) ? makePolicy(businessNo) : (hasEndorsement(businessNo) ? "1" : "0");
			} else if ("sendMessage".equals(method)) {
				String businessNo = request.getParameter("businessNo");
				String messageCode = request.getParameter("messageCode");
				answer = businessNo == null || businessNo.length() == 0 || messageCode == null || messageCode.length() == 0
						? "0-no business number or message code" : "1-成功";
			} else {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, "unknown method " + method);
				return;
			}
		} catch (SQLException e) {
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.toString());
			return;
		}
		response.setContentType("text/plain; charset=GBK");
		response.getWriter().write(answer);
	}

	private boolean isPlatformProposal(String proposalNo) {
		String prefix = getInitParameter("proposalPrefix") == null ? "FG" : getInitParameter("proposalPrefix");
		return proposalNo != null && proposalNo.startsWith(prefix);
	}

	/** The policy made of the platform's proposal, or "" when the proposal is not the platform's or is not there. */
	private String makePolicy(String proposalNo) throws SQLException {
		if (!isPlatformProposal(proposalNo)) {
			return "";
		}
		String policyNo = "P" + proposalNo.substring(1);
		String columns = "ProposalNo, ClassCode, RiskCode, ComCode, InsuredName, Currency, SumAmount, SumPremium, StartDate, EndDate, IsSeeFeeFlag";
		Connection connection = StubServer.database();
		try {
			// a plain read, which waits for no lock that the caller's open transaction holds
			PreparedStatement select = connection.prepareStatement("SELECT " + columns + " FROM PrpTmain WHERE ProposalNo = ?");
			select.setString(1, proposalNo);
			ResultSet proposal = select.executeQuery();
			if (!proposal.next()) {
				return "";
			}
			PreparedStatement insert = connection.prepareStatement("INSERT INTO PrpCmain (PolicyNo, UnderWriteFlag, " + columns
					+ ") VALUES (?, '1', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			insert.setString(1, policyNo);
			for (int i = 1; i <= proposal.getMetaData().getColumnCount(); i++) {
				insert.setObject(i + 1, proposal.getObject(i));
			}
			insert.executeUpdate();
			return policyNo;
		} finally {
			connection.close();
		}
	}

	private static boolean hasEndorsement(String endorseNo) throws SQLException {
		Connection connection = StubServer.database();
		try {
			PreparedStatement select = connection.prepareStatement("SELECT 1 FROM PrpPhead WHERE EndorseNo = ?");
			select.setString(1, endorseNo);
			ResultSet row = select.executeQuery();
			return row.next();
		} finally {
			connection.close();
		}
	}
}
