/*
 * Stand-in for the configuration framework that loads this plug-in, which cannot be had: the
 * framework's constants, of which the plug-in uses none.
 */
package com.ibm.ftt.configurations.core;

public interface IConfigurationConstants {
}
