/*
 * Uploads either a local file or an in-memory byte array to the transport's URL over a ksoap2
 * ServiceConnection, then reads and discards the server's reply. When a Handler is given it must
 * be a CMsgHandler, whose main object is polled for a cancel flag between writes. On cancel the
 * connection is dropped and a DO_CANCELED_ONLINE message is posted back to that handler. The
 * single connection field is shared by both upload methods and clickChanged. Each upload creates
 * it lazily and resets it to null when it finishes or fails.
 */
package com.oblaren.gbime.update.ksoap;

import android.os.Handler;
import android.os.Message;

import com.oblaren.gbime.update.message.CMsgHandler;
import com.oblaren.gbime.update.message.CUtil;
import com.oblaren.gbime.update.ui.IDlg;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.ServiceConnectionSE;
import org.ksoap2.transport.Transport;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportUpload extends Transport implements IDlg.OnClickChangedListener{
	private String filename;
	private Handler mHandle = null;
	
	public HttpTransportUpload(){
		
	}
	
	public HttpTransportUpload(String url, String filename,Handler h){
		super(url);
		this.filename = filename;
		mHandle = h;
	}
	
	
	@Override
	public void call(String targetNamespace, SoapEnvelope envelope)throws IOException, XmlPullParserException {
		
	}
	

	/**
	 * Ignores the clicked data and position: any click disconnects the upload's connection, if one
	 * exists, and a failure to disconnect is only logged.
	 */
	@Override
	public void clickChanged(String strData, int pos) {
		try {
			if(connection != null)connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the connection used for the call; override this method
	 * to use an alternative implementation.
	 */

	protected ServiceConnection getServiceConnection() throws IOException {
	    return new ServiceConnectionSE(url);
	}
	
	
	/**
	 * Volatile so that clickChanged, running on another thread, sees the connection assigned by
	 * the uploading thread.
	 */
	private volatile ServiceConnection connection = null;	
	/**
	 * Writes the array in chunks of at most 100 bytes, flushing each one and checking the cancel
	 * flag before every chunk; a 250-byte array goes out as 100, 100 and 50 bytes. It returns
	 * false on a write error, or when the flag is set after the loop even if every byte was sent.
	 * mHandle must be a CMsgHandler, or the cast throws ClassCastException.
	 */
	private boolean post2Server(byte[] array,OutputStream os){
		boolean rs = true;
		
		CMsgHandler h_msg = (CMsgHandler)mHandle;
		 int write_c = 0;//本次写入的字节数
		 int total_c = array.length;//总的要写入的字节数
		 int cum_c = 0;  //累计写入的字节数
		 while(!h_msg.getMain_obj().isIf_cancel() && cum_c < total_c){
			 if(cum_c + 100 <= total_c)
				 write_c = 100;
			 else
				 write_c = total_c - cum_c;
			 
			 try {
				os.write(array, cum_c, write_c);
				os.flush();
				cum_c += write_c;
			} catch (IOException e) {
				e.printStackTrace();
				rs = false;
				break;
			}
			 
		 }

		return rs && !h_msg.getMain_obj().isIf_cancel();		
	}	

	
	
	/**
	 * Streams the file named at construction in 256-byte reads. It returns false only on cancel,
	 * and returns true once the reply has been read to its end. Any IOException disconnects,
	 * clears the shared connection and is rethrown.
	 */
	public boolean call() throws IOException {
		FileInputStream fis = null;
		OutputStream os = null;
		try {
			
			if (connection == null) {
			    connection = getServiceConnection();
			}
			connection.setRequestProperty("x-online-host", "203.0.113.1:8080");
			connection.setRequestMethod("GET");
			File myTempFile = new File(filename);
			fis = new FileInputStream(myTempFile);
			connection.connect();
			os = connection.openOutputStream();
			// With a handler the cancel flag is checked before each read, so a cancel stops the
			// upload within one buffer of data.
			if(mHandle!=null){

			 int temp_c = 0;
			 byte buf[] = new byte[256];
			 CMsgHandler h_msg = (CMsgHandler)mHandle;
			 
			 while(true){
				 if(h_msg.getMain_obj().isIf_cancel()){ //用户取消了
					 break; //退出上传操作
				 }
				
				 
				 if((temp_c = fis.read(buf))==-1)break;
				 os.write(buf, 0, temp_c);
				 os.flush();
			 }
			 // Closing the output stream ends the request body before the response is requested.
			 if(os != null)os.close();
			 if(fis != null)fis.close();
			 if(h_msg.getMain_obj().isIf_cancel()){ //用户取消了
				 if(connection != null)connection.disconnect();
				 // The cancel notice reaches the handler's thread after 60 ms, and the connection
				 // is cleared so the next call builds a new one.
				 mHandle.sendMessageDelayed(mHandle.obtainMessage(CUtil.DO_CANCELED_ONLINE),60);
				 connection = null;
				 return false;
			 }
			}else{
				int temp_c = 0;
				byte buf[] = new byte[256];
				while((temp_c = fis.read(buf)) != -1)os.write(buf, 0, temp_c);
				os.close();
			}
			
			// Connects again before reading the reply. The response body is discarded, so success
			// means only that it could be read without an IOException.
			connection.connect();
			InputStream is = connection.openInputStream();
			if (is != null) {
				byte[] buf = new byte[256];
				while (is.read(buf, 0, 256) != -1) {
				}
				is.close();
			}
			
			if(connection != null)connection.disconnect();
			connection = null;                          		
			
		} catch (IOException e) {
			if(connection != null){
				connection.disconnect();
				connection = null;
			}
			throw e;
		} finally {
			if(os != null)os.close();
			if(fis != null)fis.close();
		}
		return true;
	}
	
	/**
	 * Sends the array as the request body with an explicit Content-Length and a Connection: close
	 * header. It returns false if no output stream opens. It also returns false when post2Server
	 * fails, and in that case a DO_CANCELED_ONLINE message is posted whether the cause was a
	 * cancel or a write error.
	 */
	public boolean call(byte[] array) throws IOException {
		try {			
			if (connection == null) {
			    connection = getServiceConnection();
			}
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("Content-Length", "" + array.length);
			
			connection.setRequestMethod("GET");
			connection.connect();
			OutputStream os = connection.openOutputStream();
			if(os == null){
				if(connection != null)connection.disconnect();
				return false;
			}
			
			if(mHandle != null){
				if( !post2Server(array,os) ){
					 connection.disconnect();
					 Message m  = new Message();
					 m.what = CUtil.DO_CANCELED_ONLINE;   //用户取消了
					 mHandle.sendMessageDelayed(m,60);
					 connection = null;
					 return false;
				 }   //使用较小的缓冲区进行多次上传
				
			}else{
				os.write(array, 0, array.length);
				os.flush();
			}
			 os.close();
		
			// The reply is drained and dropped; reaching end of stream without an exception is
			// what counts as success.
			connection.connect();
			InputStream is = connection.openInputStream();
			
			if (is != null) {
				byte[] buf = new byte[256];
	            while (is.read(buf, 0, 256) != -1) {
	                          
	            }
	            is.close();
			}
			
			if(connection != null) connection.disconnect();
			connection = null;                         		
			
		} catch (IOException e) {
			// The shared connection is cleared before rethrowing, so a later call starts with a
			// fresh one.
			if(connection != null){
				connection.disconnect();
				connection = null;	
			}
			throw e;
		}
		return true;
	}		


}
