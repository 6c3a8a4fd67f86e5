/*
 * Stand-in for Eclipse RSE, which no registry serves: work done on the profiles under their lock.
 */
package org.eclipse.rse.internal.core.model;

import org.eclipse.core.runtime.IStatus;

public interface ISystemProfileOperation {
	IStatus run();
}
