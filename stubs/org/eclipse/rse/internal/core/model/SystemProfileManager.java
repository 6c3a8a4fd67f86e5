/*
 * Stand-in for Eclipse RSE, which no registry serves: keeps the default private profile and runs
 * profile operations one at a time.
 */
package org.eclipse.rse.internal.core.model;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.ISystemProfileManager;

public class SystemProfileManager implements ISystemProfileManager {
	private static final Object LOCK = new Object();

	private final SystemProfile defaultPrivateProfile = new SystemProfile();

	public ISystemProfile getDefaultPrivateSystemProfile() {
		return defaultPrivateProfile;
	}

	/**
	 * Runs the operation under the lock of all profiles and returns its status.
	 */
	public static IStatus run(ISystemProfileOperation operation) {
		synchronized (LOCK) {
			return operation.run();
		}
	}
}
