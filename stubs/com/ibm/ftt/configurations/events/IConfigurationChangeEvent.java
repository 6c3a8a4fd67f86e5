/*
 * Stand-in for the configuration framework that loads this plug-in, which cannot be had: tells which
 * system's configuration changed.
 */
package com.ibm.ftt.configurations.events;

public interface IConfigurationChangeEvent {
	String getSystemName();
}
