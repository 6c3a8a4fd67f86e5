package com.ibm.ftt.configurations.rse.connections;

import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;

import java.io.File;

import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The RSE connections plugin class
 */
public class RseConnectionsPlugin extends AbstractUIPlugin implements IConfigurationConstants {
	public static final String COPY_RIGHT = "Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2011 "
			+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted "
			+ "by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * The plug-in ID
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.configurations.rse.connections"; //$NON-NLS-1$
	
	// Single instance of this plugin
	private static RseConnectionsPlugin plugin;

    /**
     * Initialization is posted to the UI thread so the plugin finishes starting before any import
     * begins.
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
        Display.getDefault().asyncExec(new Runnable() {
        	public void run() {
        		// stop sets the static field to null; a post that runs after stop does nothing.
        		if (plugin != null) {
        			plugin.initialize();
        		}
        	}
        });

	}

	public void stop(BundleContext context) throws Exception {
        plugin = null;
        super.stop(context);
	}
	
	/**
	 * Returns the single instance of this plug-in runtime class.
	 * @return the plugin instance
	 */
	public static RseConnectionsPlugin getDefault() {
		return plugin;
	}	
	
	/**
	 * Runs the local import once per refresh flag; the flag is cleared right after the thread
	 * starts, not after the import finishes.
	 */
	public void initialize() {
		// after we are activated, lets try to import any local connections.
		//
		// If we have local datasets then go out and import them into connections explorer
		if (ConfigurationUtils.isTobeRefreshed("com.ibm.ftt.configurations.RSEConnections")){
		
			importLocalConnectionThread importThread = new importLocalConnectionThread();
			Thread thread = new Thread(importThread);
			thread.start();
			
			// now we need to flip this.  we've grabbed the localconnections file.
			ConfigurationUtils.setTobeRefreshed("com.ibm.ftt.configurations.RSEConnections", false);
		}
	}

	
	public class importLocalConnectionThread implements Runnable {
	    protected int waitTime;
	    protected boolean eot = false;

	    public importLocalConnectionThread() {
	        waitTime = 1000;
	    }

	    /**
	     * Polls once a second until a local system profile exists, then imports every local
	     * connection file and stops.
	     */
	    public void run() {
	    	
	    	// The system profile may not yet be ready to load.  If not then let's wait and 
	    	// retry again in a short time.  Once we get a system profile we can stop.
	    	while(!eot){
		    	try {
		    		ISystemProfile systemProfile = ConfigurationUtils.getLocalProfile();
		    		if (systemProfile != null) {
		    			ConfigurationManager mgr = new ConfigurationManager();
		    			 ISubSystem system =null;
		    			// A null subsystem selects the local copy that is not tied to any system.
		    			IConfigurationFile localFile = mgr.getLocalFile("com.ibm.ftt.configurations.RSEConnections", system);
		    			
		    			File parentPath = new File(localFile.getLocalPath());
		    			File[] files = parentPath.listFiles();
		    			// listFiles gives null when the local folder does not exist, in which case
		    			// nothing is imported and the loop still ends.
		    			if (files != null) {
		    				for (int i = 0; i < files.length; i++) {
		    					RSEConnectionsImportManager importMgr = new RSEConnectionsImportManager();
		    					importMgr.importLocalConnection(systemProfile, files[i].getAbsolutePath());
		    				}
		    			}
		    			
		    			eot = true;
		    		}
		    		
		            // Also sleeps once after a successful import before the loop sees eot.
		            Thread.sleep(waitTime);
		    	} catch (Throwable e) {
		    		// An exception does not set eot, so the same step is retried after the same wait.
		    		e.printStackTrace();
		    		try {
		    			Thread.sleep(waitTime);
		    		} catch (InterruptedException ie) {
		    			; // No action
		    		}
		    	}
	    	}
	     }
	}
}
