/*
 * Loads a raw resource into a byte array, returning null if the resource is empty or cannot be
 * read.
 */
package com.oblaren.gbime.util;

import android.content.res.Resources;

import java.io.InputStream;

public final class ResourceUtils {
	private ResourceUtils() {
	}
	
	public static byte[] readRawData(Resources res, int id){
		try(final InputStream ins = res.openRawResource(id)){
			if(ins == null) return null;
			
			// The buffer is sized from available(), the byte count the stream reports as readable
			// now.
			final int dataLen = ins.available();
			if(dataLen <= 0) return null;
			
			final byte dataArray[] = new byte[dataLen];
			if(dataArray == null) return null;
			
			if(ins.read(dataArray, 0, dataLen) == -1) return null;
			ins.close();
			return dataArray;
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}
}
