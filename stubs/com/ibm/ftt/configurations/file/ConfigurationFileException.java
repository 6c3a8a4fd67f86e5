/*
 * Stand-in for the configuration framework that loads this plug-in, which cannot be had: a failure
 * to read or write a configuration's files.
 */
package com.ibm.ftt.configurations.file;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ConfigurationFileException extends CoreException {
	public ConfigurationFileException(String message, Exception e) {
		super(new Status(IStatus.ERROR, "com.ibm.ftt.configurations.core", message, e));
	}
}
