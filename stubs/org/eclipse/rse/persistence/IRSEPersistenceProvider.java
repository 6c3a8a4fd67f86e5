/*
 * Stand-in for Eclipse RSE, which no registry serves: writes and reads a DOM in its own format.
 */
package org.eclipse.rse.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.eclipse.rse.persistence.dom.RSEDOM;

public interface IRSEPersistenceProvider {
	String getId();

	void saveRSEDOM(RSEDOM dom, OutputStream out) throws IOException;

	RSEDOM loadRSEDOM(InputStream in) throws IOException;
}
