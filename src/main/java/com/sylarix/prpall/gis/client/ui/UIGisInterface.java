package com.sylarix.prpall.gis.client.ui;

import com.sylarix.utility.SysConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The client of the GIS platform, which keeps which fields (地块) and farmer records a policy
 * covers. Each call posts the action and the business to the address in the setting GIS_URL
 * and reads back "true" or "false"; with no address set the platform is not used and each call
 * answers null.
 */
public class UIGisInterface {
	public UIGisInterface() {
	}

	/** Ties the policy to its fields and large farmers. */
	public Boolean addRFPolicyJoin(String businessNo) throws Exception {
		return post("addRFPolicyJoin", businessNo, "");
	}

	/** Ties the policy to the electronic records of its farmers. */
	public Boolean addPolicyRelList(String businessNo, String userCode) throws Exception {
		return post("addPolicyRelList", businessNo, userCode);
	}

	/** Brings the platform's record of the policy up to date after an endorsement. */
	public Boolean updatePolicyRelList(String businessNo, String userCode) throws Exception {
		return post("updatePolicyRelList", businessNo, userCode);
	}

	private Boolean post(String action, String businessNo, String userCode) throws Exception {
		String address = SysConfig.getProperty("GIS_URL");
		// A missing or blank GIS_URL answers null rather than false, so callers can tell "not
		// configured" apart from a refusal.
		if (address == null || address.trim().length() == 0) {
			return null;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(address.trim()).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// businessNo must not be null, because URLEncoder.encode throws on it. A null
			// userCode, by contrast, is sent as empty, for example
			// "action=addPolicyRelList&businessNo=...&userCode=".
			String body = "action=" + URLEncoder.encode(action, "UTF-8") + "&businessNo=" + URLEncoder.encode(businessNo, "UTF-8")
					+ "&userCode=" + URLEncoder.encode(userCode == null ? "" : userCode, "UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			// The body is written and closed before the response is read, since getInputStream is
			// the call that waits for the answer.
			out.close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String answer = reader.readLine();
			reader.close();
			// Only the first line counts: "true" in any letter case, after trimming, gives TRUE.
			// An empty body or anything else gives FALSE.
			return Boolean.valueOf(answer != null && "true".equalsIgnoreCase(answer.trim()));
		} finally {
			connection.disconnect();
		}
	}
}
