/*
 * Stand-in for the configuration framework that loads this plug-in, which cannot be had: a
 * configuration's copy, kept as the files of one local folder.
 */
package com.ibm.ftt.configurations.file;

import com.ibm.ftt.configurations.extensionpoints.IConfigurationFile;

import java.io.File;
import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;

public class ConfigurationFile implements IConfigurationFile {
	private String localPath;

	public ConfigurationFile() {
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	/**
	 * Returns where an export writes; here the same folder as the local path.
	 */
	public String getLocalUpdatePath() {
		return localPath;
	}

	/**
	 * Hands the visitor each file of the folder as a resource that answers getLocation().
	 *
	 * @param members whether the members of the copy are visited; the copy is one folder of files,
	 *            which are handed on either way
	 */
	public void accept(IResourceVisitor visitor, boolean members) throws ConfigurationFileException {
		File[] files = new File(localPath).listFiles();
		if (files == null) {
			throw new ConfigurationFileException("No folder " + localPath, null);
		}
		try {
			for (File file : files) {
				if (file.isFile()) {
					final Path location = new Path(file.getAbsolutePath());
					// Only getLocation() answers; every other IResource method throws
					// UnsupportedOperationException, unlike a workspace resource.
					visitor.visit((IResource) Proxy.newProxyInstance(IResource.class.getClassLoader(), new Class<?>[] { IResource.class }, (proxy, method, args) -> {
						if (method.getName().equals("getLocation")) {
							return location;
						}
						throw new UnsupportedOperationException(method.getName());
					}));
				}
			}
		} catch (CoreException e) {
			throw new ConfigurationFileException("Cannot visit " + localPath, e);
		}
	}
}
