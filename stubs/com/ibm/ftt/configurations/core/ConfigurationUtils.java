/*
 * Stand-in for the configuration framework that loads this plug-in, which cannot be had: finds
 * systems and connections in the RSE registry and keeps the refresh flag of each configuration for
 * the run.
 */
package com.ibm.ftt.configurations.core;

import com.ibm.ftt.resources.core.physical.IOSImage;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;

public class ConfigurationUtils {
	private static final Map<String, Boolean> tobeRefreshed = new HashMap<String, Boolean>();

	/**
	 * Returns the system of the connection with that alias in the local profile, or null.
	 */
	public static IOSImage getSystem(String name) {
		final IHost host = RSECorePlugin.getTheSystemRegistry().getHost(getLocalProfile(), name);
		if (host == null) {
			return null;
		}
		return new IOSImage() {
			public Object getSystemImplementation() {
				return host.getSubSystems()[0];
			}

			public String getName() {
				return host.getAliasName();
			}
		};
	}

	public static synchronized boolean isTobeRefreshed(String id) {
		return Boolean.TRUE.equals(tobeRefreshed.get(id));
	}

	public static synchronized void setTobeRefreshed(String id, boolean refresh) {
		tobeRefreshed.put(id, refresh);
	}

	public static IHost[] getHosts() {
		return RSECorePlugin.getTheSystemRegistry().getHosts();
	}

	public static ISystemProfile getLocalProfile() {
		return RSECorePlugin.getTheSystemRegistry().getSystemProfileManager().getDefaultPrivateSystemProfile();
	}
}
