/*
 * Replacement for ksoap2, which no registry here serves: the name and type of a property.
 */
package org.ksoap2.serialization;

public class PropertyInfo {
	public static final Class STRING_CLASS = String.class;

	public String name;
	public Object type = Object.class;

	public String getName() {
		return name;
	}
}
