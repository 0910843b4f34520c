/*
 * Replacement for ksoap2, which no registry here serves: an XML element with child properties.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SoapObject implements KvmSerializable {
	private final String namespace;
	private final String name;
	private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		PropertyInfo info = new PropertyInfo();
		info.name = name;
		info.type = value == null ? Object.class : value.getClass();
		return addProperty(info, value);
	}

	public SoapObject addProperty(PropertyInfo info, Object value) {
		properties.add(info);
		values.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public int getPropertyCount() {
		return values.size();
	}

	public void setProperty(int index, Object value) {
		values.set(index, value);
	}

	/**
	 * Copies only the name and type into info, while ksoap2's SoapObject also copies the
	 * namespace, flags, element type and value of the property.
	 */
	public void getPropertyInfo(int index, PropertyInfo info) {
		info.name = properties.get(index).name;
		info.type = properties.get(index).type;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		getPropertyInfo(index, info);
	}
}
