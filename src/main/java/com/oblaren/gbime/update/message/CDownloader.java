/*
 * Wraps HttpTransportDownload for one download from url and turns an IOException into a false
 * result. doStart() writes the data to filename, while doStart(CMessage) puts the fetched bytes
 * into the message's trans_array.
 */
package com.oblaren.gbime.update.message;

import android.content.Context;
import android.os.Handler;

import com.oblaren.gbime.update.ksoap.HttpTransportDownload;

import java.io.IOException;

public class CDownloader {
	private String url;
	private Context ctxt;
	private Handler handler = null;
	private String filename;
	
	
	public CDownloader(String url,String filename,Handler h){
		this.url = url;
		this.handler = h;
		this.filename = filename;
	}
	
	public void doCancel(){
		
	}
	
	public boolean doStart(){
		boolean rs = true;
		HttpTransportDownload d = new HttpTransportDownload(url,filename,handler);
		
		try {
			rs = d.call();
		} catch (IOException e) {
			e.printStackTrace();
			rs = false;
		}
		
		return rs;
	}
	
	/**
	 * rs becomes false only on IOException, so the caller still has to check msg.trans_array for
	 * the data.
	 */
	public boolean doStart(CMessage msg){
		boolean rs = true;
		
		HttpTransportDownload d = new HttpTransportDownload(url,filename,handler);
		
		try {
			msg.trans_array = d.callArray();
		} catch (IOException e) {
			e.printStackTrace();
			rs = false;
		}
		
		return rs;
	}	
	
}
