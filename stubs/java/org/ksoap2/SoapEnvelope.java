/*
 * Replacement for ksoap2, which no registry here serves: a SOAP 1.1 envelope, whose body the
 * subclass writes and reads.
 */
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public abstract class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public Object bodyOut;
	public Object bodyIn;

	public void write(XmlSerializer xw) throws IOException {
		xw.setPrefix("v", ENV);
		xw.setPrefix("i", XSI);
		xw.setPrefix("d", XSD);
		xw.startTag(ENV, "Envelope");
		xw.startTag(ENV, "Body");
		writeBody(xw);
		xw.endTag(ENV, "Body");
		xw.endTag(ENV, "Envelope");
	}

	/** Reads the envelope; its header, if any, is skipped. */
	public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
		p.nextTag();
		p.require(XmlPullParser.START_TAG, ENV, "Envelope");
		p.nextTag();
		if (p.getName().equals("Header")) {
			// The header is skipped and kept nowhere, whereas ksoap2 parses its elements into
			// headerIn.
			for (int depth = 1; depth > 0;) {
				int e = p.next();
				depth += e == XmlPullParser.START_TAG ? 1 : e == XmlPullParser.END_TAG ? -1 : 0;
			}
			p.nextTag();
		}
		p.require(XmlPullParser.START_TAG, ENV, "Body");
		p.nextTag();
		bodyIn = readBody(p);
	}

	protected abstract void writeBody(XmlSerializer xw) throws IOException;

	protected abstract Object readBody(XmlPullParser p) throws IOException, XmlPullParserException;
}
