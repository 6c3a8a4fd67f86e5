/*
 * Reacts to a configuration change for one system by importing that system's RSE connection files
 * into its profile. It then clears the refresh flag, so the startup import of local connection
 * files is not asked for again.
 */
package com.ibm.ftt.configurations.rse.connections;

import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.core.IConfigurationConstants;
import com.ibm.ftt.configurations.events.IConfigurationChangeEvent;
import com.ibm.ftt.configurations.events.IConfigurationChangeListener;
import com.ibm.ftt.resources.core.physical.IOSImage;

public class ConfigurationChangeListener implements IConfigurationChangeListener, IConfigurationConstants {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	public void configurationChanged(IConfigurationChangeEvent event) {	
		// The event carries only the system name, and the system image is looked up from it.
		// importConnections schedules its jobs and returns without waiting for them.
		IOSImage system = ConfigurationUtils.getSystem(event.getSystemName());
		RSEConnectionsImportManager importManager = new RSEConnectionsImportManager();
		importManager.importConnections(system);
	
		// Since system is configured and connections have been imported there is no need to check this profile for refresh anymore
		ConfigurationUtils.setTobeRefreshed("com.ibm.ftt.configurations.RSEConnections", false);	
	}
}
