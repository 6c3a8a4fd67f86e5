/*
 * Stand-in for Eclipse RSE, which no registry serves: a profile that keeps its connections, filter
 * pools and property sets in memory.
 */
package org.eclipse.rse.internal.core.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.core.model.ISystemProfile;

public class SystemProfile implements ISystemProfile {
	final List<IHost> hosts = new ArrayList<IHost>();
	private final List<ISystemFilterPool> filterPools = new ArrayList<ISystemFilterPool>();
	private final List<IPropertySet> propertySets = new ArrayList<IPropertySet>();

	public synchronized IPropertySet[] getPropertySets() {
		return propertySets.toArray(new IPropertySet[propertySets.size()]);
	}

	public synchronized ISystemFilterPool[] getFilterPools() {
		return filterPools.toArray(new ISystemFilterPool[filterPools.size()]);
	}

	public synchronized void addFilterPool(final String name, final boolean isDefault, final String owningParentName) {
		filterPools.add(new ISystemFilterPool() {
			public boolean isDefault() {
				return isDefault;
			}

			public String getName() {
				return name;
			}

			public String getOwningParentName() {
				return owningParentName;
			}
		});
	}

	public synchronized void addPropertySet(final String name) {
		propertySets.add(new IPropertySet() {
			public String getName() {
				return name;
			}
		});
	}
}
