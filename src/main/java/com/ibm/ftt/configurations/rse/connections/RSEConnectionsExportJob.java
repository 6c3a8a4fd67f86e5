/*
 * Background job that writes one RSE connection to a file through the property-file persistence
 * provider, together with related property sets and filter pools from the default private profile.
 * The caller passes its own thread. The job interrupts that thread once writing has finished or
 * failed, which is how a waiting caller learns the file is done.
 */
package com.ibm.ftt.configurations.rse.connections;

import com.ibm.ftt.pushtoclient.properties.PushtoclientProperties;
import com.ibm.ftt.pushtoclient.properties.PushtoclientPropertiesProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.internal.persistence.RSEEnvelope;
import org.eclipse.rse.persistence.IRSEPersistenceManager;
import org.eclipse.rse.persistence.IRSEPersistenceProvider;

public class RSEConnectionsExportJob extends Job {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	private File outFile = null;
	private IHost host = null;
	/**
	 * Thread interrupted at the end of run; it must be the thread that waits on this job.
	 */
	private Thread parent;

	public RSEConnectionsExportJob(IHost host, File outFile, Thread parent) {
		super("Export Job");
		this.outFile = outFile;
		this.host = host;
		this.parent = parent;	
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		IStatus status = Status.OK_STATUS;
		IRSEPersistenceManager manager = RSECorePlugin.getThePersistenceManager();
		IRSEPersistenceProvider persistenceProvider = manager.getPersistenceProvider("org.eclipse.rse.persistence.PropertyFileProvider");
		RSEEnvelope envelope = new RSEEnvelope();
		envelope.add(host);
		
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		ISystemProfile profile = sr.getSystemProfileManager().getDefaultPrivateSystemProfile();
		
		// Get the pushtoclient properties to see if this is a primary system export  
		PushtoclientProperties pushtoclientProperties = PushtoclientPropertiesProvider.getPushtoclientProperties(host.getAliasName());
		// Only a primary system carries the profile's property sets and default filter pools.
		// Other exports carry just the host and its own connection-specific pools.
		boolean isPrimary = pushtoclientProperties.isPrimarySystem();
		
		// Add the property sets to the envelope
		if (isPrimary) {
			IPropertySet[] propertySets = profile.getPropertySets();
			for (int i = 0; i < propertySets.length; i++) {
			 IPropertySet set = propertySets[i];
			 envelope.add(set);
			}
		}
		
		// Add the filter pools to the envelope 
		String connectionName =  host.getAliasName();
		ISystemFilterPool[] filterPools = profile.getFilterPools();
		for (int i = 0; i < filterPools.length; i++) {
			ISystemFilterPool pool = filterPools[i];
			// Example: with alias SYSA, a non-default pool CNSYSA1 whose owning parent is SYSA is
			// added, and one owned by SYSB is skipped. A non-default pool whose name lacks the CN
			// prefix is not added.
			if (!pool.isDefault()) { 
				// For CNxxxxxx filter pools, only include filter pools for the 
				// RSE connection being exported
				String name = pool.getName();
				if (name.startsWith("CN")) {
					String parentName = pool.getOwningParentName();
	
					if (parentName.equals(connectionName)) {
						envelope.add(pool);
					}
				}
			} else if (isPrimary){
			// For default filter pools only export them if this is the defining system for the filter pools
				envelope.add(pool);
			}	
		}
		

		// Every failure becomes an error status instead of escaping, so the interrupt below runs
		// on each path.
		try (FileOutputStream out = new FileOutputStream(outFile)) {
			envelope.put(out, persistenceProvider, monitor);
		} catch (FileNotFoundException e) {
			status = new Status(IStatus.ERROR, RseConnectionsPlugin.PLUGIN_ID, e.getMessage(), e);
		} catch (CoreException e) {
			status = e.getStatus();
		} catch (Throwable e) {
			status = new Status(IStatus.ERROR, RseConnectionsPlugin.PLUGIN_ID, e.getMessage(), e);
		}

		// Sent after try-with-resources has closed the stream, so the file is complete when the
		// caller wakes.
		parent.interrupt();
		
		return status;
	}
}
