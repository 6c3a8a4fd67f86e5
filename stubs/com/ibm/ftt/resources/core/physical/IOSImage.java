/*
 * Stand-in for the configuration framework that loads this plug-in, which cannot be had: a remote
 * system.
 */
package com.ibm.ftt.resources.core.physical;

public interface IOSImage {
	/**
	 * Returns the RSE subsystem of the system's connection.
	 */
	Object getSystemImplementation();

	String getName();
}
