/*
 * Stands in for the outside XG web service (sales performance of large group business) that
 * com.sylarix.sales.interf.BroadHeadingPort calls through BasicHttpBinding_IXGWebServiceStub at
 * sysconst.URL_JXBL: a SOAP 1.1 endpoint with the one operation updateGroupNoStatus.
 */
package com.sylarix.stubs.xg;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Reads the request XML (Root with groupNo and serialNo) out of the SOAP body and answers with
 * the reply XML Root/flag: "1-成功" when the group number is given, else "0-团单号为空".
 */
public class XGWebServiceServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String flag;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document envelope = factory.newDocumentBuilder().parse(request.getInputStream());
			NodeList requestXML = envelope.getElementsByTagNameNS("*", "requestXML");
			Document root = factory.newDocumentBuilder().parse(
					new org.xml.sax.InputSource(new java.io.StringReader(requestXML.item(0).getTextContent())));
			NodeList groupNo = root.getElementsByTagName("groupNo");
			flag = groupNo.getLength() > 0 && groupNo.item(0).getTextContent().trim().length() > 0 ? "1-成功" : "0-团单号为空";
		} catch (Exception e) {
			// A request it can't read gets HTTP 400 with a plain error, not the SOAP Fault with
			// status 500 that SOAP 1.1 prescribes.
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, e.toString());
			return;
		}
		String reply = "<Root><flag>" + flag + "</flag></Root>";
		response.setContentType("text/xml; charset=UTF-8");
		response.getWriter().write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
				+ "<updateGroupNoStatusResponse xmlns=\"http://tempuri.org/\"><updateGroupNoStatusResult>"
				+ reply.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				+ "</updateGroupNoStatusResult></updateGroupNoStatusResponse></s:Body></s:Envelope>");
	}
}
