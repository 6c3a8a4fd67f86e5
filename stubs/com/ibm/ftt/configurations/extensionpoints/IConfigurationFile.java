/*
 * Stand-in for the configuration framework that loads this plug-in, which cannot be had: a
 * configuration's files in a local folder.
 */
package com.ibm.ftt.configurations.extensionpoints;

public interface IConfigurationFile {
	String getLocalPath();
}
