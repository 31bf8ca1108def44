package com.sylarix.ciplatform.indiv.ci.interf;

/**
 * Helpers for the XML messages of the platform interfaces.
 */
public class PubTools {

	/**
	 * Appends the element &lt;name&gt;value&lt;/name&gt;, the value escaped for XML; a null value as an empty
	 * element.
	 */
	public static void addNode(StringBuffer buf, String name, String value) {
		buf.append('<').append(name).append('>');
		if (value != null) {
			for (int i = 0; i < value.length(); i++) {
				char c = value.charAt(i);
				// Only <, > and & are escaped; quotes need no escape in element text.
				if (c == '<') {
					buf.append("&lt;");
				} else if (c == '>') {
					buf.append("&gt;");
				} else if (c == '&') {
					buf.append("&amp;");
				} else {
					buf.append(c);
				}
			}
		}
		buf.append("</").append(name).append('>');
	}

	/**
	 * The text of the first element of that name in the message, unescaped; "" when there is none.
	 */
	public static String getNodeValue(String xml, String name) {
		int start = xml.indexOf('<' + name + '>');
		if (start < 0) {
			return "";
		}
		// Skips the open tag: for "ClaimNo", 7 characters plus 2 for < and >.
		start += name.length() + 2;
		int end = xml.indexOf("</" + name + '>', start);
		if (end < 0) {
			return "";
		}
		// &amp; is undone last, so an escaped "&lt;" (sent as &amp;lt;) comes back as "&lt;", not
		// "<".
		return xml.substring(start, end).replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&");
	}
}
