/*
 * Stand-in for Eclipse RSE, which no registry serves: a pool of filters in a profile.
 */
package org.eclipse.rse.core.filters;

public interface ISystemFilterPool {
	boolean isDefault();

	String getName();

	/**
	 * Returns the alias of the connection that owns this pool.
	 */
	String getOwningParentName();
}
