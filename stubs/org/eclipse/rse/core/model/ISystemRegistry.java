/*
 * Stand-in for Eclipse RSE, which no registry serves: the registry of connections and profiles.
 */
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.events.SystemResourceChangeEvent;

public interface ISystemRegistry {
	ISystemProfileManager getSystemProfileManager();

	/**
	 * Returns the host of the profile with the given alias, ignoring case, or null.
	 */
	IHost getHost(ISystemProfile profile, String aliasName);

	void fireEvent(SystemResourceChangeEvent event);
}
