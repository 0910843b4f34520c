/*
 * Runs an online language-library update from a settings preference. Clicking it asks for
 * confirmation, then clickChanged shows a cancelable progress dialog and starts a CDealRuning job
 * on a thread in a shared ThreadGroup. doDownload talks to the update service twice. First,
 * queryLangLibVer learns the server's library version and compares it with the version stored in
 * XML preferences. Then getLangLib fetches a download URL, CDownloader writes the file, and
 * LanguageManager reloads it. Every outcome is posted as a message to mHandler, whose
 * handleMessage shows the retry, success or info dialogs and dismisses the progress dialog, while
 * the if_cancel flag is shared by the cancel button, the handler and doDownload.
 */
package com.oblaren.gbime.update.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.oblaren.gbime.R;
import com.oblaren.gbime.lang.LanguageManager;
import com.oblaren.gbime.update.CAutoUpdate;
import com.oblaren.gbime.update.ksoap.HttpTransportSE;
import com.oblaren.gbime.update.message.CDealRuning;
import com.oblaren.gbime.update.message.CDownloader;
import com.oblaren.gbime.update.message.CMessage;
import com.oblaren.gbime.update.message.CMsgHandler;
import com.oblaren.gbime.update.message.CUtil;
import com.oblaren.gbime.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CLanguage extends Preference  implements IUserAction , CompoundButton.OnCheckedChangeListener, View.OnClickListener, IDlg.OnClickChangedListener {

    public CLanguage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int doBack() {
        return 0;
    }

    /**
     * Message codes handled by mHandler alongside the CUtil.DO_* codes. UPDATE_DO is also the
     * action handed to CDealRuning in clickChanged, and TRYAGAIN_DO and TRYAGAIN_CANCEL double as
     * values of the tryagain field.
     */
    private static final int UPDATE_DO = 1;
    private static final int DELETE_DO = 2;
    private static final int TRYAGAIN_DO = 3;
    private static final int TRYAGAIN_CANCEL = 4;

    public int doCheckSelected() {
        return 0;
    }

    public int doDownSuccess() {

        // Posting DO_CANCELED_ONLINE first makes the handler reset if_cancel and dismiss the
        // progress dialog, so the success dialog is not shown over it.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(CUtil.DO_CANCELED_ONLINE), 60);
        new AlertDialog.Builder(getContext())
            .setIcon(R.drawable.alert_dialog_icon)
            .setTitle(R.string.alert_dialog_infotitle)
            .setMessage(getContext().getString(R.string.setting_update_dosuccess_msg))
            .setNeutralButton(R.string.setting_update_buttontitle_ok,
                        new DialogInterface.OnClickListener() {
                                                                        
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            })
            .show()
        ;
        return 0;
    }

    /**
     * Returns -1 only for a null or empty name and 0 on every other path, so real results reach
     * the user only through messages posted to mHandler. Every path past the network check, except
     * an empty local version, ends by posting DO_CANCELED_ONLINE so the progress dialog closes.
     * Any exception becomes a TRYAGAIN_DO carrying the error text.
     */
    public int doDownload(HashMap list_map, String name) {

        try {
            String langLibVerNo = "";
            // A result of -1 or 1 stops the update before any query. -1 posts DO_CONNECT_FAIL and
            // 1 posts DO_CONNECTING, and the handler closes the progress dialog before showing the
            // matching message.
            int rs_int = CUtil.initNetwork(getContext());
            if (rs_int == -1 || rs_int == 1) {
                Message m = new Message();
                Resources res = getContext().getResources();
                if (rs_int == -1) {
                    m.what = CUtil.DO_CONNECT_FAIL;
                    m.obj = res.getString(R.string.setting_update_connect_error_msg);
                } else {
                    m.what = CUtil.DO_CONNECTING;
                    m.obj = res.getString(R.string.setting_update_connecting_msg);
                }

                mHandler.sendMessageDelayed(m, 60);

                return 0; 
            }

            //连接服务器，对语言库的update
            if (name == null) {
                return -1;
            }
            if (name.length() == 0) {
                return -1;
            }
            // The local version of this language comes from list_map. A missing or empty entry
            // ends the update with no message posted, so nothing on that path dismisses the
            // progress dialog.
            Object obj = CUtil.getDataFromMap(name, list_map);
            if (obj == null) {
                obj = "";
            }
            if (((String) obj).length() == 0) {
                return 0;
            }
            CAutoUpdate update = new CAutoUpdate();
            HashMap result_map = new HashMap();
            HashMap query_map  = new HashMap();
            String  method     = "queryLangLibVer";
            String  statusCode = "";
            boolean rs_bool   = true;
            CMessage pMsg      = new CMessage();

            pMsg.setLangId(name);
            pMsg.setLangVerNo((String)obj);
            // Sent as the IME version number; pMsg keeps it for the second query too.
            pMsg.setImeVerNo("1.1.0");
            CUtil.setQueryParam(query_map, method, pMsg);

            update.doQueryClient(method, query_map, result_map, mHandler);
            // The status is turned into a String with + "", so both an Integer 0 and a String "0"
            // compare equal to "0". A missing status stays null and counts as failure.
            Object obj_temp = CUtil.getDataFromMap("statusCode", result_map);
            if (obj_temp == null)
                statusCode = null;
            else
                statusCode = obj_temp + "";
            obj_temp    = CUtil.getDataFromMap("message", result_map);

            // A cancel takes the success branch only to skip the retry dialog; the if_cancel check
            // below still turns it into a stop.
            if ((statusCode != null && (statusCode.equals("0"))) || if_cancel) { //操作成功,否则提示用户重试，等待新的消息
                if (!if_cancel) {
                    HashMap rs_map = new HashMap();

                    CUtil.doResult(result_map, rs_map, method, pMsg);
                    // langLibVerNo is the server's library version. It is used for the
                    // newer-than-local check and is later saved as the local version after a
                    // successful load.
                    langLibVerNo = (String) CUtil.getDataFromMap("langLibVerNo", rs_map);
                }
            } else {
                Message m = new Message();
                m.what = TRYAGAIN_DO;
                m.obj = obj_temp;
                mHandler.sendMessageDelayed(m, 60);
                rs_bool = false;
            }
            if (if_cancel) {
                rs_bool = false;
            }
            if(!rs_bool) { //操作不成功
                Message m = new Message();
                m.what = CUtil.DO_CANCELED_ONLINE;
                mHandler.sendMessageDelayed(m, 60);
                return 0;
            } else {
                // When the server version is not newer, the progress dialog is closed and
                // DO_DONOTHING makes the handler show the already-latest message.
                if (!doCheckLangLibVerNo(name, langLibVerNo)) {
                    Message m = new Message();
                    m.what = CUtil.DO_CANCELED_ONLINE;
                    mHandler.sendMessageDelayed(m, 60);

                    m = new Message();
                    m.what = CUtil.DO_DONOTHING;
                    mHandler.sendMessageDelayed(m, 60);
                    return 0;
                }

            }

            //第二次连接服务器，下载到指定路径上
            method = "getLangLib";
            // The second query reuses pMsg with the same id and local version, plus the server
            // version found above. Both maps are cleared so no keys from the first call leak into
            // this request.
            pMsg.setLangId(name);
            pMsg.setLangVerNo((String)obj);
            pMsg.setLangLibVerNo(langLibVerNo);
            query_map.clear();
            result_map.clear();

            CUtil.setQueryParam(query_map, method, pMsg);

            update.doQueryClient(method, query_map, result_map, mHandler);
            obj_temp = CUtil.getDataFromMap("statusCode", result_map);
            if (obj_temp == null)
                statusCode = null;
            else
                statusCode = obj_temp + "";
            obj_temp = CUtil.getDataFromMap("message", result_map);

            if ((statusCode != null && (statusCode.equals("0"))) || if_cancel) {//操作成功,否则提示用户重试，等待新的消息
                if (!if_cancel) {
                    HashMap rs_map = new HashMap();

                    CUtil.doResult(result_map, rs_map, method, pMsg);
                    String url    = (String) CUtil.getDataFromMap("url", rs_map);

                    if (url != null && url.length() > 0) {
                        // Downloads straight onto the library's full path for the numeric language
                        // id. The name must parse as an int, or the catch block reports the
                        // NumberFormatException through the retry dialog.
                        CDownloader d = new CDownloader(url,
                                                        LanguageManager.getLangLibFullPath(Integer.parseInt(name)), 
                                                        mHandler);
                        Message m = new Message();
                        if (d.doStart()) {
                            // LanguageManager is told to reload the library only after a completed
                            // download. A false reload result becomes DO_LOADERROR, and a failed
                            // download becomes DO_NOFILEFOUND.
                            boolean rs = LanguageManager.notifyLangLibUpdate(Integer.parseInt(name));

                            if (rs){
                                m.what = CUtil.DO_SUCCESS;
                            } else {
                                m.what = CUtil.DO_LOADERROR;
                            }
                            m.obj = obj_temp;
                        } else {
                            m.what = CUtil.DO_NOFILEFOUND;
                        }
                        // The server's message text rides along as m.obj only on the loaded and
                        // load-error paths; the not-found path falls back to its own string in the
                        // handler.
                        mHandler.sendMessageDelayed(m, 60);

                        //下载并加载成功后保存xml
                        if (m.what == 6) doSaveLangLibVerNo(name, langLibVerNo);
                    }
                }
            } else {
                // A failed second query shows the retry dialog with the server's message, and the
                // closing post below still runs.
                Message m = new Message();
                m.what = TRYAGAIN_DO;
                m.obj = obj_temp;
                mHandler.sendMessageDelayed(m, 60);
            }
            // Reached on both outcomes of the second query, so the progress dialog is dismissed
            // once the download attempt ends.
            Message m = new Message();               //end
            m.what = CUtil.DO_CANCELED_ONLINE;
            mHandler.sendMessageDelayed(m, 60);

        } catch (Exception e) {
            e.printStackTrace();

            // Errors anywhere in the flow, including network failures and number parsing, show the
            // retry dialog with the localized error text plus the exception message, then close
            // the progress dialog.
            Message m = new Message();
            m.what = TRYAGAIN_DO;
            m.obj = getContext().getString(R.string.setting_update_doerror_msg) + "：" + e.getMessage();
            mHandler.sendMessageDelayed(m, 60);

            m = new Message();
            m.what = CUtil.DO_CANCELED_ONLINE;
            mHandler.sendMessageDelayed(m, 60);
        }
        return 0;
    }

    public int doShowList() {
        return 0;
    }

    /**
     * Shows a retry dialog with the given text. AlertDialog.show() returns without waiting for a
     * button, so the returned tryagain is the value left by an earlier dialog, not this dialog's
     * choice.
     */
    public int doTryAgain(String message) {
        new AlertDialog.Builder(getContext())
            .setIcon(R.drawable.alert_dialog_icon)
            .setTitle(R.string.alert_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.setting_update_buttontitle_retry,
                               new DialogInterface.OnClickListener() {
                        
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Retry records TRYAGAIN_DO and restarts the whole flow through clickChanged,
                    // passing the string form of TRYAGAIN_CANCEL, "4", as the language id.
                    tryagain = TRYAGAIN_DO;
                    clickChanged(TRYAGAIN_CANCEL + "", 0);
                }
            })
            .setNegativeButton(R.string.setting_update_buttontitle_cancel,
                    new DialogInterface.OnClickListener() {
                            
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Cancel only records the choice; no message or cleanup follows.
                    tryagain = TRYAGAIN_CANCEL;
                }
            })
            .show()
        ;
        return tryagain;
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
    
    /**
     * Builds one CCustomerLongPressRadio per key of list_map, passing this preference and the key.
     * Each key must be a String or the cast throws, and a null or empty map does nothing.
     */
    public void addPrefrence( HashMap list_map) {
        if (list_map != null && list_map.size() > 0) {
            Iterator it = list_map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                new CCustomerLongPressRadio(this.getContext(), this, 
                                            (String)entry.getKey(), true, false);
            }
        }
    }
    
    protected View onCreateView(ViewGroup parent) {
        return super.onCreateView(parent);
    }

    /**
     * Starts an update for the given language id. The progress dialog is created once and kept
     * until doCanceled nulls it, so a call after a dismissal builds a new one. m_running and
     * threadGroup are reused across calls, but each call starts a new thread in that group.
     */
    public void clickChanged(String name, int actionId) {

        setLangId(name);

        if (dlg_pro == null) {
			dlg_pro = new CProgress_online(getContext());
        }
        dlg_pro.setTitle(R.string.setting_update_online_title);
        dlg_pro.setMessage(getContext().getString( R.string.setting_update_deal_msg));
        dlg_pro.setCancelable(true);
        dlg_pro.setButton3(getContext().getString(R.string.setting_update_cancel),
                           new DialogInterface.OnClickListener(){
		                                                        
            public void onClick(DialogInterface dialog, int which){

                // if_cancel is set before the transport is told and the group is interrupted. That
                // way doDownload treats the request as cancelled at its next status check, even if
                // the network call returns normally.
                setIf_cancel(true);

                if (transport != null) {
                    transport.clickChanged("docancel", 0);
                }

                if (threadGroup != null) {
                    threadGroup.interrupt();
                }
            }
        });
        // This later call overrides setCancelable(true) above, so the back key does not close the
        // dialog; only its cancel button or doCanceled does.
        dlg_pro.setCancelable(false);
        dlg_pro.show();
        if (m_running == null) {
            m_running = new CDealRuning(this);
        }

        // UPDATE_DO tells the shared CDealRuning which action to run on the new thread.
        m_running.setDo_action(UPDATE_DO); //连接服务器查询更新信息，同时下载数据

        if (threadGroup == null) {
            threadGroup = new ThreadGroup("downloadGroup");
        }

        new Thread(threadGroup,
                   m_running
        ).start();
    }
  
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
    }

    /**
     * Carries saved_map across instance-state saves through a Parcel, written with writeMap.
     */
    private static class SavedState extends BaseSavedState {
        HashMap map;

        public SavedState(Parcel source) {
            super(source);
            source.readMap(map, HashMap.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeMap(map);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                                                 new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent preference keeps only the superclass state, so saved_map is not carried.
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.map = saved_map;
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any state not of type SavedState holds only superclass data and is passed back
        // unchanged.
        if (!state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // notifyChanged refreshes the preference's view after saved_map is replaced.
        saved_map = myState.map;
        notifyChanged();
    }

    public void setList_map(HashMap list_map) {
        this.list_map = list_map;
    }

    public HashMap getList_map() {
		return list_map;
	}

    public void setIf_cancel(boolean if_cancel) {
		this.if_cancel = if_cancel;
	}

	public boolean isIf_cancel() {
		return if_cancel;
	}

    /**
     * Dismisses and drops the progress dialog so that clickChanged creates a fresh one next time.
     * With no dialog, a call only nulls the field.
     */
    public void doCanceled() {
        if (dlg_pro != null) {
            dlg_pro.dismiss();
        }
        dlg_pro = null;
    }


    private HashMap list_map = null;     //这是参照在线更新传递过来的语言包的参照点list_map
    private HashMap saved_map = null;
    /**
     * The last retry-dialog choice, TRYAGAIN_DO or TRYAGAIN_CANCEL; it starts at 0 before any
     * choice is made.
     */
    private int  tryagain = 0;

    /**
     * Set through setUrlConnection and used only by the progress dialog's cancel button, which
     * passes "docancel" to it.
     */
    private HttpTransportSE  transport = null;
    /**
     * Written by the cancel button and the handler, and read by doDownload after each query. The
     * handler clears it on connection results, on success and on every DO_CANCELED_ONLINE.
     */
    private boolean if_cancel = false;

    private CProgress_online dlg_pro = null;

	private CDealRuning m_running = null;

    private ThreadGroup threadGroup = null;

    public void setLangId(String langId) {
        this.langId = langId;
    }

    public String getLangId() {
        return langId;
    }

    private String langId;
    /**
     * Clicking the preference asks for confirmation. OK replaces list_map with one entry, Integer
     * key 4 mapped to "1.1.0", and starts the update for id "4".
     */
    protected void onClick() {
        super.onClick();
                         
        new AlertDialog.Builder(getContext())
            .setIcon(R.drawable.alert_dialog_icon)
            .setTitle(R.string.alert_dialog_infotitle)
            .setMessage(R.string.alert_langdialog_msg)
            .setPositiveButton(R.string.setting_update_buttontitle_ok,
                        new DialogInterface.OnClickListener() {
                                                                        
                public void onClick(DialogInterface dialog, int whichButton) {
                    if (list_map == null) {
                        list_map = new HashMap();      
                    }
                    list_map.clear();
                    list_map.put(4, "1.1.0");
                    clickChanged("4", 0);
                }
            })
            .setNegativeButton(R.string.setting_update_buttontitle_cancel,
                                new DialogInterface.OnClickListener() {
                                                                        
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            })
            .show()
        ;
    }

    /**
     * 供父类来设置Http连接
     */
    public void setUrlConnection(HttpTransportSE  transport) {
        this.transport = transport;
    }

    /**
     * Every result of doDownload is dispatched through this handler. UPDATE_DO runs doDownload
     * with list_map and the id in msg.obj, and the other cases map each outcome to a dialog or to
     * closing the progress dialog.
     */
    private CMsgHandler mHandler = new CMsgHandler(this) {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
			case UPDATE_DO:
			    doDownload(getList_map(), (String)msg.obj); //在线升级
			    break;
			case DELETE_DO:
			    doDownSuccess();
			    break;
			// Server or exception text in msg.obj replaces the generic network-error message when
			// present.
			case TRYAGAIN_DO: 
			    Log.d(CUtil.TAG,"DO_RETRY_LANGUPDATE msg:" + msg.obj);
			    String str = getContext().getString(R.string.setting_update_neterror_msg);
			    if (msg.obj != null) {
			        str = msg.obj.toString();
			    }
			    doTryAgain(str);
			    break;
			// Only sets if_cancel; the progress dialog stays open until a DO_CANCELED_ONLINE
			// arrives.
			case TRYAGAIN_CANCEL:
			    setIf_cancel(true);
			    break;
			case CUtil.DO_CANCELED_ONLINE: //结束进度框
			    setIf_cancel(false);
			    doCanceled();
			    break;
			case CUtil.DO_SUCCESS: //下载成功
			    setIf_cancel(false);
			    doDownSuccess();
			    break;
			case CUtil.DO_NOFILEFOUND:
			    doTryAgain(getContext().getString(R.string.setting_update_nofilefound_msg));
			    break;
			case CUtil.DO_LOADERROR:
			    doTryAgain(getContext().getString(R.string.setting_update_loaderror_msg));
			    break; 
			case CUtil.DO_ALERTMSG:
                String str1 = getContext().getString(R.string.setting_update_neterror_msg);
			    if (msg.obj != null) {
			        str1 = msg.obj.toString();
			    }
			    doTryAgain(str1);
			    break;
			case CUtil.DO_DONOTHING: //已是最新版本
			    doTryAgain(getContext().getString(R.string.setting_update_donothing_msg));
			    break;
			// Connection results close the progress dialog themselves, because doDownload returns
			// early on them without its own closing post.
			case CUtil.DO_CONNECTING:
			    setIf_cancel(false);
			    String mesg_str = getContext().getString(R.string.setting_update_connecting_msg);
			    if (mesg_str == null) {
			        mesg_str = msg.obj + "";
			    }
			    doCanceled();
			    doTryAgain(mesg_str); 
			    break; 
			case CUtil.DO_CONNECT_FAIL:
			    setIf_cancel(false);
			    String mesg_str1=  getContext().getString(R.string.setting_update_connect_error_msg);
			    if (mesg_str1 == null) {
			        mesg_str1 = msg.obj + "";
			    }
			    doCanceled();
			    doTryAgain(mesg_str1);
			    break; 
			default:
			    break;
            }
        }
		
    };

    /**
     * 判断服务器上的语言库版本是否比本地新，已是最新版本时不再升级
     */
    private boolean doCheckLangLibVerNo(String langId, String new_langLibVerNo) {
        // Returns true when the library file is missing, when the versions cannot be parsed, when
        // part counts differ, or when the first differing dot-separated part of the server version
        // is larger. Equal trimmed strings, or a smaller or numerically equal sequence, return
        // false. Example: stored "1.2.3" and server "1.3.0" tie at part 0, then 3 > 2 at part 1,
        // so the result is true.
        boolean need_update = true;
        try {

            File f = new File(LanguageManager.getLangLibFullPath(Integer.parseInt(langId))); //判断语言库文件存在
            if (!f.exists()) {
                return true; //正常流程：不存在仍旧更新
            } else { //和配置文件中的版本对比
                //读取配置文件中的版本号
                String orgNum = CUtil.getDataFromXml("langLibVerNo_id" + langId, getContext(), "com.oblaren.gbime_lang");
                if (!orgNum.trim().equals(new_langLibVerNo.trim())) {
                    if (orgNum != null && new_langLibVerNo != null) {
                        //找到两个不同的进行比较
                        String[] orgVerno = orgNum.split("\\.");
                        if (orgVerno == null || orgVerno.length == 0)
                            return true;
                        String[] verno = new_langLibVerNo.split("\\.");
                        if (verno == null || verno.length == 0) {
                            return true;
                        }
                        if (verno.length == orgVerno.length) {
                            for (int j = 0; j < verno.length; j ++) {
                                // Blank server parts, as in "1..2", are skipped rather than
                                // compared.
                                if (verno[j].trim().length() == 0) {
                                    continue;
                                }
                                int new_i = Integer.parseInt(verno[j].trim());
                                int old_i = Integer.parseInt(orgVerno[j].trim());
                                if (new_i > old_i ) {
                                    return true; //升级
                                }
                                if (new_i < old_i) {
                                    return false; //旧版本，不升级
                                }
                            }
                            // All parts numerically equal, such as "1.02" against "1.2", means no
                            // update even though the strings differ.
                            need_update = false; //是同一版本或者旧版本，不升级
                        }
                    }
                } else {
				need_update = false;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, such as a non-numeric part, falls back to updating.
            return true;
        }
        return need_update;
		
    }

    /**
     * 将语言库版本号存储到配置文件中
     */
    private boolean doSaveLangLibVerNo(String langId, String LangLibVerNo) {   //存储在这个文件中

        // Returns whatever CUtil.saveDataToXml reports, under the key that doCheckLangLibVerNo
        // reads.
        return CUtil.saveDataToXml("langLibVerNo_id" + langId, LangLibVerNo, getContext(), "com.oblaren.gbime_lang");

    }
}
