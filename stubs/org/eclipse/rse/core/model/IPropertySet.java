/*
 * Stand-in for Eclipse RSE, which no registry serves: a named set of a profile's properties.
 */
package org.eclipse.rse.core.model;

public interface IPropertySet {
	String getName();
}
