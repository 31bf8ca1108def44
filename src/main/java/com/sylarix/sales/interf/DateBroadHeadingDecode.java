/*
 * Parses the service's reply XML and returns the text of the flag element under Root;
 * BroadHeadingPort hands this string straight back to its caller.
 */
package com.sylarix.sales.interf;

import com.sylarix.indiv.ci.interf.PolicyValidDecoder;
import com.sylarix.sysframework.common.util.XMLUtils;
import com.sylarix.utility.error.UserException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * 大项目领投接口报文解析
 */
public class DateBroadHeadingDecode{
	private static final Log logger = LogFactory.getLog(PolicyValidDecoder.class);
	public String decode(String content) throws Exception, UserException {
		// getBytes uses the platform default charset, so the reply text is encoded with it before
		// parsing.
		InputStream in = new ByteArrayInputStream(content.getBytes());
		Document document = XMLUtils.parse(in);
		if (logger.isDebugEnabled()) {
			logger.debug("DateBroadHeadingDecode");
		}
		return processDate(XMLUtils.getChildNodeByTagName(document, "Root"));
	}
	
	protected String processDate(Node node) throws Exception {
		// Only flag is read; any other elements in the reply are ignored.
		String strFlag = XMLUtils.getChildNodeValue(node, "flag");
		return strFlag;
	}
}
