/*
 * Stands in for the outside local compulsory-insurance platform (the BZ platform) that
 * com.sylarix.bz.client.HttpServletClient posts to at sysconst.BZ_PLATFORM_URL, in the message
 * shape of com.sylarix.indiv.ci.interf.CIPlatformMessage.
 */
package com.sylarix.stubs.bz;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Takes &lt;Packet&gt;&lt;Head&gt;&lt;RequestType/&gt;&lt;/Head&gt;&lt;Body&gt;fields&lt;/Body&gt;&lt;/Packet&gt;
 * (UTF-8) for the company in the parameter comCode and confirms it: the reply's head holds
 * ResponseCode 1 and its body the platform's DemandNo (numbered per company) and ValidNo (the
 * confirmed endorsement's or policy's number after "V"). A request without PolicyNo, one that
 * names no RequestType, and a second confirmation of the same policy or endorsement get
 * ResponseCode 0 and the reason in ErrorMessage.
 */
public class BzPlatformServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/** RequestType and number of each confirmation made. */
	private final Set confirmed = new HashSet();

	private int demands = 0;

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		InputStream in = request.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
			body.write(buffer, 0, read);
		}
		String xml = body.toString("UTF-8");
		String requestType = value(xml, "RequestType");
		String policyNo = value(xml, "PolicyNo");
		String number = value(xml, "EndorseNo").length() > 0 ? value(xml, "EndorseNo")
				: value(xml, "CompensateNo").length() > 0 ? value(xml, "CompensateNo") : policyNo;
		String error = "";
		String demandNo = "";
		synchronized (confirmed) {
			if (requestType.length() == 0) {
				error = "RequestType is missing";
			} else if (policyNo.length() == 0) {
				error = "PolicyNo is missing";
			} else if (!confirmed.add(requestType + " " + number)) {
				error = requestType + " of " + number + " is confirmed already";
			} else {
				demandNo = "Q" + request.getParameter("comCode") + (++demands);
			}
		}
		response.setContentType("text/xml; charset=UTF-8");
		response.getOutputStream().write(("<Packet><Head><ResponseCode>" + (error.length() == 0 ? "1" : "0")
				+ "</ResponseCode><ErrorMessage>" + error + "</ErrorMessage></Head><Body><DemandNo>" + demandNo
				+ "</DemandNo><ValidNo>" + (error.length() == 0 ? "V" + number : "") + "</ValidNo></Body></Packet>")
				.getBytes("UTF-8"));
	}

	/** The text of the first element of that name, "" when there is none. */
	private static String value(String xml, String name) {
		int start = xml.indexOf("<" + name + ">");
		int end = xml.indexOf("</" + name + ">");
		return start < 0 || end < start ? "" : xml.substring(start + name.length() + 2, end).trim();
	}
}
