/*
 * Stand-in for Eclipse RSE, which no registry serves: an event that asks views to refresh a resource.
 */
package org.eclipse.rse.core.events;

public class SystemResourceChangeEvent {
	private Object source;
	private int type;
	private Object parent;

	public SystemResourceChangeEvent(Object source, int type, Object parent) {
		this.source = source;
		this.type = type;
		this.parent = parent;
	}

	public Object getSource() {
		return source;
	}

	public int getType() {
		return type;
	}
}
