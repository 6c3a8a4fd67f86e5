/*
 * Holds translated message strings loaded from the RSESystemResources properties bundle. The
 * static initializer fills each public static String field from the key with the same name.
 */
package com.ibm.ftt.configurations.rse.connections;

import org.eclipse.osgi.util.NLS;

public final class RSESystemResources extends NLS {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2010, 2011 "
		+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Taken as a bundle base name, so the properties file sits in this package beside the class.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.configurations.rse.connections.RSESystemResources";
	
	public static String ChangePasswordExpiration;
	public static String ChangePasswordInterval;
	public static String ChangePassword_TOOLTIP;
	public static String ChangePasswordExpiration_TOOLTIP;
	public static String ChangePasswordInterval_TOOLTIP;
	public static String NoPasswordExpiration;
	public static String NoSAFProfile;
	
	/**
	 * Used as the name of the import job.
	 */
	public static String ImportRSEArtifactsJob;
	
	private RSESystemResources() {
	}
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, RSESystemResources.class);
	}
}
