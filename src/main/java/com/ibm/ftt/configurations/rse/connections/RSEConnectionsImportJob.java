/*
 * Background job that reads an exported RSE file into an envelope, merges it into a given system
 * profile, and then refreshes the explorer for each host the file held. The merge runs as a system
 * profile operation. The refresh is posted to the UI thread because it fires registry events. When
 * a parent thread is given, it is interrupted at the end, which is what a caller's timed wait
 * relies on.
 */
package com.ibm.ftt.configurations.rse.connections;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManager;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.model.ISystemProfileOperation;
import org.eclipse.rse.internal.core.model.SystemProfileManager;
import org.eclipse.rse.internal.persistence.RSEEnvelope;
import org.eclipse.rse.persistence.dom.RSEDOM;
import org.eclipse.rse.persistence.dom.RSEDOMNode;
import org.eclipse.swt.widgets.Display;

/**
 * Job to import filters and companion artifacts
 */
public class RSEConnectionsImportJob extends Job {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	private ISystemProfile profile = null;

	private File inFile = null;
	/**
	 * May be null when no caller waits; then no interrupt is sent.
	 */
	private Thread parent = null;

	public RSEConnectionsImportJob(File inFile, ISystemProfile profile, Thread parent) {
		super(RSESystemResources.ImportRSEArtifactsJob);

		this.inFile = inFile;
		this.profile = profile;
		this.parent = parent;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		IStatus status = Status.OK_STATUS;
		try {
			final FileInputStream in = new FileInputStream(inFile);
			// The operation's status becomes the job's result; errors inside the operation are
			// reported through that status, not thrown.
			status = SystemProfileManager.run(new ISystemProfileOperation() {
				public IStatus run() {
					IStatus operationStatus = Status.OK_STATUS;
					try {
						RSEEnvelope envelope = new RSEEnvelope();
						synchronized(profile) {
							// Only the read is done while holding the profile's lock; the merge
							// below runs outside it.
							envelope.get(in, monitor);
						}

						// Merge the envelope in with the active profile
						RSEDOM dom = envelope.getRSEDOM();
						// Host nodes are read from the DOM taken before the merge and are looked
						// up by name in the profile afterwards.
						envelope.mergeWith(profile, false);
						
						// Loop through the connections and refresh explorer
						final RSEDOMNode[] domhosts = dom.getChildren("Host");
						
						if (domhosts != null){
							List<String> connectionNames = new ArrayList<String>();
							for(int i = 0; i<domhosts.length; i++){
								final RSEDOMNode hostNode = domhosts[i];
								connectionNames.add(hostNode.getName());
							}
							RefreshRSERunnable refresh = new RefreshRSERunnable(profile, connectionNames);
							// asyncExec returns at once, so the refresh may run after this job has
							// finished and interrupted its parent.
							Display.getDefault().asyncExec(refresh);
						}
					} catch (Throwable e) {
						e.printStackTrace();
						operationStatus = new Status(IStatus.ERROR, RseConnectionsPlugin.PLUGIN_ID, e.getMessage(), e);
					}
					return operationStatus;
				}
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Wakes the thread that waits for this job, if any, whether or not the import succeeded.
		if (parent != null) {
			parent.interrupt();
		}

		return status;
	}
	
	
	/**
	 * refresh the explorer after this profile is imported
	 *
	 */	
	private class RefreshRSERunnable implements Runnable{
		private List<String> _hostNames = null;
		private ISystemProfile _profile;
		
		public RefreshRSERunnable(ISystemProfile profile, List<String> hostNames){
			_hostNames = hostNames;
			_profile = profile;
		}
		
		/**
		 * A host not found in the profile by name is skipped, as is a subsystem with no filter
		 * pool reference manager. Each remaining subsystem gets one change event that names it as
		 * both source and parent.
		 */
		public void run(){
			ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
			for(int i=0;i<_hostNames.size();i++){
			    String name = _hostNames.get(i);
			    IHost host = sr.getHost(_profile, name);
			    if (host != null){
			    	ISubSystem[] sses = host.getSubSystems();
			    	for (int s=0; s<sses.length; s++){
			    		ISubSystem ss = sses[s];
			    		ISystemFilterPoolReferenceManager mgr = ss.getFilterPoolReferenceManager();
			    		if (mgr!=null)
				    		sr.fireEvent(new SystemResourceChangeEvent(ss,90,ss));
			    	}
			    }
			}		
		}
	}
}
