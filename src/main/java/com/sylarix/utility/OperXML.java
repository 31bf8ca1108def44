package com.sylarix.utility;

import java.io.StringReader;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Reads the XML messages that the workflow servlets receive: a root element holding an
 * "Interface" element, whose text names the business, and one element of that name per item,
 * whose children hold the item's values.
 */
public class OperXML {
	private Document document = null;

	public void parserFromXMLString(String xml) throws Exception {
		SAXBuilder builder = new SAXBuilder();
		// Refusing any DOCTYPE stops a message from pulling in external entities or expanding
		// entities; a message that has one fails to parse with an exception.
		builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		document = builder.build(new StringReader(xml));
	}

	/** The root's child of that name, or null. */
	public Element getElement(String name) {
		// This needs a parsed message first; before any parse the document is null and this throws
		// NullPointerException.
		return document.getRootElement().getChild(name);
	}

	/** The root's children of that name in the message given. */
	public List getChildrenElement(String xml, String name) throws Exception {
		// Parsing replaces the message held here, so later getElement calls read this message.
		parserFromXMLString(xml);
		return document.getRootElement().getChildren(name);
	}

	/** The trimmed text of the item's child of that name, or "" where it has none. */
	public String getKeyValue(Element item, String key) {
		String value = item.getChildTextTrim(key);
		return value == null ? "" : value;
	}
}
