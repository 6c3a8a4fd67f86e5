/*
 * Turns stored RSE connection files into import jobs. For a system, the configuration file for the
 * RSE connections profile comes either from the local copy or through the configuration manager.
 * Each resource it visits is scheduled as an import job, with no waiting. For a single local file,
 * a host whose alias matches the file name blocks the import. Otherwise one job is scheduled and
 * the calling thread sleeps until the job interrupts it or ten seconds pass.
 */
package com.ibm.ftt.configurations.rse.connections;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFileException;
import com.ibm.ftt.resources.core.physical.IOSImage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class RSEConnectionsImportManager implements IConfigurationConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	public RSEConnectionsImportManager() {
	}
	
	public void importConnections(IOSImage system) {		
        // The system's implementation must be an RSE subsystem; its host's profile becomes the
        // import target.
        ISubSystem 	subSystem 	= (ISubSystem) system.getSystemImplementation();
        IHost 		host 		= subSystem.getHost();	
        ISystemProfile systemProfile = host.getSystemProfile();		
		importConnections(systemProfile, system, false);
	}
	
	public void importConnections(ISystemProfile systemProfile, IOSImage system, boolean localRefresh) {
		ConfigurationFile configFile 	= null;
		ConfigurationManager configManager	= new ConfigurationManager();	
		
		// localRefresh selects the local copy, found by system name, instead of the copy the
		// configuration manager resolves for the system.
		if (localRefresh) {
			configFile = (ConfigurationFile)configManager.getLocalFile("com.ibm.ftt.configurations.RSEConnections", system.getName());	
			
		} else {
			configFile = (ConfigurationFile)configManager.getFile("com.ibm.ftt.configurations.RSEConnections", system);			
		}
     	

		// Schedule a job to import each connection file
		try {
			// Each visited resource gets its own job, and the visitor returns true to keep
			// visiting. The jobs may run at the same time, and this method returns before any of
			// them finishes.
			configFile.accept(new IResourceVisitor() {
				public boolean visit(IResource resource) throws CoreException {					
					String localFile = resource.getLocation().toOSString();
					// No thread waits for these jobs, so none is handed on to be interrupted.
					RSEConnectionsImportJob importSys = new RSEConnectionsImportJob(new File(localFile), systemProfile, null);
					importSys.schedule();			
					return true;
				}
			}, true);
		} catch (ConfigurationFileException e) {
			LogUtil.log(IStatus.ERROR, "Exception in visiting resources for com.ibm.ftt.configurations.RSEConnections", "com.ibm.ftt.configurations.core", e);
		}
	}
	
	public void importLocalConnection(ISystemProfile systemProfile, String localFile) {
        try {
        	if (!isAlreadyLoaded(localFile)){
        		
        		RSEConnectionsImportJob importSys = new RSEConnectionsImportJob(new File(localFile), systemProfile, Thread.currentThread());
        		importSys.schedule();	
        		// The import job interrupts this thread when it is done
        		try {
        			// The job's interrupt ends this sleep early. If the job takes longer than ten
        			// seconds, the method returns anyway and the job keeps running. Any error,
        			// including one from the name check, is swallowed by the outer catch.
        			Thread.sleep(10000);
				} catch (InterruptedException e) {
					; // No action
				}
			}
        } catch (Throwable e) {
        	; // No action 
        }
	}
	
	private boolean isAlreadyLoaded(String localFile) {

		IPath localPath = new Path(localFile);
		String fileName = localPath.lastSegment();
		int pos = fileName.lastIndexOf(".");
		// The connection name is the file name up to its last dot, e.g. /tmp/rse/SYSA.zip gives
		// SYSA, which is compared with host aliases without regard to case.
		String systemName = fileName.substring(0, pos);

		IHost[] hosts = ConfigurationUtils.getHosts();

		for (IHost host : hosts) {
			if (host.getAliasName().equalsIgnoreCase(systemName)) {
				return true;
			}
		}

		return false;
		
	}
	
	private String loadProviderId(File parent) throws CoreException {
		String providerId = null;
		File idFile = new File(parent, "provider.id");
		try {
			// Reads only the first line of provider.id in the given folder; any failure, including
			// a missing file, becomes a ConfigurationFileException.
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(idFile)));
			providerId = in.readLine();
			in.close();
			
		} catch (Exception e) {
			throw new ConfigurationFileException("loadProviderId", e);
		}
		
		return providerId;
	}
	
	private void unzip(InputStream in, File folder) throws ConfigurationFileException {
		try {
			ZipInputStream inZip = new ZipInputStream(in);
			ZipEntry entry = inZip.getNextEntry();
			while(entry!=null){
				String name = entry.getName();
				// Each entry is written to the folder joined with its entry name. A file entry is
				// copied in 4096-byte reads until read returns -1.
				File child = new File(folder, name);
				if(!entry.isDirectory()){
					byte buffer[] = new byte[4096];
					FileOutputStream out = new FileOutputStream(child);
					int n = inZip.read(buffer);
					while(n>=0){
						out.write(buffer, 0, n);
						n = inZip.read(buffer);
					}
					out.close();
				} else { // Just make the directory
					child.mkdir();
				}
				entry = inZip.getNextEntry();
			}
			
		} catch(Exception e){
			throw new ConfigurationFileException("unzip file", e);
			
		} finally {
			// Closes the caller's stream whether or not unzipping succeeded; a close failure is
			// logged, not thrown.
			try {
				in.close();
			} catch (Exception e){
				LogUtil.log(IStatus.ERROR, "Unable to close unzip file: " + in, "com.ibm.ftt.configurations.core", e);
			}
		}
	}	
}
