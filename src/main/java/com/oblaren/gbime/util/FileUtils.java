/*
 * Reads a whole file into a byte array, or writes a byte array to a file. Failures are reported as
 * null or false instead of being thrown.
 */
package com.oblaren.gbime.util;

import java.io.FileOutputStream;
import java.io.RandomAccessFile;

public final class FileUtils {
	private FileUtils() {
	}
	
	/**
	 * Returns null when the file cannot be opened, has zero length, or the read hits end of file.
	 * The length is cast to int, so the file is read into a single array.
	 */
	public static byte[] readData(String filePath) {
		try(final RandomAccessFile dataFile = new RandomAccessFile(filePath, "r")){
			if(dataFile == null)return null;
			final int dataLen = (int)dataFile.length();
			if(dataLen <= 0)return null;
			final byte dataArray[] = new byte[dataLen];
			if(dataArray == null)return null;
			if(dataFile.read(dataArray, 0, dataLen) == -1)return null;
			dataFile.close();
			return dataArray;
		}catch(Exception ex){		
		}
		return null;
	}
	
	/**
	 * Without append mode, the file is created or truncated. The stream is closed in finally even
	 * if the write throws, and any exception, including null data, leads to false.
	 */
	public static boolean writeData(String path, byte[] data){
		try{
			final FileOutputStream fos = new FileOutputStream(path);
			if(fos == null)return false;
			try{
				fos.write(data, 0, data.length);
			} finally {
				fos.close();
			}
			return true;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return false;
	}
}
