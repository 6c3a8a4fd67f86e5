/*
 * Stand-in for Eclipse RSE, which no registry serves: the root node of a DOM of RSE items.
 */
package org.eclipse.rse.persistence.dom;

public class RSEDOM extends RSEDOMNode {
	public RSEDOM() {
		super("RSEDOM", "RSEDOM");
	}
}
