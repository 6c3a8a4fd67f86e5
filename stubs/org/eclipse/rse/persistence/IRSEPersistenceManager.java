/*
 * Stand-in for Eclipse RSE, which no registry serves: finds persistence providers by their id.
 */
package org.eclipse.rse.persistence;

public interface IRSEPersistenceManager {
	/**
	 * Returns the provider with the given id, or null when there is none.
	 */
	IRSEPersistenceProvider getPersistenceProvider(String id);
}
