/*
 * Sends one SOAP 1.1 request over HttpTransportSE and copies the response properties into a map
 * the caller supplies. A caller sets the URL, namespace and SOAP action through the setters, then
 * calls doQueryServer, which takes the method name from its argument, builds the request from the
 * input map, registers the CSoapR_obj mapping and calls the service. When a Handler is given, the
 * transport is handed to the handler's main object for the length of the call and then cleared, so
 * a cancel can reach it while the call blocks. doQueryServer catches every exception and then
 * returns null.
 */
package com.oblaren.gbime.update;

import android.os.Handler;

import com.oblaren.gbime.update.ksoap.HttpTransportSE;
import com.oblaren.gbime.update.message.CMsgHandler;
import com.oblaren.gbime.update.message.CSoapR_obj;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class CSoapClient {
	
	/**
	 * Settings read when doQueryServer builds and sends the request; every doQueryServer call
	 * overwrites METHOD_NAME.
	 */
	private String SOAP_ACTION = "";
	private String METHOD_NAME = "";
	private String NAMESPACE   = "";
	private String URL         = "";
	
	private HashMap input_params = new HashMap(); // 输入参数:所有前台metoh输入参数名称，参数值
	
    /**
     * Created lazily inside doQueryServer and set back to null at its end, so each call normally
     * opens a new transport.
     */
    private HttpTransportSE httpTransportSE = null;
    
	/**
	 * 将输入参数与输出结果进行包装
	 *<p>
	 *
	 * @param methodName -后台服务接口名称
	 * @param input_p -输入参数 参数 名称,参数值
	 * @param result_map -返回结果集合，由服务后台接口确定
	 * @return SoapObject -结果集合
	 */
    public Object doQueryServer(String methodName, HashMap input_p, HashMap result_map, Handler mlistenHandler) {
        // Replaces any value given through setMETHOD_NAME; addClassMappings reads this same field
        // later.
        METHOD_NAME = methodName;
		
        SoapObject result = null;
		
        try {
            SoapObject rpc = new SoapObject(getNAMESPACE(), getMETHOD_NAME());
			
            Iterator iter = input_p.entrySet().iterator(); // 调用服务中是按 参数名称(key),参数值(value)做为输入参数

            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();

                // Keys and values must be Strings. Any other type, or a null input_p, throws, and
                // the catch below turns that into a null result.
                rpc.addProperty((String) entry.getKey(), (String) entry.getValue());
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); // 版本1.1版
            envelope.setOutputSoapObject(rpc);
			// 自定义类型结果集及取值方法
            this.addClassMappings(envelope);

            if (httpTransportSE == null) {
                httpTransportSE = new HttpTransportSE(getURL());
            }
            if (mlistenHandler != null) {
                httpTransportSE.setHandle(mlistenHandler);
				
                ((CMsgHandler) mlistenHandler).getMain_obj().setUrlConnection(httpTransportSE);
            }
            httpTransportSE.debug = false;
            // Blocks until the service answers or the transport fails; the action string is the
            // one set through setSoapAction.
            httpTransportSE.call(getSoapAction(), envelope); // 通过网络，调用服务

            // A response that is not a SoapObject throws ClassCastException here, so the method
            // returns null.
            result = (SoapObject) envelope.getResponse(); // 获取返回结果集合
			// 将返回的数据加入图表中
            if (result != null) {
                int result_size = result.getPropertyCount(); // 返回结果集合之数据集合数量(返回属性数量)
                for (int idx = 0; idx < result_size; idx ++) {
                    PropertyInfo propInfo = new PropertyInfo();
                    result.getPropertyInfo(idx, propInfo); // 获取每个属性名称
					// Each property is stored under its own name, and a repeated name keeps the
					// last value. With a null result_map the exception comes after result is set,
					// so the response is still returned but nothing is copied.
					result_map.put(propInfo.getName(), result.getProperty(idx)); // 每个属性返回值
                }
				
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sits outside the try, so the transport is dropped and the main object's connection
        // cleared after success and failure alike.
        httpTransportSE = null;
        if (mlistenHandler != null) {
            ((CMsgHandler) mlistenHandler).getMain_obj().setUrlConnection(null);
        }
        return result;
    }
	
	/**
	 * 获取SoapObject对象的自定类结果处理
	 * 
	 */
	private void addClassMappings(SoapSerializationEnvelope envelope) {
        CSoapR_obj resultObj = new CSoapR_obj();
        // Registers the result mapping under the current METHOD_NAME, so it must run after
        // METHOD_NAME is set at the top of doQueryServer.
        resultObj.register(envelope, METHOD_NAME, "Return"); // 映射方法用到
	}
	
    private void createWrappingResultTemplate(SoapSerializationEnvelope envelope) {

        PropertyInfo wrapTypeDef = new PropertyInfo(); // some PropertyInfo to define

		// the res type
        wrapTypeDef.name = "queryLangLibVerReturn"; // name and namespace of the
        wrapTypeDef.type = CSoapR_obj.class; // wrapping type and use import-statements

		// to define the real result-object
        SoapObject ts = new SoapObject(getNAMESPACE(), "queryLangLibVerResponse"); // name and namespace of the
		// wrapping structure
        ts.addProperty(wrapTypeDef, "not important what this is"); // add the property (with its desc) and set a
		// dummy value of the same
		
        envelope.addTemplate(ts); // add the template to the envelope
    }
	
	public void setSoapAction(String sOAP_ACTION) {
		SOAP_ACTION = sOAP_ACTION;
	}
	
	public String getSoapAction() {
		return SOAP_ACTION;
	}
	
	public void setMETHOD_NAME(String mETHOD_NAME) {
		METHOD_NAME = mETHOD_NAME;
	}
	
	public String getMETHOD_NAME() {
		return METHOD_NAME;
	}
	
	public void setNAMESPACE(String nAMESPACE) {
		NAMESPACE = nAMESPACE;
	}
	
	public String getNAMESPACE() {
		return NAMESPACE;
	}
	
	public void setURL(String uRL) {
		URL = uRL;
	}
	
	public String getURL() {
		return URL;
	}
	
	/**
	 * Stores or replaces the pair in input_params; always returns true.
	 */
	public boolean addParameter(String paramName, String paramValue) {
		input_params.put(paramName, paramValue);
		
		return true;
		
	}
	
}
