/*
 * Replacement for ksoap2, which no registry here serves: writes a SoapObject as the request body
 * (each property a child element of type string) and reads the response body back as objects:
 * an element typed string becomes a String, one typed as an array a Vector of its children, one
 * whose type or name is mapped an instance of the mapped KvmSerializable class, one with children
 * a SoapObject, and any other a SoapPrimitive.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SoapSerializationEnvelope extends SoapEnvelope {
	private final Map<String, Class> mappings = new HashMap<String, Class>();

	/** Only SOAP 1.1 (VER11) is written. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The first property of the response element. */
	public Object getResponse() {
		// A body that is not a SoapObject gives null here, a fault included; ksoap2 throws a
		// SoapFault body as an exception instead.
		SoapObject body = bodyIn instanceof SoapObject ? (SoapObject) bodyIn : null;
		return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	public void addMapping(String namespace, String name, Class cls) {
		// The namespace is ignored and the mapping is keyed by name alone, unlike ksoap2, which
		// matches namespace and name together.
		mappings.put(name, cls);
	}

	/** The properties of the template whose type is a class are read as that class. */
	public void addTemplate(SoapObject template) {
		PropertyInfo info = new PropertyInfo();
		for (int i = 0; i < template.getPropertyCount(); i++) {
			template.getPropertyInfo(i, info);
			if (info.type instanceof Class) {
				addMapping(template.getNamespace(), info.name, (Class) info.type);
			}
		}
	}

	@Override
	protected void writeBody(XmlSerializer xw) throws IOException {
		SoapObject rpc = (SoapObject) bodyOut;
		xw.setPrefix("n0", rpc.getNamespace());
		xw.startTag(rpc.getNamespace(), rpc.getName());
		PropertyInfo info = new PropertyInfo();
		for (int i = 0; i < rpc.getPropertyCount(); i++) {
			rpc.getPropertyInfo(i, info);
			xw.startTag("", info.name);
			// Every property is written typed as string whatever its value's class, whereas ksoap2
			// writes the type that fits the value.
			xw.attribute(XSI, "type", "d:string");
			xw.text(String.valueOf(rpc.getProperty(i)));
			xw.endTag("", info.name);
		}
		xw.endTag(rpc.getNamespace(), rpc.getName());
	}

	@Override
	protected Object readBody(XmlPullParser p) throws IOException, XmlPullParserException {
		String namespace = p.getNamespace(), name = p.getName();
		String type = p.getAttributeValue(XSI, "type");
		type = type == null ? "" : type.substring(type.indexOf(':') + 1);
		List<String> names = new ArrayList<String>();
		List<Object> children = new ArrayList<Object>();
		StringBuilder text = new StringBuilder();
		for (int e = p.next(); e != XmlPullParser.END_TAG; e = p.next()) {
			if (e == XmlPullParser.START_TAG) {
				names.add(p.getName());
				children.add(readBody(p));
			} else if (e == XmlPullParser.TEXT) {
				text.append(p.getText());
			}
		}
		Class mapped = mappings.containsKey(type) ? mappings.get(type) : mappings.get(name);
		if (type.equals("string")) {
			return text.toString();
		} else if (type.endsWith("Array")) {
			return new Vector<Object>(children);
		} else if (mapped != null) {
			return fill(mapped, names, children);
		} else if (children.isEmpty()) {
			return new SoapPrimitive(namespace, name, text.toString());
		}
		SoapObject so = new SoapObject(namespace, name);
		for (int i = 0; i < children.size(); i++) {
			so.addProperty(names.get(i), children.get(i));
		}
		return so;
	}

	/** A new instance of the mapped class, each child set as the property of the same name. */
	private Object fill(Class cls, List<String> names, List<Object> children) throws XmlPullParserException {
		try {
			KvmSerializable obj = (KvmSerializable) cls.newInstance();
			PropertyInfo info = new PropertyInfo();
			for (int i = 0; i < obj.getPropertyCount(); i++) {
				obj.getPropertyInfo(i, new Hashtable(), info);
				int at = names.indexOf(info.name);
				if (at >= 0) {
					obj.setProperty(i, children.get(at));
				}
			}
			return obj;
		} catch (ReflectiveOperationException e) {
			throw new XmlPullParserException(e.toString());
		}
	}
}
