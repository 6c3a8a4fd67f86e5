/*
 * Stand-in for Eclipse RSE, which no registry serves: makes connections in the profiles, finds them
 * and keeps each fired event for the run to see.
 */
package org.eclipse.rse.internal.core.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManager;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.ISystemProfileManager;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class SystemRegistry implements ISystemRegistry {
	private final SystemProfileManager profileManager = new SystemProfileManager();
	private final List<SystemResourceChangeEvent> firedEvents = new ArrayList<SystemResourceChangeEvent>();

	public ISystemProfileManager getSystemProfileManager() {
		return profileManager;
	}

	/**
	 * Makes a connection with one subsystem in the profile.
	 */
	public IHost createHost(ISystemProfile profile, String aliasName) {
		Host host = new Host(profile, aliasName);
		SystemProfile systemProfile = (SystemProfile) profile;
		synchronized (systemProfile) {
			systemProfile.hosts.add(host);
		}
		return host;
	}

	public IHost getHost(ISystemProfile profile, String aliasName) {
		SystemProfile systemProfile = (SystemProfile) profile;
		synchronized (systemProfile) {
			for (IHost host : systemProfile.hosts) {
				if (host.getAliasName().equalsIgnoreCase(aliasName)) {
					return host;
				}
			}
		}
		return null;
	}

	/**
	 * In this stub, getHosts lists only the default private profile's connections, whereas RSE's
	 * registry returns the connections of every active profile.
	 */
	public IHost[] getHosts() {
		SystemProfile systemProfile = (SystemProfile) profileManager.getDefaultPrivateSystemProfile();
		synchronized (systemProfile) {
			return systemProfile.hosts.toArray(new IHost[systemProfile.hosts.size()]);
		}
	}

	/**
	 * In this stub, fireEvent only records the event, whereas RSE hands it to the registered
	 * resource change listeners.
	 */
	public synchronized void fireEvent(SystemResourceChangeEvent event) {
		firedEvents.add(event);
	}

	public synchronized SystemResourceChangeEvent[] getFiredEvents() {
		return firedEvents.toArray(new SystemResourceChangeEvent[firedEvents.size()]);
	}

	private static class Host implements IHost {
		private final ISystemProfile profile;
		private final String aliasName;
		private final ISubSystem[] subSystems = { new ISubSystem() {
			private final ISystemFilterPoolReferenceManager referenceManager = new ISystemFilterPoolReferenceManager() {
			};

			public IHost getHost() {
				return Host.this;
			}

			public ISystemFilterPoolReferenceManager getFilterPoolReferenceManager() {
				return referenceManager;
			}
		} };

		Host(ISystemProfile profile, String aliasName) {
			this.profile = profile;
			this.aliasName = aliasName;
		}

		public String getAliasName() {
			return aliasName;
		}

		public ISystemProfile getSystemProfile() {
			return profile;
		}

		public ISubSystem[] getSubSystems() {
			return subSystems;
		}
	}
}
