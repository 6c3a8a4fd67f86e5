/*
 * Stand-in for Eclipse RSE, which no registry serves: carries hosts, filter pools and property sets
 * as a DOM in a zip that holds the id of the provider that wrote it (entry provider.id) and the DOM
 * in that provider's format (entry dom).
 */
package org.eclipse.rse.internal.persistence;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.filters.ISystemFilterPool;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.IPropertySet;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.internal.core.model.SystemProfile;
import org.eclipse.rse.internal.core.model.SystemRegistry;
import org.eclipse.rse.persistence.IRSEPersistenceProvider;
import org.eclipse.rse.persistence.dom.RSEDOM;
import org.eclipse.rse.persistence.dom.RSEDOMNode;

public class RSEEnvelope {
	private static final String PROVIDER_ID_ENTRY = "provider.id";
	private static final String DOM_ENTRY = "dom";

	private RSEDOM dom = new RSEDOM();

	public void add(IHost host) {
		// This stub keeps only the host's alias name, and mergeWith rebuilds hosts from that name
		// alone; Eclipse RSE also exports the host's attributes and connector services.
		dom.addChild(new RSEDOMNode("Host", host.getAliasName()));
	}

	public void add(IPropertySet propertySet) {
		dom.addChild(new RSEDOMNode("PropertySet", propertySet.getName()));
	}

	public void add(ISystemFilterPool pool) {
		// Only the name, default flag and owning parent are kept here; Eclipse RSE also writes the
		// pool's filters as child nodes.
		RSEDOMNode node = new RSEDOMNode("FilterPool", pool.getName());
		node.setAttribute("default", String.valueOf(pool.isDefault()));
		node.setAttribute("owningParentName", pool.getOwningParentName());
		dom.addChild(node);
	}

	/**
	 * Writes the zip to the stream and finishes it; the caller closes the stream.
	 */
	public void put(OutputStream out, IRSEPersistenceProvider provider, IProgressMonitor monitor) throws CoreException {
		try {
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.putNextEntry(new ZipEntry(PROVIDER_ID_ENTRY));
			zip.write(provider.getId().getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry(DOM_ENTRY));
			provider.saveRSEDOM(dom, zip);
			zip.finish();
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.rse.core", "Cannot write the envelope", e));
		}
	}

	/**
	 * Reads a zip written by put, with the provider whose id it holds.
	 */
	public void get(InputStream in, IProgressMonitor monitor) throws CoreException {
		String providerId = null;
		byte[] domBytes = null;
		try {
			ZipInputStream zip = new ZipInputStream(in);
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				if (entry.getName().equals(PROVIDER_ID_ENTRY)) {
					providerId = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
				} else if (entry.getName().equals(DOM_ENTRY)) {
					domBytes = zip.readAllBytes();
				}
			}
			IRSEPersistenceProvider provider = RSECorePlugin.getThePersistenceManager().getPersistenceProvider(providerId);
			if (provider == null || domBytes == null) {
				throw new IOException("no DOM of a known provider: " + providerId);
			}
			dom = provider.loadRSEDOM(new ByteArrayInputStream(domBytes));
		} catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.rse.core", "Cannot read the envelope", e));
		}
	}

	public RSEDOM getRSEDOM() {
		return dom;
	}

	/**
	 * Adds to the profile each host, filter pool and property set of the envelope that the profile
	 * lacks by name; hosts are made by the system registry, so each has its subsystem.
	 *
	 * @param replace whether an item the profile already holds is replaced; false, as the plug-in
	 *            passes, keeps it. This stand-in knows no other merge and treats true the same.
	 */
	public void mergeWith(ISystemProfile profile, boolean replace) {
		SystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		SystemProfile systemProfile = (SystemProfile) profile;
		for (RSEDOMNode node : dom.getChildren("Host")) {
			if (registry.getHost(profile, node.getName()) == null) {
				registry.createHost(profile, node.getName());
			}
		}
		Set<String> names = new HashSet<String>();
		for (ISystemFilterPool pool : profile.getFilterPools()) {
			names.add(pool.getName());
		}
		for (RSEDOMNode node : dom.getChildren("FilterPool")) {
			if (names.add(node.getName())) {
				systemProfile.addFilterPool(node.getName(), Boolean.parseBoolean(node.getAttributes().get("default")), node.getAttributes().get("owningParentName"));
			}
		}
		names.clear();
		for (IPropertySet propertySet : profile.getPropertySets()) {
			names.add(propertySet.getName());
		}
		for (RSEDOMNode node : dom.getChildren("PropertySet")) {
			if (names.add(node.getName())) {
				systemProfile.addPropertySet(node.getName());
			}
		}
	}
}
