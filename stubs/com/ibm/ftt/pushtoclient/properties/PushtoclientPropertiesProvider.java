/*
 * Stand-in for the configuration framework that loads this plug-in, which cannot be had: keeps the
 * push-to-client properties per system.
 */
package com.ibm.ftt.pushtoclient.properties;

import java.util.HashMap;
import java.util.Map;

public class PushtoclientPropertiesProvider {
	private static final Map<String, PushtoclientProperties> properties = new HashMap<String, PushtoclientProperties>();

	/**
	 * Returns the properties of the system, made on first use.
	 */
	public static synchronized PushtoclientProperties getPushtoclientProperties(String systemName) {
		return properties.computeIfAbsent(systemName, name -> new PushtoclientProperties());
	}
}
