/*
 * Stand-in for Eclipse RSE, which no registry serves: a profile holding connections, filter pools
 * and property sets.
 */
package org.eclipse.rse.core.model;

import org.eclipse.rse.core.filters.ISystemFilterPool;

public interface ISystemProfile {
	IPropertySet[] getPropertySets();

	ISystemFilterPool[] getFilterPools();
}
