/*
 * A preference screen implementing the same update callbacks as the language preference, with most
 * callbacks empty and returning 0 or false. Only doDownload does work: it sends one getLangPkg
 * query without a message handler and reports through the local callbacks. Tree clicks route
 * through doCheckSelected and doDelete.
 */
package com.oblaren.gbime.update.ui;

import android.app.Dialog;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.CompoundButton;

import com.oblaren.gbime.update.CAutoUpdate;
import com.oblaren.gbime.update.ksoap.HttpTransportSE;
import com.oblaren.gbime.update.message.CMessage;
import com.oblaren.gbime.update.message.CUtil;

import java.util.HashMap;

public class CSkin   extends PreferenceActivity  implements IUserAction , CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnLongClickListener {
    public int doBack() {
        return 0;
    }

    private static final int UPDATE_DONE = 1;
    private static final int DELETE_DONE = 2;
    private static final int TRYAGAIN_DO = 3;
    private static final int TRYAGAIN_CANCEL = 4;


    public int doCheckSelected() {
        return 0;
    }

    public int doDownSuccess() {
        return 0;
    }

    /**
     * Sends getLangPkg with an empty CMessage and reads the status. A missing or nonzero status
     * asks doTryAgain and recurses for another full attempt only when that returns TRYAGAIN_DO. A
     * "0" status parses the result and calls doDownSuccess. doShowList runs after either branch,
     * and the method always returns 0.
     */
    @SuppressWarnings("deprecation")
    public int doDownload(HashMap list_map, String name) {
        //1.连接服务器获取数据
        CAutoUpdate update = new CAutoUpdate();
        HashMap result_map = new HashMap();
        HashMap query_map  = new HashMap();
        String  method     = "getLangPkg";
        CMessage pMsg      = new CMessage();

        CUtil.setQueryParam(query_map, method, pMsg);
        update.doQueryClient(method, query_map, result_map, null);
        String statusCode = (String) CUtil.getDataFromMap("statusCode", result_map);

        if (statusCode == null || (!statusCode.equals("0"))) {//操作失败,提示用户重试
            if (doTryAgain("") == TRYAGAIN_DO) {
                doDownload(list_map, name); //用户重试
            }
        } else {//操作成功
            HashMap rs_map = new HashMap();
            CUtil.doResult(result_map, rs_map, method, pMsg);
            doDownSuccess();
        }

        //2.更新列表
        this.doShowList();
        return 0;
    }

    public int doShowList() {
        return 0;
    }

    public int doTryAgain(String message) {
        return 0;
    }

    private int doDelete() {
        return 0;
    }

    public void onCheckedChanged(CompoundButton buttonView,
                                boolean isChecked) {
    }

    public void onClick(View v) {
    }

    public boolean onLongClick(View v) {
        return false;
    }

    @SuppressWarnings("deprecation")
	@Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
            Preference preference) {

        // Only the preference keyed "RUSS" is acted on, and only when doCheckSelected returns
        // DELETE_DONE. Returning true marks every tree click as handled.
        if (preference.getKey().equals("RUSS")) {
            if (doCheckSelected() == DELETE_DONE) {
                doDelete();
            }
        }
		
        return true;
    }


    public void setIf_cancel(boolean if_cancel) {
    }

    public boolean isIf_cancel() {
        return false;
    }

	/**
	 * Cancellation, the HTTP transport and managed dialogs are accepted here but have no effect.
	 */
	@Override
	public void doCanceled() {
		
	}

	/**
	 * 供父类来设置Http连接
	 */
	public void setUrlConnection(HttpTransportSE  transport){
		
	}
	protected Dialog onCreateDialog(int id) {
		return null;
	}
	protected void onPrepareDialog(int id, Dialog dialog) {
		
	}

}
