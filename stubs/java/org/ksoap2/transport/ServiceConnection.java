/*
 * Replacement for ksoap2, which no registry here serves: the connection a transport talks over.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ServiceConnection {
	void connect() throws IOException;

	void disconnect() throws IOException;

	void setRequestProperty(String name, String value) throws IOException;

	void setRequestMethod(String method) throws IOException;

	OutputStream openOutputStream() throws IOException;

	InputStream openInputStream() throws IOException;
}
