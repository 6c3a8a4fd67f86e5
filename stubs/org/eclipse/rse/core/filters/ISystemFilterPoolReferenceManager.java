/*
 * Stand-in for Eclipse RSE, which no registry serves: the filter pool references of a subsystem.
 */
package org.eclipse.rse.core.filters;

public interface ISystemFilterPoolReferenceManager {
}
