/*
 * Implements IUpdate by sending one SOAP query per doQueryClient call through a new CSoapClient
 * and keeping the response for getResult. The URL falls back to the NAMESPACE value when the
 * property is unset.
 */
package com.oblaren.gbime.update;

import android.os.Handler;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class CAutoUpdate implements IUpdate {
    private static final String NAMESPACE = "http://203.0.113.10/imewebservice/services/ImeUpdate";
	
    // The server's address is a setting, the system property gbime.update.url.
    private static final String URL       = System.getProperty("gbime.update.url", NAMESPACE);
	
    private static final String SOAP_ACTION = "";
    private static final String METHOD_NAME = "";
	
    /**
     * Response of the latest doQueryClient call; stays null until a call succeeds and becomes null
     * again when a call fails.
     */
    private SoapObject result_obj = null;
	
    @Override
    public SoapObject doQueryClient(String queryName, HashMap query_map, HashMap result_map, Handler mlistenHandler) {
        CSoapClient client = new CSoapClient();
		
        client.setURL(URL);
        // The query name serves as both the method name and the SOAP action.
        client.setMETHOD_NAME(queryName);
        client.setNAMESPACE(NAMESPACE);
        client.setSoapAction(queryName);
		
        result_obj = (SoapObject) client.doQueryServer(queryName, query_map, result_map, mlistenHandler);
        return result_obj;
    }
	
    @Override
    public String getResult(String name) {
        // Returns the first response property as a string, or "error" when no query has run or the
        // last one returned nothing.
        return result_obj != null ? result_obj.getProperty(0) + "" : "error"; // 无错误 则正常返回属性
    }
	
}
