/*
 * Sends a byte array through HttpTransportUpload and reduces the outcome to a boolean. An instance
 * built with a filename has a null array, so doStart returns false without connecting. Only the
 * byte-array constructor leads to an upload. An IOException is logged and reported as false.
 */
package com.oblaren.gbime.update.message;

import android.content.Context;
import android.os.Handler;

import com.oblaren.gbime.update.ksoap.HttpTransportUpload;

import java.io.IOException;

public class CUploader {
    private String url;
    private Context ctxt;
    private Handler handler = null;
    private String filename;        //要上传的文件名
    private byte [] bytearray = null;  //要上传的数据
    
	public CUploader(String url,String filename,Handler h){
		this.url = url;
		this.handler = h;
		this.filename = filename;
	}
    
	public CUploader(String url,byte [] bytearray,Handler h){
		this.url = url;
		this.handler = h;
		this.bytearray = bytearray;
	}	
	
	public boolean doStart(){
		boolean rs = true;
		HttpTransportUpload d = new HttpTransportUpload(url,filename,handler);
		
		try {
			if(this.bytearray == null)
				rs = false;
			else
				rs = d.call(this.bytearray);
		} catch (IOException e) {
			e.printStackTrace();
			rs = false;
		}
		
		return rs;
	}
	


}
