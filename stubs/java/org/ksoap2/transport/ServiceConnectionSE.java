/*
 * Replacement for ksoap2, which no registry here serves: a ServiceConnection over
 * HttpURLConnection. The body is streamed as it is written.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceConnectionSE implements ServiceConnection {
	private final HttpURLConnection connection;
	private boolean sent;

	public ServiceConnectionSE(String url) throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setChunkedStreamingMode(0);
	}

	public void connect() throws IOException {
		// Skips connecting once openOutputStream() has run, whereas ksoap2 always calls
		// HttpURLConnection.connect().
		if (!sent) {
			connection.connect();
		}
	}

	public void disconnect() throws IOException {
		connection.disconnect();
	}

	public void setRequestProperty(String name, String value) {
		connection.setRequestProperty(name, value);
	}

	public void setRequestMethod(String method) throws IOException {
		connection.setRequestMethod(method);
	}

	public OutputStream openOutputStream() throws IOException {
		sent = true;
		return connection.getOutputStream();
	}

	public InputStream openInputStream() throws IOException {
		return connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
	}
}
