/*
 * Posts a two-byte body to a fixed URL and saves the reply either to a file (call) or to a byte
 * array (callArray). When built with a handler, both read in 256-byte chunks and stop once the
 * handler's main object reports isIf_cancel, then post DO_CANCELED_ONLINE. clickChanged
 * disconnects the shared connection to unblock a read. The connection is created lazily and set
 * back to null at the end of each call, so every call opens a fresh one.
 */
package com.oblaren.gbime.update.ksoap;

import android.os.Handler;

import com.oblaren.gbime.update.message.CMsgHandler;
import com.oblaren.gbime.update.message.CUtil;
import com.oblaren.gbime.update.ui.IDlg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.ServiceConnectionSE;
import org.ksoap2.transport.Transport;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportDownload extends Transport  implements
		IDlg.OnClickChangedListener {
	/**
	 * Must be a CMsgHandler when set, because the read loops cast it to reach the cancel flag.
	 */
	private Handler mHandle = null;
	/**
	 * Volatile because clickChanged may run on a different thread than the transfer that uses the
	 * connection.
	 */
	private volatile ServiceConnection connection = null;
	private String filename;

	public HttpTransportDownload() {
	}

	
	public HttpTransportDownload(String url, String fname, Handler handler) {
		super(url);
		this.filename = fname;
		mHandle = handler;
	}

	/**
	 * The SOAP entry point does nothing; transfers go through call() and callArray().
	 */
	public void call(String arg0, SoapEnvelope arg1) throws IOException,
			XmlPullParserException {

	}

	/**
	 * Cancel hook. It drops the connection so a blocked read ends. The field is left to the
	 * calling thread, which clears it when the call ends.
	 */
	public void clickChanged(String str, int id) {
		try {
			if (connection != null) {
				connection.disconnect();
			}
		} catch (IOException eio) {
			eio.printStackTrace();
		}
	}

	protected ServiceConnection getServiceConnection() throws IOException {
		return new ServiceConnectionSE(url);
	}

	/**
	 * Returns true when the whole reply was written to filename and false when cancelled. An
	 * IOException is rethrown after the connection is dropped.
	 */
	public boolean call() throws IOException {
		boolean rs = false;
		byte[] requestData = new byte[2];
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			if (connection == null)
				connection = getServiceConnection();

			connection.setRequestProperty("User-Agent", "kSOAP/2.0");
			connection.setRequestProperty("Content-Type", "text/xml");
			connection.setRequestProperty("Connection", "close");
			// Matches the two-byte body written below.
			connection.setRequestProperty("Content-Length", ""
					+ requestData.length);
			connection.setRequestMethod("POST");
			connection.connect();

			OutputStream os = connection.openOutputStream();
			os.write(requestData, 0, requestData.length);
			os.flush();
			os.close();

			File myTempFile = new File(filename);

			// Opening the stream creates or truncates the file. Without mHandle the reply is copied
			// whole, with no cancel check; a null input stream leaves the file empty.
			fos = new FileOutputStream(myTempFile);
			connection.connect();
			is = connection.openInputStream();

			if (mHandle != null && is != null) {
				byte[] buf = new byte[256];
				CMsgHandler handle = ((CMsgHandler) mHandle);
				int read_len = 0;
				// Cancel is checked before each 256-byte read, so it takes effect once the current
				// read returns or the connection is dropped.
				while (!handle.getMain_obj().isIf_cancel()) {
					read_len = is.read(buf, 0, 256);
					if(read_len == -1)
					break;
					fos.write(buf, 0, read_len);
					fos.flush();
				}
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
				// On cancel the partly written file is left on disk.
				if (handle.getMain_obj().isIf_cancel()) {
					if (connection != null) {
						connection.disconnect();
					}
					// The cancel notice goes through the handler after 60 ms.
					mHandle
							.sendMessageDelayed(mHandle
									.obtainMessage(CUtil.DO_CANCELED_ONLINE),
									60L);
					connection = null;
					return false;
				}
			} else if (is != null) {
				byte[] buf = new byte[256];
				int read_len = 0;
				while ((read_len = is.read(buf, 0, 256)) != -1)
					fos.write(buf, 0, read_len);
			}
			rs = true;
		} catch (IOException e) {
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
			throw e;
		} finally {
			if (is != null)
				is.close();
			if (fos != null)
				fos.close();
		}
		if (connection != null) {
			connection.disconnect();
		}
		connection = null;
		return rs;
	}

	/**
	 * Returns the whole reply as bytes, or null on cancel or on an IOException, which is logged
	 * and not rethrown.
	 */
	public byte[] callArray() throws IOException {
		byte[] rs_array = null;
		byte[] requestData = new byte[2];
		InputStream is = null;
		try {
			if (connection == null)
				connection = getServiceConnection();
			connection.setRequestProperty("User-Agent", "kSOAP/2.0");
			connection.setRequestProperty("Content-Type", "text/xml");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("Content-Length", ""
					+ requestData.length);
			connection.setRequestMethod("POST");
			connection.connect();
			OutputStream os = connection.openOutputStream();
			os.write(requestData, 0, requestData.length);
			os.flush();
			os.close();
			connection.connect();
			is = connection.openInputStream();
			// Without a handler the reply is not read and rs_array stays null.
			if (mHandle != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[256];
				CMsgHandler handle = ((CMsgHandler) mHandle);
				int read_len = 0;
				while (!handle.getMain_obj().isIf_cancel()) {
					read_len = is.read(buf, 0, 256);
					if (read_len == -1)
						break;
					bos.write(buf, 0, read_len);
				}
				is.close();

				if (handle.getMain_obj().isIf_cancel()) {
					is = null;
					if (connection != null) {
						connection.disconnect();
					}
					mHandle
							.sendMessageDelayed(mHandle
									.obtainMessage(CUtil.DO_CANCELED_ONLINE),
									60L);
					connection = null;
					return null;
				}
				bos.flush();
				rs_array = bos.toByteArray();
			}
		} catch (IOException e) {
			if (is != null) {
				is.close();
			}
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
			e.printStackTrace();
			return null;
		}
		if (connection != null) {
			connection.disconnect();
		}
		connection = null;
		return rs_array;
	}

}
