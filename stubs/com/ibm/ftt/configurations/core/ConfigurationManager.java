/*
 * Stand-in for the configuration framework that loads this plug-in, which cannot be had: keeps one
 * folder per configuration id and system under the root that the system property
 * com.ibm.ftt.configurations.root names (by default "configurations" in the temporary folder):
 * remote/<system>/<id> is a system's own copy, which the framework brings from that system,
 * local/<system>/<id> the local copy for a system and local/<id> the local copy tied to no system.
 */
package com.ibm.ftt.configurations.core;

import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.resources.core.physical.IOSImage;

import java.io.File;

import org.eclipse.rse.core.subsystems.ISubSystem;

public class ConfigurationManager {
	public static final String ROOT_PROPERTY = "com.ibm.ftt.configurations.root";

	public IConfigurationFile getFile(String id, IOSImage system) {
		return getFile(new File(getRoot(), "remote" + File.separator + system.getName()), id);
	}

	public IConfigurationFile getLocalFile(String id, String systemName) {
		return getFile(new File(getRoot(), "local" + File.separator + systemName), id);
	}

	/**
	 * Returns the local copy for the subsystem's system, or with null the copy tied to no system.
	 */
	public IConfigurationFile getLocalFile(String id, ISubSystem subSystem) {
		if (subSystem != null) {
			return getLocalFile(id, subSystem.getHost().getAliasName());
		}
		return getFile(new File(getRoot(), "local"), id);
	}

	private static IConfigurationFile getFile(File parent, String id) {
		ConfigurationFile file = new ConfigurationFile();
		file.setLocalPath(new File(parent, id).getPath());
		return file;
	}

	private static File getRoot() {
		return new File(System.getProperty(ROOT_PROPERTY, new File(System.getProperty("java.io.tmpdir"), "configurations").getPath()));
	}
}
