/*
 * Receives a SOAP reply with three properties by index: 0 message, 1 objReturn and 2 statusCode.
 * The envelope fills it through setProperty, which converts each value with toString. statusCode
 * is then parsed by Integer.valueOf, so a non-numeric value throws NumberFormatException. register
 * maps the element name plus suffix, in the shared namespace, to this class.
 */
package com.oblaren.gbime.update.message;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CSoapR_obj extends BaseObject{

	private String message;
	private String objReturn;
	private Integer statusCode;
	
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.name = "message";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 1:
			info.name = "objReturn";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		case 2:
			info.name = "statusCode";
			info.type = PropertyInfo.STRING_CLASS;
			break;
		}
	}

	@Override
	public Object getProperty(int index) {
		// Any index outside 0 to 2 yields null.
		return (index==0)?message:(index==1)?objReturn:(index==2)?statusCode:null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			message = value.toString();
			break;
		case 1:
			objReturn = value.toString();
			break;
		case 2:
			statusCode = Integer.valueOf(value.toString());
			break;
		}
	}

	public void register(SoapSerializationEnvelope envelope,String name,String sub) {
		envelope.addMapping(NAMESPACE, name + sub, getClass());	
	}

}
