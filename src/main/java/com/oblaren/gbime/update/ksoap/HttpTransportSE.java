/*
 * kSOAP transport that sends a SOAP envelope over a ServiceConnection and parses the reply into
 * it, with optional cancellation. When setHandle has supplied a CMsgHandler, the request is
 * written in 100-byte chunks and the reply read in 256-byte chunks, each loop checking isIf_cancel
 * on the handler's main object. A cancel disconnects, posts DO_CANCELED_ONLINE and returns without
 * parsing. clickChanged drops the live connection from another thread to end a blocked write or
 * read.
 */
package com.oblaren.gbime.update.ksoap;

import android.os.Handler;
import android.os.Message;

import com.oblaren.gbime.update.message.CMsgHandler;
import com.oblaren.gbime.update.message.CUtil;
import com.oblaren.gbime.update.ui.IDlg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.ServiceConnectionSE;
import org.ksoap2.transport.Transport;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE extends Transport implements
		IDlg.OnClickChangedListener {
	/**
	 * Null until setHandle is called. Without it the request and reply are streamed with no cancel
	 * checks.
	 */
	private Handler mHandle = null;
	private volatile ServiceConnection connection = null;

	public HttpTransportSE(String url) {
		super(url);
	}


	public void call(String action, SoapEnvelope envelope) throws IOException,
			XmlPullParserException {
		// A null action is sent as a quoted empty SOAPAction value.
		if (action == null)
			action = "\"\"";
		InputStream is = null;
		try {
			byte[] requestData = createRequestData(envelope);
			// requestDump is kept only when debug is on.
			requestDump = debug ? new String(requestData) : null;
			responseDump = null;
			if (connection == null) {
				connection = getServiceConnection();
			}
			connection.setRequestProperty("User-Agent", "kSOAP/2.0");
			connection.setRequestProperty("SOAPAction", action);
			connection.setRequestProperty("Content-Type", "text/xml");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("Content-Length", ""
					+ requestData.length);
			connection.setRequestMethod("POST");
			connection.connect();
			OutputStream os = connection.openOutputStream();
			// Without an output stream nothing is sent and the envelope is left unparsed.
			if (os == null) {
				if (connection != null) {
					connection.disconnect();
				}
				return;
			}
			if (mHandle != null) {
				boolean if_write = post2Server(requestData, os);
				if (!if_write) {
					connection.disconnect();
					Message msg = new Message();
					msg.what = CUtil.DO_CANCELED_ONLINE;
					mHandle.sendMessageDelayed(msg,
							60L);
					connection = null;
					return;
				}
			} else {
				os.write(requestData, 0, requestData.length);
				os.flush();
			}
			os.close();
			requestData =null; 
			int read_len = 0;
			connection.connect();
			is = connection.openInputStream();
			// Buffering the whole reply first lets a cancel be caught before parseResponse sees
			// any of it.
			if (mHandle != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[256];
				CMsgHandler handle = ((CMsgHandler) mHandle);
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
					return;
				}
				bos.flush();
				// parseResponse then reads from this in-memory copy instead of the network stream.
				buf = bos.toByteArray();
				is = new ByteArrayInputStream(buf);
			}
			parseResponse(envelope, is);
		
			if (connection != null) {
				connection.disconnect();
			}
			connection = null;
		} catch (IOException e) {
			if (is != null) {
				is.close();
			}
			if (connection != null) {
				connection.disconnect();
				connection = null;
			}
			throw e;
		}
	}

	protected ServiceConnection getServiceConnection() throws IOException {
		return new ServiceConnectionSE(url);
	}

	/**
	 * Always returns true.
	 */
	public boolean setHandle(Handler handle) {
		mHandle = handle;
		return true;
	}

	/**
	 * Writes in 100-byte pieces, so a 250-byte request goes out as 100, 100 and 50. Returns false
	 * on a write error, or when cancel is set, even after the last piece.
	 */
	private boolean post2Server(byte[] requestData, OutputStream os) {

		CMsgHandler handle = ((CMsgHandler) mHandle);
		int write_len = 0;
		int out_len = 100;
		int total = requestData.length;
		while (!handle.getMain_obj().isIf_cancel() && write_len < total) {
			int write_temp = (write_len + out_len) <= total ? out_len : total
					- write_len;
			try {
				os.write(requestData, write_len, write_temp);
				os.flush();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			write_len += write_temp;
		}
		return !handle.getMain_obj().isIf_cancel();
	}

	private boolean responseFromServer(InputStream is) {
		CMsgHandler handle = ((CMsgHandler) mHandle);
		ByteArrayOutputStream bos = null;
		int read_len = 0;
		byte[] buf = new byte[256];
		bos = new ByteArrayOutputStream();
		try {
			while (!handle.getMain_obj().isIf_cancel()) {
				read_len = is.read(buf, 0, 256);
				if (read_len == -1)
					break;
				bos.write(buf, 0, read_len);
			}
			bos.flush();
			new ByteArrayInputStream(bos
					.toByteArray());

			if (bos != null) {
				bos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return !handle.getMain_obj().isIf_cancel();
	}

	/**
	 * Same cancel hook as the download transport. The field is left to the calling thread, which
	 * clears it when the call ends.
	 */
	public void clickChanged(String str, int id) {
		try {
			if (connection != null) {
				connection.disconnect();
			}
		} catch (IOException eio) {
			// A failed disconnect is only logged.
			eio.printStackTrace();
		}
	}

}
