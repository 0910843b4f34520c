/*
 * Provides a settings entry that backs up or restores the user dictionary, either to a local file
 * or through a server. A tap opens a menu with two paths. The local path runs at once from the
 * dialog click. The online path, once the user is logged in, opens a progress dialog and starts a
 * worker thread in a shared thread group with the chosen action id. The network methods never
 * touch dialogs themselves: they post result codes to mHandler, whose handleMessage shows retry or
 * success alerts and dismisses the progress dialog. The volatile if_cancel flag is shared between
 * the cancel button and the worker, and it is cleared again when a final result is handled.
 */
package com.oblaren.gbime.update.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.oblaren.gbime.R;
import com.oblaren.gbime.lang.LanguageManager;
import com.oblaren.gbime.update.CAutoUpdate;
import com.oblaren.gbime.update.CUserLoginActivity;
import com.oblaren.gbime.update.ksoap.HttpTransportSE;
import com.oblaren.gbime.update.message.CDealRuning;
import com.oblaren.gbime.update.message.CDownloader;
import com.oblaren.gbime.update.message.CMessage;
import com.oblaren.gbime.update.message.CMsgHandler;
import com.oblaren.gbime.update.message.CUploader;
import com.oblaren.gbime.update.message.CUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class CUserLib2 extends Preference implements IUserAction, IDlg.OnClickChangedListener {
    private HttpTransportSE transport;
    private CProgress_online dlg_pro = null;
    /**
     * Written by the cancel button on the UI side and read by the worker between steps, hence
     * volatile; it is set back to false when a success, cancel, connect-fail or connecting result
     * is handled.
     */
    private volatile boolean if_cancel = false; //设置是否是取消状态
    /**
     * Created on the first online action and kept, so every worker thread lands in the same group
     * and one interrupt reaches all of them.
     */
    private ThreadGroup threadGroup = null; //线程组
    //动作处理线程, 处理下载等动作
    private CDealRuning m_running = null;
    private final static String LANG_LIB_DIR = "/sdcard/oblarenIME/"; //语言库保存目录
    private final static String BAK_SUFFIX = ".bak"; //备份文件后缀
    private final static String USER_LANG_LIB_SUFFIX = ".udb"; //语言库后缀名
    private final static int TRYAGAIN_DO = 3; //重试
    private final static int TRYAGAIN_CANCEL = 4; //返回
    /**
     * Holds the last choice from the retry dialog, TRYAGAIN_DO or TRYAGAIN_CANCEL; it is 0 until a
     * choice is made.
     */
    private int tryagain = 0; //重新加载
    private String userSn = null;
    /**
     * Starts true, so the first online backup or restore always opens the login screen until
     * something calls setNeedLogin(false).
     */
    private boolean needLogin = true;

    //消息管理器
    private CMsgHandler mHandler = new CMsgHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            String message = null;
            switch(msg.what){
                case CUtil.DO_LOADERROR:
                    //下载的用户词库导入失败
                    doTryAgain(getContext().getString(R.string.setting_update_userlib_doerror));
                    break;
                case CUtil.DO_NOFILEFOUND:
                    //服务器上没有找到用户词库
                    message = getContext().getString(R.string.setting_update_nouserlibfound_msg);
                    doTryAgain(message);
                    break;
                case CUtil.DO_SUCCESS:
                	if_cancel=false;
                    doDownSuccess();
                    break;
                // For DO_RETRY the default network-error text is replaced by the server's message
                // whenever the sender attached one in obj.
                case CUtil.DO_RETRY:
                	message =getContext().getString(R.string.setting_update_neterror_msg);
                	if(msg.obj != null){
                		message = msg.obj.toString();
                	}
                    doTryAgain(message);
                    break;
                case CUtil.DO_CANCELED_ONLINE:
                	if_cancel=false;
                    doCanceled();
                    break;
                // Both connect cases close the progress dialog first, then offer a retry that
                // reruns the last action.
                case CUtil.DO_CONNECT_FAIL:
                	if_cancel = false;
                	message = getContext().getString(R.string.setting_update_connect_error_msg);
                	if(message == null){
                		message =""+msg.obj;
                	}
                	doCanceled();
                	doTryAgain(message);
                	break;
                case CUtil.DO_CONNECTING:
                	if_cancel = false;
                	message = getContext().getString(R.string.setting_update_connecting_msg);
                	if(message == null){
                		message =""+msg.obj;
                	}
                	doCanceled();
                	doTryAgain(message);
                	break;
                default:
                    break;
           }
        }
    };

    public CUserLib2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

  public CUserLib2(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.context = context;
  }

  public CUserLib2(Context context) {
      super(context);
      this.context = context;
          }
  private Context context;
  @Override
	protected View onCreateView(ViewGroup parent) {
		return super.onCreateView(parent);
  }

@Override
protected void onClick() {
	super.onClick();
	final String key = getKey();
	if(key.equals(context.getString(R.string.user_dict_backup_key))){ //备份用户词库
		new AlertDialog.Builder(context)
		.setTitle(R.string.user_dict_backup)
		.setItems(R.array.UserDictBackup, new DialogInterface.OnClickListener() {
		
			public void onClick(DialogInterface dialog, int which) {
				if(which == 0){
					doExport();
				}
				else if(isNeedLogin() || getUserSn() == null || getUserSn().equals("")){ //如果不是登陆状态，则提示登陆对话框
					doShowLoginDlg(key);
				}
				else{ //发送网络更新消息
					clickChanged("", CUtil.DO_USERBACKUP); //备份用户词库
				}
			}
		}).create().show();
	}
	else{
		new AlertDialog.Builder(context)
		.setTitle(R.string.user_dict_recovery)
		.setItems(R.array.UserDictRecovery, new DialogInterface.OnClickListener() {
		
			public void onClick(DialogInterface dialog, int which) {
				if(which == 0){
					doImport();
				}
				else if(isNeedLogin() || getUserSn() == null || getUserSn().equals("")){ //如果不是登陆状态，则提示登陆对话框
					doShowLoginDlg(key);
				}
				else{ //发送网络更新消息
					clickChanged("", CUtil.DO_USERECOVERY); //还原用户词库
				}
			}
		}).create().show();
	}
}

	/**
	 * 用户词库备份
	 */
	public void doBackup(){
    	// Runs on the worker thread; the fixed argument is passed through as the language id of
    	// the upload request.
    	saveToRemote(4); //备份用户词库
	}

	/**
	 * Asks the server for an upload address, then uploads the exported dictionary there. Every
	 * outcome is reported by posting a message 60 ms later, and DO_CANCELED_ONLINE is always
	 * posted last to close the progress dialog; the return value is always 0.
	 */
	private int saveToRemote(int lang){
        String message = null;
        Object obj_temp = null;
    	int rs1=CUtil.initNetwork(getContext());
    	Resources res = getContext().getResources();
    	// Any initNetwork result other than -1 or 1 takes the network path; -1 and 1 are reported
    	// in the else branch.
    	if(rs1!=-1&&rs1!=1){ //网络开通并已连接
	    	CAutoUpdate update = new CAutoUpdate();
	        HashMap result_map = new HashMap();
	        HashMap query_map = new HashMap();
	        String method ="saveUserLangLib";
	        CMessage pMessage = new CMessage();
	        pMessage.setUserSn(getUserSn());
	        pMessage.setLangId(String.valueOf(lang));
	        CUtil.setQueryParam(query_map, method, pMessage);
	        update.doQueryClient("saveUserLangLib", query_map, result_map,mHandler);
	        String statusCode = null;
	        // The statusCode and message entries are read from result_map after the query has run.
	        obj_temp = CUtil.getDataFromMap("statusCode", result_map);
	        statusCode = (obj_temp == null) ? null : (obj_temp+"");
	        obj_temp = CUtil.getDataFromMap("message", result_map);
	        message = (obj_temp == null) ? null : (obj_temp+"");
	        // Only the status string "0" counts as success, and a missing status is a failure;
	        // obj_temp now holds the server message, so DO_RETRY shows that text.
	        if((statusCode == null || ! statusCode.equals("0"))){
	        	Message m = new Message();
	        	m.what = CUtil.DO_RETRY;
                m.obj = obj_temp;
	        	mHandler.sendMessageDelayed(m, 60);
	        	// When the server message equals the not-logged-in or timeout text, this entry and
	        	// its sibling (BACKUP for RECOVERY and the reverse) are both marked as needing
	        	// login, so the next tap on either reopens the login screen.
	        	if(res.getString(R.string.setting_update_not_login_or_timeout).equals(message)){
	        		setNeedLogin(true);
	        		PreferenceManager prefSet = getPreferenceManager();
	        		String key = getKey();
	        		Preference pref = null;
	        		if(key != null && key.equals("RECOVERY")){
	        			pref = prefSet.findPreference("BACKUP");
	        		}
	        		else if(key != null && key.equals("BACKUP")){
	        			pref = prefSet.findPreference("RECOVERY");
	        		}
	        		if(pref != null){
		        		// The sibling is found by key and cast, so it must itself be a CUserLib2.
		        		CUserLib2 p = (CUserLib2)pref;
		        		p.setNeedLogin(true);
	        		}
	        	}
	        }
	        else{
	        	// A cancel that arrives during the query skips the upload, and then only the
	        	// closing DO_CANCELED_ONLINE is posted; an empty or missing address also posts no
	        	// result message.
	        	if(!if_cancel){
			        HashMap rs_map = new HashMap();
			        CUtil.doResult(result_map, rs_map, method, pMessage);
			        String url = (String)CUtil.getDataFromMap("url", rs_map);
			        if(url != null && url.length() > 0){
			        	// The serial is added as a query string, giving <url>?userSN=<serial>.
			        	url += "?userSN=" +getUserSn();
		                CUploader u = new CUploader(url, LanguageManager.exportUserLangLib(), mHandler);
		                Message m = new Message();
		                    // A successful upload reports DO_SUCCESS; a failed one reports
		                    // DO_NOFILEFOUND.
		                    if(u.doStart()){
		                    	m.what = CUtil.DO_SUCCESS;
		                    }
		                    else{
		                    	m.what = CUtil.DO_NOFILEFOUND;
		                    }
	                    	mHandler.sendMessageDelayed(m, 60);
		                }
	        	}
	        }
	        // Posted after any result message with the same delay, so it is handled after that
	        // message and closes the progress dialog.
	        Message m = new Message();
	        m.what = CUtil.DO_CANCELED_ONLINE;
	        mHandler.sendMessageDelayed(m, 60);
    	}
    	else{
    		Message m2 = new Message();
    		// -1 is reported as a connection error and 1 as still connecting; both carry their
    		// text in obj, and the handler shows it with a retry option.
    		if(rs1==-1){//连接错误;
    			m2.what=CUtil.DO_CONNECT_FAIL;
    			m2.obj = res.getString(R.string.setting_update_connect_error_msg);
    		}
    		else{
    			m2.what=CUtil.DO_CONNECTING;
    			m2.obj = res.getString(R.string.setting_update_connecting_msg);
    		}
    		mHandler.sendMessageDelayed(m2, 60);
    	}
    	return 0;
    }

    /**
     * 恢复用户词库
     */
    public void doRecovery(){
    	// Runs on the worker thread with the same fixed language id as doBackup.
    	getFileFromRemote(4); //恢复用户词库
    }

    /**
     * Works like saveToRemote but for restore: it asks for a download address, downloads into a
     * CMessage and imports the bytes. Results go to mHandler, and DO_CANCELED_ONLINE is always
     * posted last.
     */
    private int getFileFromRemote(int lang){
    	String message = "";
    	int rs1=CUtil.initNetwork(getContext());
		if(rs1!=-1&&rs1!=1){ //网络开通并已连接
		    CAutoUpdate update = new CAutoUpdate();
	        HashMap result_map = new HashMap();
	        HashMap query_map = new HashMap();
	        String method ="getUserLangLib";
	        CMessage pMessage = new CMessage();
	        pMessage.setUserSn(getUserSn());
	        pMessage.setLangId(String.valueOf(lang));
	        CUtil.setQueryParam(query_map, method, pMessage);
	        update.doQueryClient("getUserLangLib", query_map, result_map,mHandler);
	        Object obj_temp = CUtil.getDataFromMap("statusCode", result_map);
	        String statusCode = (obj_temp == null) ? null :(obj_temp+"");
	        obj_temp = CUtil.getDataFromMap("message", result_map);
	        message = (obj_temp == null) ? null : (obj_temp+"");
			// Unlike the backup path, a failed status is ignored once the user has cancelled, so
			// no retry dialog appears after a cancel.
			if((statusCode == null || ! statusCode.equals("0")) && !if_cancel){ //出错
	        	Message m = new Message();
	        	m.what = CUtil.DO_RETRY;
                m.obj = obj_temp;
	        	mHandler.sendMessageDelayed(m, 60);
	        }
	        else{
	        	if(!if_cancel){
	        		HashMap rs_map = new HashMap();
		        	CUtil.doResult(result_map, rs_map, method, pMessage);
		        	String url = (String)CUtil.getDataFromMap("url", rs_map);
		        	if(url != null && url.length() > 0){
		        		CDownloader d = new CDownloader(url,null,mHandler);
		        		Message m = new Message();
	                    CMessage pMsg = new CMessage();
	                    // The downloaded bytes arrive in pMsg.trans_array. A failed download or
	                    // null bytes give DO_NOFILEFOUND, bytes the dictionary rejects give
	                    // DO_LOADERROR, and a successful import gives DO_SUCCESS.
	                    if(d.doStart(pMsg)){
	                    	if(pMsg.trans_array != null){
		                    	if(LanguageManager.importUserLangLib(pMsg.trans_array)){
		                    		m.what = CUtil.DO_SUCCESS;
		                    	}
		                    	else{
		                    		m.what = CUtil.DO_LOADERROR;
		                    	}
		                        m.obj = obj_temp;
	                    	}
	                    	else{
	                    		m.what = CUtil.DO_NOFILEFOUND;
	                    	}
	                    }
	                    else{
	                    	m.what = CUtil.DO_NOFILEFOUND;
	                    }
	                    mHandler.sendMessageDelayed(m, 60);
		        	}
	        	}
	        }
	        Message m = new Message();
	        m.what = CUtil.DO_CANCELED_ONLINE;
	        mHandler.sendMessageDelayed(m, 60);
       	}
       	else{
	    	Message m2 = new Message();
	    	Resources res = getContext().getResources();
	    	if(rs1==-1){//连接错误;
	    		m2.what=CUtil.DO_CONNECT_FAIL;
	    		m2.obj = res.getString(R.string.setting_update_connect_error_msg);
	    	}
	    	else{
	    		m2.what=CUtil.DO_CONNECTING;
	    		m2.obj = res.getString(R.string.setting_update_connecting_msg);
	    	}
	    	mHandler.sendMessageDelayed(m2, 60);
	    }
		return 0;
    }

    /**
     * Requires that the preference was created with an Activity context, since the cast fails
     * otherwise; the tapped key is passed to the login screen in the extras.
     */
    private int doShowLoginDlg(String key){
        Intent intent = new Intent().setClass(context, CUserLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, CUtil.WAITLOGIN_REQUESTCODE);
    	return 0;
    }

	/**
	 * 备份（导出）用户词库
	 */
    private void doExport(){
    	String msg = null;
    	// Runs the file write directly from the dialog click, then shows a one-button alert with
    	// the outcome.
    	if(saveAsBak(4)){
    		msg = getContext().getString(R.string.setting_update_userlib_dosuccess); //成功
    	}
    	else{
    		msg = getContext().getString(R.string.setting_update_userlib_doerror); //失败
    	}
    	new AlertDialog.Builder(context)
    	.setTitle(getContext().getString(R.string.setting_update_userlib_export))
    	.setMessage(msg)
    	.setPositiveButton(getContext().getString(R.string.setting_update_buttontitle_ok), new DialogInterface.OnClickListener() {
    		
    		public void onClick(DialogInterface dialog, int which) {
    		}
    	}).show();
    }
    /**
     * 恢复（导入）用户词库
     */
    private void doImport(){
    	String msg = null;
    	if(recoverFromBak(4)){
    		msg =getContext().getString(R.string.setting_update_userlib_dosuccess); //成功
    	}
    	else{
    		msg =getContext().getString(R.string.setting_update_userlib_doerror); //失败
    	}
    	new AlertDialog.Builder(context)
    	.setTitle(getContext().getString(R.string.setting_update_userlib_import))
    	.setMessage(msg)
    	.setPositiveButton(getContext().getString(R.string.setting_update_buttontitle_ok), new DialogInterface.OnClickListener() {
    		
    		public void onClick(DialogInterface dialog, int which) {
    		}
    	}).show();
    }
    private boolean saveAsBak(int langId){
    	// Writes the exported dictionary to user.data in the sdcard folder, or under the app data
    	// directory when that folder is missing and cannot be created; it fails when the export
    	// yields null or the write fails.
    	String filePath = LANG_LIB_DIR;
    	File dir = new File(filePath);
    	if(!dir.exists() && !dir.mkdir()){ //目录不存在并且创建失败
    		filePath = "/data/data/com.oblaren.gbime/"; //用系统目录
    	}
    	filePath += "user.data";
    	return array2File(LanguageManager.exportUserLangLib(), filePath);
    }
    private boolean recoverFromBak(int langId){
    	// Resolves the same path as saveAsBak, so a restore reads what the last export wrote; a
    	// missing file yields false without calling the import.
    	String filePath = LANG_LIB_DIR;
    	File dir = new File(filePath);
    	if(!dir.exists() && !dir.mkdir()){ //目录不存在并且创建失败
    		filePath = "/data/data/com.oblaren.gbime/"; //用系统目录
    	}
    	filePath += "user.data";
    	byte[] array = file2array(filePath);
    	return array != null && LanguageManager.importUserLangLib(array);
    }
    /**
     * 从临时文件拷贝
     * @param langId
     * @return
     */
    private static boolean recoverFromTmp(int langId){
    	// Example: langId 2 copies /sdcard/oblarenIME/2.udb.tmp over /sdcard/oblarenIME/2.udb.
    	String filePath = LANG_LIB_DIR +langId + USER_LANG_LIB_SUFFIX;
		return copyFile(filePath + ".tmp", filePath);
    }
    /**
     * Copies in 1 KB chunks and overwrites any existing destination. It returns false when the
     * source is missing or any exception occurs, which can leave a partly written destination.
     */
    public static boolean copyFile(String srcPath, String destPath){
    	File fileIn = new File(srcPath);
    	if(fileIn.exists()){
	    	File fileOut = new File(destPath);
	    	try(FileInputStream fis = new FileInputStream(fileIn);
	    		FileOutputStream fos = new FileOutputStream(fileOut)){
	    		byte[] buf = new byte[1024];
	    		int i = 0;
	    		while((i = fis.read(buf))!=-1){
	    			fos.write(buf, 0, i);
	    		}
	    		fis.close();
	    		fos.close();
	    		return true;
	    	}
	    	catch(Exception e){
	    		e.printStackTrace();
	    		return false;
	    	}
    	}
    	return false;
    }
    private boolean array2File(byte[] array, String path){
    	// A null array counts as failure; an existing file is deleted and recreated so the new
    	// contents replace it entirely.
    	if(array == null) return false;
    	try{
    		File fileOut = new File(path);
    		if(fileOut.exists()) fileOut.delete();
    		fileOut.createNewFile();
    		try(FileOutputStream fos = new FileOutputStream(fileOut)){
    		fos.write(array);
    		fos.flush();
    		fos.close();
    		}
    		return true;
    	}
    	catch(IOException e){
    		e.printStackTrace();
    		return false;
    	}
    }
    /**
     * Reads the whole file in 256-byte chunks; returns null when the file does not exist or an I/O
     * error occurs, since array is only set after the loop finishes.
     */
    private byte[] file2array(String path){
    	byte[] array = null;
    	try{
    		File fileOut = new File(path);
    		if(fileOut.exists()){
    			try(FileInputStream fis = new FileInputStream(fileOut)){
    			ByteArrayOutputStream bos = new ByteArrayOutputStream();
    			byte[] buf = new byte[256];
    			int i;
    			while((i = fis.read(buf)) != -1){
    				bos.write(buf, 0, i);
    				bos.flush();
    			}
    			fis.close();
    			array = bos.toByteArray();
    			bos.close();
    			}
    		}
    	}
    	catch(IOException e){
    		e.printStackTrace();
    	}
    	return array;
    }

    /**
     * 监听按键动作
     *
     * @param actionId 动作编号
     */
    public void clickChanged(String name, int actionId){
        // The progress dialog is reused until doCanceled clears it, and each call sets its title,
        // text and cancel button again.
        if (dlg_pro == null) dlg_pro = new CProgress_online(getContext());
        dlg_pro.setTitle(R.string.setting_update_online_title);
        dlg_pro.setMessage(getContext().getString(R.string.setting_update_deal_msg));
        dlg_pro.setCancelable(true);
        dlg_pro.setButton3(getContext().getString(R.string.setting_update_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	// Cancel sets the shared flag, passes docancel to the transport when one is held,
            	// and interrupts every thread in the group.
            	setIf_cancel(true);
                if(transport!=null){
                	transport.clickChanged("docancel", 0);
                }
                if(threadGroup!=null){
                	threadGroup.interrupt();
                }
            }
        });
        // Overrides the earlier setCancelable(true), so the back key does not close the dialog;
        // only the cancel button does.
        dlg_pro.setCancelable(false);
        dlg_pro.show();
        // One runner is kept and given the new action id each time, then started on a fresh thread
        // in the shared group; a retry reads the id back from it.
        if (m_running == null) m_running = new CDealRuning(this);
        m_running.setDo_action(actionId);
        if (threadGroup==null) threadGroup = new ThreadGroup("userlibGroup");
        new Thread(threadGroup, m_running).start();
    }

    /**
     * 是否被取消(线程间传递参数)
     */
    public void setIf_cancel(boolean if_cancel) {
        this.if_cancel = if_cancel;
    }

    /**
     * 是否被取消
     */
    public boolean isIf_cancel() {
        return if_cancel;
    }

	public int doBack() {
		return 0;
	}

	public void doCanceled() {
		// Null-checked and clears the reference, so repeated DO_CANCELED_ONLINE messages do
		// nothing after the first, and the next action builds a fresh dialog.
		if(dlg_pro!=null){ dlg_pro.dismiss();
		}   dlg_pro = null;
	}

	public int doCheckSelected() {
		return 0;
	}

	public int doDownSuccess() {
		// Queues one more DO_CANCELED_ONLINE to close the progress dialog, then shows the success
		// alert.
		Message m = mHandler.obtainMessage(CUtil.DO_CANCELED_ONLINE);
        mHandler.sendMessageDelayed(m, 60);
		new AlertDialog.Builder(getContext()).setIcon(R.drawable.alert_dialog_icon)
          	.setTitle(R.string.alert_dialog_infotitle).setMessage(getContext().getString(R.string.setting_update_userlib_dosuccess))
          	.setNeutralButton(R.string.setting_update_buttontitle_ok, new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int whichButton) {

               }
           }).show();
		return 0;
	}

	public int doDownload(HashMap listMap, String selectTitle) {
		return 0;
	}

	public int doShowList() {
		return 0;
	}
	public int doTryAgain(String message) {
    	// The dialog does not block, so the returned value is the choice from an earlier retry
    	// dialog, not this one. Retry reruns the action stored in m_running, which needs an
    	// earlier clickChanged.
    	new AlertDialog.Builder(getContext()).setIcon(R.drawable.alert_dialog_icon)
    	.setTitle(R.string.alert_dialog_title).setMessage(message)
    	.setPositiveButton(R.string.setting_update_buttontitle_retry, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			tryagain = TRYAGAIN_DO;
    			clickChanged("" + TRYAGAIN_CANCEL, m_running.getDo_action());
    		}
    	}).setNegativeButton(R.string.setting_update_buttontitle_cancel, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int whichButton) {
    			tryagain = TRYAGAIN_CANCEL;
    		}
    	}).show();
    	return tryagain;
    }

	public void setUrlConnection(HttpTransportSE transport) {

	}

	public void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}

	public boolean isNeedLogin() {
		return needLogin;
	}

	public void setUserSn(String userSn) {
		this.userSn = userSn;
	}

	public String getUserSn() {
		return userSn;
	}

}
