/*
 * Stand-in for Eclipse RSE, which no registry serves: a node of the persistent form of RSE items,
 * with a type (such as Host), a name, attributes and children.
 */
package org.eclipse.rse.persistence.dom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RSEDOMNode {
	private final String type;
	private final String name;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final List<RSEDOMNode> children = new ArrayList<RSEDOMNode>();

	public RSEDOMNode(String type, String name) {
		this.type = type;
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	/**
	 * Sets the attribute; a null value leaves it unset.
	 */
	public void setAttribute(String key, String value) {
		if (value != null) {
			attributes.put(key, value);
		}
	}

	public void addChild(RSEDOMNode child) {
		children.add(child);
	}

	public RSEDOMNode[] getChildren() {
		return children.toArray(new RSEDOMNode[children.size()]);
	}

	public RSEDOMNode[] getChildren(String childType) {
		List<RSEDOMNode> typed = new ArrayList<RSEDOMNode>();
		for (RSEDOMNode child : children) {
			if (child.getType().equals(childType)) {
				typed.add(child);
			}
		}
		return typed.toArray(new RSEDOMNode[typed.size()]);
	}
}
