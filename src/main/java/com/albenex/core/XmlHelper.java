/*
 * Parses an XML string once in the constructor and offers lookups on the resulting element tree.
 * Malformed input fails at construction with an IllegalArgumentException that wraps the parser
 * error.
 */
package com.albenex.core;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlHelper {
	private Element root;

	public XmlHelper(String xml) {
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception ex) {
			throw new IllegalArgumentException("无法解析任务内容", ex);
		}
	}

	public Element getRoot() {
		return root;
	}

	public NodeList getNodeList(Element parent, String tag) {
		// getElementsByTagName searches all descendants in document order, not only direct
		// children.
		return parent.getElementsByTagName(tag);
	}

	/**取第一个属性值相同的节点
	 */
	public Element getNodeByAttrib(Element parent, String tag, String attribute, String value) {
		NodeList list = getNodeList(parent, tag);
		for (int i = 0; i < list.getLength(); i++) {
			Element element = (Element) list.item(i);
			// value must not be null, since equals is called on it. The method returns null when
			// no element matches.
			if (value.equals(element.getAttribute(attribute)))
				return element;
		}
		return null;
	}
}
