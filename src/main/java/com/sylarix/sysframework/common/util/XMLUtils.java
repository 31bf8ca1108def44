package com.sylarix.sysframework.common.util;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers of the framework.
 */
public class XMLUtils {
	public static Document parse(InputStream in) throws Exception {
		// A fresh factory each call, with its defaults, so namespaces are not resolved and names
		// keep their prefixes.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
	}

	/** The first child element of that name, or null. */
	public static Node getChildNodeByTagName(Node parent, String tagName) {
		NodeList children = parent.getChildNodes();
		// Only direct children are searched, unlike getElementsByTagName.
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && tagName.equals(child.getNodeName())) {
				return child;
			}
		}
		return null;
	}

	/** The text of the first child element of that name, or null. */
	public static String getChildNodeValue(Node parent, String tagName) {
		Node child = getChildNodeByTagName(parent, tagName);
		// getTextContent joins the text of all the element's descendants.
		return child == null ? null : child.getTextContent();
	}
}
