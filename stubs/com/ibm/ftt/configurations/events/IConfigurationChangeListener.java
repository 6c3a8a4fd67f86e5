/*
 * Stand-in for the configuration framework that loads this plug-in, which cannot be had: is told
 * when a system's configuration changes.
 */
package com.ibm.ftt.configurations.events;

public interface IConfigurationChangeListener {
	void configurationChanged(IConfigurationChangeEvent event);
}
