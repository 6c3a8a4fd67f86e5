/*
 * Stand-in for Eclipse RSE, which no registry serves: writes the children of a DOM as one property
 * file, numbering the nodes in order ("0.type=Host", "0.name=SYSA", "1.attribute.default=true").
 */
package org.eclipse.rse.internal.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

import org.eclipse.rse.persistence.IRSEPersistenceProvider;
import org.eclipse.rse.persistence.dom.RSEDOM;
import org.eclipse.rse.persistence.dom.RSEDOMNode;

/**
 * Saves only the DOM's direct children, with their type, name and attributes; their own children
 * are dropped. Loading reads indexes upward from 0 and stops at the first index that has no type.
 */
public class PropertyFileProvider implements IRSEPersistenceProvider {
	private static final String ATTRIBUTE = ".attribute.";

	public String getId() {
		return "org.eclipse.rse.persistence.PropertyFileProvider";
	}

	public void saveRSEDOM(RSEDOM dom, OutputStream out) throws IOException {
		Properties properties = new Properties();
		RSEDOMNode[] nodes = dom.getChildren();
		for (int i = 0; i < nodes.length; i++) {
			properties.setProperty(i + ".type", nodes[i].getType());
			properties.setProperty(i + ".name", nodes[i].getName());
			for (Map.Entry<String, String> attribute : nodes[i].getAttributes().entrySet()) {
				properties.setProperty(i + ATTRIBUTE + attribute.getKey(), attribute.getValue());
			}
		}
		properties.store(out, null);
	}

	public RSEDOM loadRSEDOM(InputStream in) throws IOException {
		Properties properties = new Properties();
		properties.load(in);
		RSEDOM dom = new RSEDOM();
		for (int i = 0; properties.containsKey(i + ".type"); i++) {
			RSEDOMNode node = new RSEDOMNode(properties.getProperty(i + ".type"), properties.getProperty(i + ".name"));
			for (String key : properties.stringPropertyNames()) {
				if (key.startsWith(i + ATTRIBUTE)) {
					node.setAttribute(key.substring((i + ATTRIBUTE).length()), properties.getProperty(key));
				}
			}
			dom.addChild(node);
		}
		return dom;
	}
}
