/*
 * Stand-in for the configuration framework that loads this plug-in, which cannot be had: writes log
 * entries to standard error.
 */
package com.ibm.ftt.common.logging;

public class LogUtil {
	public static void log(int severity, String message, String pluginId, Throwable e) {
		System.err.println(pluginId + " [" + severity + "] " + message + (e == null ? "" : ": " + e));
	}
}
