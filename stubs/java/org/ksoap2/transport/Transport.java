/*
 * Replacement for ksoap2, which no registry here serves: turns an envelope into request bytes
 * and a response stream back into the envelope.
 */
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class Transport {
	protected String url;
	public boolean debug;
	public String requestDump;
	public String responseDump;

	public Transport() {
	}

	public Transport(String url) {
		this.url = url;
	}

	/** Sends the envelope's request and reads the response into it. */
	public abstract void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException;

	protected byte[] createRequestData(SoapEnvelope envelope) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		XmlSerializer xw = Xml.newSerializer();
		xw.setOutput(bos, "UTF-8");
		xw.startDocument("UTF-8", null);
		envelope.write(xw);
		xw.endDocument();
		return bos.toByteArray();
	}

	protected void parseResponse(SoapEnvelope envelope, InputStream is) throws IOException, XmlPullParserException {
		XmlPullParser p = Xml.newPullParser();
		p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		p.setInput(is, null);
		envelope.parse(p);
	}
}
