/*
 * Stand-in for the configuration framework that loads this plug-in, which cannot be had: the
 * push-to-client properties of one system.
 */
package com.ibm.ftt.pushtoclient.properties;

public class PushtoclientProperties {
	private boolean primarySystem;

	/**
	 * Tells whether the system defines what all the systems share.
	 */
	public boolean isPrimarySystem() {
		return primarySystem;
	}

	public void setPrimarySystem(boolean primarySystem) {
		this.primarySystem = primarySystem;
	}
}
