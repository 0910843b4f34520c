/*
 * Handler that carries the IUserAction whose cancel flag the upload and download code polls. Only
 * the IUserAction constructor sets it. With any other constructor, getMain_obj returns null until
 * setMain_obj is called. Messages go to the base Handler unchanged.
 */
package com.oblaren.gbime.update.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oblaren.gbime.update.ui.IUserAction;

public class CMsgHandler extends Handler {
	private IUserAction main_obj;
	
    public CMsgHandler(IUserAction mainObj) {
    	
        super();
        
        main_obj = mainObj;
    }

    public CMsgHandler(Callback callback) {
        super(callback);
    }

    public CMsgHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

    public CMsgHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {    
        super.handleMessage(msg);
    }

	public void setMain_obj(IUserAction main_obj) {
		this.main_obj = main_obj;
	}

	public IUserAction getMain_obj() {
		return main_obj;
	}
    
}
