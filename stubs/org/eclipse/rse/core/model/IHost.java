/*
 * Stand-in for Eclipse RSE, which no registry serves: a connection to a remote system.
 */
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.subsystems.ISubSystem;

public interface IHost {
	String getAliasName();

	ISystemProfile getSystemProfile();

	ISubSystem[] getSubSystems();
}
