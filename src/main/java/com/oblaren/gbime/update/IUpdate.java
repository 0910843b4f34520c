/*
 * Declares a table-keyed SOAP query taking parameter and result maps and a Handler.
 */
package com.oblaren.gbime.update;

import android.os.Handler;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;


public interface IUpdate {
  public SoapObject doQueryClient(String table_name, HashMap param_map,HashMap result_map,Handler mHandler); 
  public String getResult(String table_name);
}
