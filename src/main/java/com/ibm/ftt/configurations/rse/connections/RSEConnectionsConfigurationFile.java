package com.ibm.ftt.configurations.rse.connections;

import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.file.ConfigurationFile;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.rse.core.model.IHost;

public class RSEConnectionsConfigurationFile extends ConfigurationFile {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
		
	/**
	 * Returns the plain file names in the local directory after one zip per RSE connection has
	 * been written there.
	 */
	public String[] exportPreProcess() {
		/**
		 * Be sure the local directory path is present
		 */
		File parent = new File(getLocalPath());
		if (!parent.exists()){
			parent.mkdirs();
		}
		
		/**
		 * create a local zip file per RSE connection
		 */
		createLocalConnectionFiles();
		
		/**
		 * Pull out a simple list of files which we will return.  Basically the files in the local directory
		 */
		String localPath = getLocalPath();
		File localFolder = new File(localPath);
		File[] localFiles = localFolder.listFiles();
		ArrayList<String> fileNames = new ArrayList<String>();
		// listFiles returns null if the path is not a readable directory, which would throw here.
		for (File localFile : localFiles) {
			if (localFile.isFile()) {
				fileNames.add(localFile.getName());
			}
		}
	
		return fileNames.toArray(new String[fileNames.size()]);
	}
	
	/**
	 * Exports each host one at a time, pausing the calling thread so only one export job is
	 * written at a time.
	 */
	private void createLocalConnectionFiles() {
		IHost[] hosts = ConfigurationUtils.getHosts();
		
		if (hosts == null || hosts.length == 0) {
			return; 
		}
		
		for (IHost host : hosts) {
			// The zip is named after the alias, so two hosts with the same alias would write the
			// same file.
			String exportFileName = host.getAliasName() + ".zip";
			String localFullPath = getLocalUpdatePath() + File.separator + exportFileName;
			RSEConnectionsExportJob job = new RSEConnectionsExportJob(host, new File(localFullPath), Thread.currentThread());
			job.schedule();
			// The export job interrupts this thread when it is done
			try {
				// Waits for the export job; its interrupt, sent once the file is written, may end
				// the wait early or come after it, so the flag is cleared before the next job.
				job.join();
			} catch (InterruptedException e) {
				; // No action
			}
			Thread.interrupted();
		}	
	}
}
