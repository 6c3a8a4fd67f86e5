/*
 * Stand-in for Eclipse RSE, which no registry serves: the manager of the system profiles.
 */
package org.eclipse.rse.core.model;

public interface ISystemProfileManager {
	ISystemProfile getDefaultPrivateSystemProfile();
}
