package com.gynybx.insurance;

import com.sylarix.prpall.interf.PrpAutoCheckDto;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.error.UserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * Client of the rules engine that checks a business automatically (the "ILog" check). It posts the
 * business to the engine at the setting ILOG_URL, with the line of business of the subclass, and
 * reads back the rule that decided: RIRT1002 passes, RIRT1003 sends the business to manual
 * underwriting, RIRT0000 means the engine failed. When the engine cannot be reached the rule code
 * tells why: NICE0000 (connection refused), NITE0000 (timed out) or NISE0000 (other network error).
 */
public abstract class ILogClient {
	/**
	 * Milliseconds; connecting and reading each get 30 seconds on their own, and running out
	 * yields NITE0000.
	 */
	private static final int TIMEOUT = 30000;

	/**
	 * The line of business the engine checks, e.g. "vehicle".
	 */
	private final String line;

	protected ILogClient(String line) {
		this.line = line;
	}

	/**
	 * Checks one business (a proposal, a policy or an endorsement, whichever number is given) and
	 * returns the deciding rule in ruleCode, ruleName and ruleContent. UserException is declared
	 * because the callers handle it; this client's own failures come back as rule codes.
	 */
	public PrpAutoCheckDto doILog(String businessType, String editType, String proposalNo, String policyNo,
			String endorseNo, String classCode, String riskCode, String comCode, String userCode) throws UserException {
		PrpAutoCheckDto prpAutoCheckDto = new PrpAutoCheckDto();
		// Sent in this order, e.g. "line=plant&businessType=&..."; a null value goes out as an
		// empty one.
		String[][] fields = { { "line", line }, { "businessType", businessType }, { "editType", editType },
				{ "proposalNo", proposalNo }, { "policyNo", policyNo }, { "endorseNo", endorseNo },
				{ "classCode", classCode }, { "riskCode", riskCode }, { "comCode", comCode }, { "userCode", userCode } };
		try {
			StringBuffer body = new StringBuffer();
			for (int i = 0; i < fields.length; i++) {
				body.append(i == 0 ? "" : "&").append(fields[i][0]).append('=')
						.append(URLEncoder.encode(fields[i][1] == null ? "" : fields[i][1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(SysConfig.getProperty("ILOG_URL")).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Must be set before getOutputStream, which otherwise refuses to give a body to write.
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status but 200 ends with RIRT0000 and content such as "HTTP 500", without
			// reading the answer.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				prpAutoCheckDto.setRuleCode("RIRT0000");
				prpAutoCheckDto.setRuleContent("HTTP " + connection.getResponseCode());
				return prpAutoCheckDto;
			}
			Properties answer = new Properties();
			InputStream in = connection.getInputStream();
			// The answer is read as properties text; a missing ruleCode counts as RIRT0000,
			// missing name and content as "".
			answer.load(new InputStreamReader(in, "UTF-8"));
			in.close();
			prpAutoCheckDto.setRuleCode(answer.getProperty("ruleCode", "RIRT0000"));
			prpAutoCheckDto.setRuleName(answer.getProperty("ruleName", ""));
			prpAutoCheckDto.setRuleContent(answer.getProperty("ruleContent", ""));
		} catch (ConnectException e) {
			prpAutoCheckDto.setRuleCode("NICE0000");
			prpAutoCheckDto.setRuleContent(e.getMessage());
		} catch (SocketTimeoutException e) {
			prpAutoCheckDto.setRuleCode("NITE0000");
			prpAutoCheckDto.setRuleContent(e.getMessage());
		} catch (IOException e) {
			prpAutoCheckDto.setRuleCode("NISE0000");
			prpAutoCheckDto.setRuleContent(e.getMessage());
		}
		return prpAutoCheckDto;
	}
}
