/*
 * Stand-in for Eclipse RSE, which no registry serves: hands out the one system registry and the
 * persistence manager, which knows the property file provider.
 */
package org.eclipse.rse.core;

import org.eclipse.rse.internal.core.model.SystemRegistry;
import org.eclipse.rse.internal.persistence.PropertyFileProvider;
import org.eclipse.rse.persistence.IRSEPersistenceManager;
import org.eclipse.rse.persistence.IRSEPersistenceProvider;

public class RSECorePlugin {
	private static final SystemRegistry systemRegistry = new SystemRegistry();
	private static final IRSEPersistenceProvider propertyFileProvider = new PropertyFileProvider();
	private static final IRSEPersistenceManager persistenceManager = new IRSEPersistenceManager() {
		public IRSEPersistenceProvider getPersistenceProvider(String id) {
			return propertyFileProvider.getId().equals(id) ? propertyFileProvider : null;
		}
	};

	public static IRSEPersistenceManager getThePersistenceManager() {
		return persistenceManager;
	}

	public static SystemRegistry getTheSystemRegistry() {
		return systemRegistry;
	}
}
