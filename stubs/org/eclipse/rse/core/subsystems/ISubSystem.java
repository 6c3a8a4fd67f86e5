/*
 * Stand-in for Eclipse RSE, which no registry serves: a service of a connection.
 */
package org.eclipse.rse.core.subsystems;

import org.eclipse.rse.core.filters.ISystemFilterPoolReferenceManager;
import org.eclipse.rse.core.model.IHost;

public interface ISubSystem {
	IHost getHost();

	ISystemFilterPoolReferenceManager getFilterPoolReferenceManager();
}
