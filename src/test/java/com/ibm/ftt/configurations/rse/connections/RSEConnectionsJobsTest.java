package com.ibm.ftt.configurations.rse.connections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.core.ConfigurationUtils;
import com.ibm.ftt.pushtoclient.properties.PushtoclientPropertiesProvider;

import example.ExampleHost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.osgi.launch.EquinoxFactory;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.model.SystemProfile;
import org.eclipse.rse.internal.persistence.RSEEnvelope;
import org.eclipse.rse.persistence.dom.RSEDOMNode;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Runs each job from where the host starts it. The RSE registry is one for the whole run, so each
 * test uses aliases of its own.
 */
public class RSEConnectionsJobsTest {
	/**
	 * This is the configuration id that names the folder under each location the stub
	 * ConfigurationManager uses: remote/<system>/ID, local/<system>/ID and local/ID.
	 */
	private static final String ID = ExampleHost.RSE_CONNECTIONS;

	@TempDir
	Path root;

	/**
	 * This is the default private profile of the static registry, so every test instance gets the
	 * same object. The cast to the stub class gives the tests addFilterPool and addPropertySet.
	 */
	private final SystemProfile profile = (SystemProfile) ConfigurationUtils.getLocalProfile();

	/**
	 * This must run before any job resolves a configuration folder. The stub ConfigurationManager
	 * reads the property on every call, so each test's paths land in its own temporary folder.
	 */
	@BeforeEach
	void setRoot() {
		System.setProperty(ConfigurationManager.ROOT_PROPERTY, root.toString());
	}

	@Test
	void exportWritesEachHostWithItsPoolsAndTheSharedItemsOnlyForThePrimary() throws Exception {
		// Each connection owns a pool named CN<alias>. XNEXPA is a second pool of EXPA that the
		// assertions require to stay out of EXPA.zip. DEFEXP, a default pool with no owner, and
		// PSEXP are the shared items.
		for (String alias : new String[] { "EXPA", "EXPB" }) {
			RSECorePlugin.getTheSystemRegistry().createHost(profile, alias);
			profile.addFilterPool("CN" + alias, false, alias);
		}
		profile.addFilterPool("XNEXPA", false, "EXPA");
		profile.addFilterPool("DEFEXP", true, null);
		profile.addPropertySet("PSEXP");
		// Marking EXPA as primary is what puts the shared items into EXPA.zip and keeps them out
		// of EXPB.zip.
		PushtoclientPropertiesProvider.getPushtoclientProperties("EXPA").setPrimarySystem(true);
		RSEConnectionsConfigurationFile file = new RSEConnectionsConfigurationFile();
		file.setLocalPath(root.resolve("local/export").toString());

		List<String> names = Arrays.asList(file.exportPreProcess());

		// containsAll rather than equality is used because connections from other tests in the
		// shared registry may also be exported into the same folder.
		assertTrue(names.containsAll(List.of("EXPA.zip", "EXPB.zip")), names.toString());
		File primary = new File(file.getLocalPath(), "EXPA.zip");
		assertEquals(List.of("EXPA"), read(primary, "Host"));
		assertTrue(read(primary, "FilterPool").containsAll(List.of("CNEXPA", "DEFEXP")));
		assertFalse(read(primary, "FilterPool").contains("XNEXPA"));
		assertFalse(read(primary, "FilterPool").contains("CNEXPB"));
		assertTrue(read(primary, "PropertySet").contains("PSEXP"));
		File other = new File(file.getLocalPath(), "EXPB.zip");
		assertEquals(List.of("EXPB"), read(other, "Host"));
		assertEquals(List.of("CNEXPB"), read(other, "FilterPool"));
		assertEquals(List.of(), read(other, "PropertySet"));
	}

	@Test
	void configurationChangeImportsTheSystemsCopyAndRefreshesEachHost() throws Exception {
		RSECorePlugin.getTheSystemRegistry().createHost(profile, "CHGA");
		// This is the system's own copy of CHGA, at remote/CHGA/ID. It holds both CHGA.zip, whose
		// connection already exists, and CHGB.zip, whose connection does not.
		File copy = root.resolve("remote/CHGA/" + ID).toFile();
		writeZip(copy, "CHGA");
		writeZip(copy, "CHGB");
		ConfigurationUtils.setTobeRefreshed(ID, true);
		Display display = Display.getDefault();
		Set<Thread> threads = new HashSet<Thread>(Thread.getAllStackTraces().keySet());

		// The lambda stands in for the change event and names CHGA as the system whose
		// configuration changed.
		new ConfigurationChangeListener().configurationChanged(() -> "CHGA");
		ExampleHost.runUntilImported(display, threads);
		// Thread.interrupted also clears the caller's interrupt status, so a stray interrupt
		// cannot carry into later tests.
		assertFalse(Thread.interrupted(), "no job may interrupt the caller, which does not wait");

		// This requires exactly one CHGA, so importing a zip for an alias that already exists must
		// not add a second connection.
		assertEquals(List.of("CHGA", "CHGB"), hostsStartingWith("CHG"));
		assertTrue(poolAndSetNames().containsAll(List.of("CNCHGA", "CNCHGB", "PSCHGA", "PSCHGB")));
		List<String> refreshed = new ArrayList<String>();
		// The stub registry keeps every event fired during the run, so only the events whose
		// subsystem belongs to a CHG connection are counted.
		for (SystemResourceChangeEvent event : RSECorePlugin.getTheSystemRegistry().getFiredEvents()) {
			String alias = ((ISubSystem) event.getSource()).getHost().getAliasName();
			if (alias.startsWith("CHG")) {
				refreshed.add(alias);
			}
		}
		// The jobs may fire the refreshes in either order, so the list is sorted before comparing.
		refreshed.sort(null);
		assertEquals(List.of("CHGA", "CHGB"), refreshed);
		assertFalse(ConfigurationUtils.isTobeRefreshed(ID));
	}

	@Test
	void localRefreshReadsTheLocalCopyForTheSystem() throws Exception {
		RSECorePlugin.getTheSystemRegistry().createHost(profile, "LOCA");
		// The local copy for LOCA holds LOCB and the remote copy holds LOCC. With the third
		// argument true, only LOCB may appear, which shows that the remote copy was not read.
		writeZip(root.resolve("local/LOCA/" + ID).toFile(), "LOCB");
		writeZip(root.resolve("remote/LOCA/" + ID).toFile(), "LOCC");
		Display display = Display.getDefault();
		Set<Thread> threads = new HashSet<Thread>(Thread.getAllStackTraces().keySet());

		new RSEConnectionsImportManager().importConnections(profile, ConfigurationUtils.getSystem("LOCA"), true);
		ExampleHost.runUntilImported(display, threads);

		assertEquals(List.of("LOCA", "LOCB"), hostsStartingWith("LOC"));
	}

	@Test
	void pluginStartImportsTheLocalFilesOfConnectionsNotYetDefined() throws Exception {
		// The alias is lower case on purpose. The stub getHost ignores case, so STA.zip counts as
		// an already defined connection.
		RSECorePlugin.getTheSystemRegistry().createHost(profile, "sta");
		Display display = Display.getDefault();
		// The Equinox framework is started only to supply a BundleContext for the plug-in's start
		// and stop calls.
		Framework framework = new EquinoxFactory().newFramework(Map.of(Constants.FRAMEWORK_STORAGE, root.resolve("osgi").toString()));
		framework.start();

		// no local folder at all
		ConfigurationUtils.setTobeRefreshed(ID, true);
		start(display, framework);
		// With no local folder at all, the start must still clear the flag.
		assertFalse(ConfigurationUtils.isTobeRefreshed(ID));

		File copy = root.resolve("local/" + ID).toFile();
		writeZip(copy, "STA");
		writeZip(copy, "STB");
		// NOTES is a file that is not a zip, and the imports that follow must get past it.
		assertTrue(new File(copy, "NOTES").createNewFile());
		// without the refresh flag
		start(display, framework);
		assertEquals(List.of("sta"), hostsStartingWith("ST"));

		ConfigurationUtils.setTobeRefreshed(ID, true);
		start(display, framework);
		// STB is imported, but STA.zip is skipped because "sta" already exists. The expected order
		// follows String order: 'S' (83) sorts before 's' (115), so "STB" comes before "sta".
		assertEquals(List.of("STB", "sta"), hostsStartingWith("ST"));
		assertTrue(poolAndSetNames().contains("CNSTB"));
		assertFalse(poolAndSetNames().contains("CNSTA"));
		assertFalse(ConfigurationUtils.isTobeRefreshed(ID));
		framework.stop();
		framework.waitForStop(10000);
	}

	/**
	 * Each call makes a new plug-in instance, checks that start sets the default instance and stop
	 * clears it, and joins only the threads started after the snapshot taken here.
	 */
	private static void start(Display display, Framework framework) throws Exception {
		Set<Thread> threads = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		RseConnectionsPlugin plugin = new RseConnectionsPlugin();
		plugin.start(framework.getBundleContext());
		assertNotNull(RseConnectionsPlugin.getDefault());
		ExampleHost.runUntilImported(display, threads);
		plugin.stop(framework.getBundleContext());
		assertNull(RseConnectionsPlugin.getDefault());
	}

	/**
	 * Writes <alias>.zip as another workstation exports it: the host, its pool CN<alias> and a
	 * property set PS<alias>.
	 */
	private static void writeZip(File folder, String alias) throws Exception {
		folder.mkdirs();
		// A separate profile keeps the zip's host, pool and set out of the local profile.
		// createHost adds the host to this profile's list only, so getHosts never sees it.
		SystemProfile other = new SystemProfile();
		other.addFilterPool("CN" + alias, false, alias);
		other.addPropertySet("PS" + alias);
		RSEEnvelope envelope = new RSEEnvelope();
		envelope.add(RSECorePlugin.getTheSystemRegistry().createHost(other, alias));
		// Index 0 is valid because this profile holds exactly one pool and one property set.
		envelope.add(other.getFilterPools()[0]);
		envelope.add(other.getPropertySets()[0]);
		try (FileOutputStream out = new FileOutputStream(new File(folder, alias + ".zip"))) {
			// The stub persistence manager knows only this provider id and returns null for any
			// other.
			envelope.put(out, RSECorePlugin.getThePersistenceManager().getPersistenceProvider("org.eclipse.rse.persistence.PropertyFileProvider"), null);
		}
	}

	private static List<String> read(File zip, String type) throws Exception {
		RSEEnvelope envelope = new RSEEnvelope();
		try (FileInputStream in = new FileInputStream(zip)) {
			envelope.get(in, null);
		}
		List<String> names = new ArrayList<String>();
		// This collects the names of the DOM root's children of the given type, such as Host,
		// FilterPool or PropertySet, in envelope order, and gives an empty list when there are
		// none.
		for (RSEDOMNode node : envelope.getRSEDOM().getChildren(type)) {
			names.add(node.getName());
		}
		return names;
	}

	private static List<String> hostsStartingWith(String prefix) {
		List<String> names = new ArrayList<String>();
		for (IHost host : ConfigurationUtils.getHosts()) {
			// Only the alias is upper-cased, so the prefix must be given in upper case. For
			// example, "sta" matches "ST", but nothing would match "st".
			if (host.getAliasName().toUpperCase().startsWith(prefix)) {
				names.add(host.getAliasName());
			}
		}
		names.sort(null);
		return names;
	}

	/**
	 * This returns the local profile's pool names followed by its property set names, and keeps
	 * any duplicates.
	 */
	private static List<String> poolAndSetNames() {
		ISystemProfile local = ConfigurationUtils.getLocalProfile();
		List<String> names = new ArrayList<String>();
		for (ISystemFilterPool pool : local.getFilterPools()) {
			names.add(pool.getName());
		}
		for (IPropertySet propertySet : local.getPropertySets()) {
			names.add(propertySet.getName());
		}
		return names;
	}
}
