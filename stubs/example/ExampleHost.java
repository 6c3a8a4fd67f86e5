/*
 * Plays the host's part (Eclipse with the configuration framework) for the plug-in's jobs:
 *   export ALIAS...          defines the connections and writes one zip each into the local copy
 *   change SYSTEM [ALIAS...] defines the connections and tells the plug-in that SYSTEM's
 *                            configuration changed, which imports SYSTEM's copy
 *   start [ALIAS...]         defines the connections, flags the connections configuration to be
 *                            refreshed and starts the plug-in, which imports the local copy
 */
package example;

import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.configurations.events.IConfigurationChangeEvent;
import com.ibm.ftt.configurations.rse.connections.ConfigurationChangeListener;
import com.ibm.ftt.configurations.rse.connections.RSEConnectionsConfigurationFile;
import com.ibm.ftt.configurations.rse.connections.RseConnectionsPlugin;
import com.ibm.ftt.pushtoclient.properties.PushtoclientPropertiesProvider;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.launch.EquinoxFactory;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.model.SystemProfile;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

public class ExampleHost {
	public static final String RSE_CONNECTIONS = "com.ibm.ftt.configurations.RSEConnections";

	public static void main(String[] args) throws Exception {
		String command = args.length == 0 ? "" : args[0];
		String[] aliases = Arrays.copyOfRange(args, Math.min(1, args.length), args.length);
		SystemProfile profile = (SystemProfile) ConfigurationUtils.getLocalProfile();
		for (String alias : aliases) {
			RSECorePlugin.getTheSystemRegistry().createHost(profile, alias);
		}
		if (command.equals("export")) {
			for (String alias : aliases) {
				profile.addFilterPool("CN" + alias, false, alias);
			}
			profile.addFilterPool("DEFAULTPOOL", true, null);
			profile.addPropertySet("PUSHTOCLIENT");
			if (aliases.length > 0) {
				PushtoclientPropertiesProvider.getPushtoclientProperties(aliases[0]).setPrimarySystem(true);
			}
			RSEConnectionsConfigurationFile file = new RSEConnectionsConfigurationFile();
			file.setLocalPath(new ConfigurationManager().getLocalFile(RSE_CONNECTIONS, (ISubSystem) null).getLocalPath());
			System.out.println("exported: " + Arrays.asList(file.exportPreProcess()));
		} else if (command.equals("change") && aliases.length > 0) {
			Display display = Display.getDefault();
			Set<Thread> threads = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
			new ConfigurationChangeListener().configurationChanged(new IConfigurationChangeEvent() {
				public String getSystemName() {
					return aliases[0];
				}
			});
			runUntilImported(display, threads);
			print();
		} else if (command.equals("start")) {
			ConfigurationUtils.setTobeRefreshed(RSE_CONNECTIONS, true);
			Display display = Display.getDefault();
			Framework framework = new EquinoxFactory().newFramework(Map.of(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("osgi").toString()));
			framework.start();
			Set<Thread> threads = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
			RseConnectionsPlugin plugin = new RseConnectionsPlugin();
			plugin.start(framework.getBundleContext());
			runUntilImported(display, threads);
			print();
			plugin.stop(framework.getBundleContext());
			framework.stop();
			framework.waitForStop(10000);
		} else {
			System.err.println("usage: export ALIAS... | change SYSTEM [ALIAS...] | start [ALIAS...]");
		}
	}

	/**
	 * Runs the posted UI events, waits for the threads started since the given ones and for the
	 * jobs, then runs the refreshes that the jobs posted.
	 */
	public static void runUntilImported(Display display, Set<Thread> threadsBefore) throws InterruptedException {
		while (display.readAndDispatch()) {
		}
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!threadsBefore.contains(thread) && !thread.isDaemon() && thread != Thread.currentThread()) {
				thread.join();
			}
		}
		Job.getJobManager().join(null, null);
		while (display.readAndDispatch()) {
		}
	}

	private static void print() {
		List<String> names = new ArrayList<String>();
		for (IHost host : ConfigurationUtils.getHosts()) {
			names.add(host.getAliasName());
		}
		System.out.println("connections: " + names);
		names.clear();
		for (ISystemFilterPool pool : ConfigurationUtils.getLocalProfile().getFilterPools()) {
			names.add(pool.getName() + (pool.isDefault() ? " (default)" : " (owner " + pool.getOwningParentName() + ")"));
		}
		System.out.println("filter pools: " + names);
		names.clear();
		for (IPropertySet propertySet : ConfigurationUtils.getLocalProfile().getPropertySets()) {
			names.add(propertySet.getName());
		}
		System.out.println("property sets: " + names);
		for (SystemResourceChangeEvent event : RSECorePlugin.getTheSystemRegistry().getFiredEvents()) {
			System.out.println("refresh event " + event.getType() + " for " + ((ISubSystem) event.getSource()).getHost().getAliasName());
		}
		System.out.println("refresh flag: " + ConfigurationUtils.isTobeRefreshed(RSE_CONNECTIONS));
	}
}
