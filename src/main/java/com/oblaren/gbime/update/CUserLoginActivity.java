/*
 * Login screen: it reads a user name and password, runs a "userLogin" SOAP query through
 * CAutoUpdate and, on success, returns the reply's returnObj to the caller as the "userSN" extra
 * with CUtil.WAITLOGIN_RESULTCODE. Pressing login checks the fields, shows a cancelable progress
 * dialog and starts a CDealRuning built with this activity and CUtil.DO_LOGIN on a new thread in a
 * shared thread group. doLogin reports every outcome to mHandler as a Message, and mHandler
 * dismisses the dialog and then finishes the activity or shows an alert. The if_cancel flag, the
 * progress dialog and the transport are shared between the request, the cancel button and
 * mHandler.
 */
package com.oblaren.gbime.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.oblaren.gbime.R;
import com.oblaren.gbime.update.ksoap.HttpTransportSE;
import com.oblaren.gbime.update.message.CDealRuning;
import com.oblaren.gbime.update.message.CImeUser;
import com.oblaren.gbime.update.message.CMessage;
import com.oblaren.gbime.update.message.CMsgHandler;
import com.oblaren.gbime.update.message.CUserUtil;
import com.oblaren.gbime.update.message.CUtil;
import com.oblaren.gbime.update.ui.CProgress_online;
import com.oblaren.gbime.update.ui.IDlg;
import com.oblaren.gbime.update.ui.IUserAction;

import java.util.HashMap;

public class CUserLoginActivity extends Activity implements IUserAction, IDlg.OnClickChangedListener, View.OnClickListener {
    private static final String TAG = "CUserLoginActivity";
	private Button btLogin;
	private Button btReg;
    private Button btCancel;
	private EditText etUserName;
	private EditText etUserPwd;
	private CheckBox chkRememberPassword;
	private String userName;
	private String userPwd;
	
	/**
	 * Set when the progress dialog's cancel button is pressed, which makes doLogin drop its result
	 * message; every mHandler case except DO_RETRY clears it again.
	 */
	private boolean if_cancel            = false;
	/**
	 * Created once and reused for every login; the cancel button interrupts every thread in it.
	 */
	private ThreadGroup threadGroup       = null;
	/**
	 * Reused across logins; each click only resets its action index.
	 */
	private CDealRuning m_running        = null;
	/**
	 * Non-null only while a progress dialog exists; doCanceled dismisses it and clears the field.
	 */
	private CProgress_online dlg_pro     = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.setting_update_user_login);
    	// findView must follow setContentView, and setOnClickListener must follow findView,
    	// because each uses the views found before it.
    	findView();
    	setOnClickListener();
    }

    private void findView() {
    	btLogin = (Button) this.findViewById(R.id.btLogin);
    	btReg = (Button) this.findViewById(R.id.btReg);
    	btCancel = (Button) this.findViewById(R.id.btCancel);
    	etUserName = (EditText) this.findViewById(R.id.etUserName);
    	etUserPwd = (EditText) this.findViewById(R.id.etUserPwd);
    	chkRememberPassword = (CheckBox) this.findViewById(R.id.chkRememberPassword);
    	CImeUser cImeUser = CUserUtil.getUserNamePwd(this.getApplicationContext());
    	// The form is filled only when both the saved name and the saved password are non-empty;
    	// doLogin saves empty strings when remember-password is off, so the form starts blank next
    	// time.
    	if(!"".equals(cImeUser.getUserName()) && !"".equals(cImeUser.getUserPwd())){
    		etUserName.setText(cImeUser.getUserName());
    		etUserPwd.setText(cImeUser.getUserPwd());
    		chkRememberPassword.setChecked(true);
    	}
    }
    
    private void setOnClickListener(){
    	
    	this.btReg.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				Intent it = new Intent().setClass(CUserLoginActivity.this, CUserRegActivity.class);
				CUserLoginActivity.this.startActivity(it);
			}	
    	});
    	
    	this.btCancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				CUserLoginActivity.this.finish();
			}
    	});

    	// The login button goes to onClick in this class, which checks the fields before any
    	// request starts.
    	this.btLogin.setOnClickListener(this);
    }

    /**
     * Turns the Messages posted by doLogin into UI changes: it closes the progress dialog, shows
     * an alert, or finishes with the result.
     */
    private CMsgHandler mHandler=new CMsgHandler(this){
        @Override
        public void handleMessage(Message msg) {
        	switch(msg.what){
        	// msg.obj carries returnObj's string; when it is null, userSN stays an empty string.
        	case CUtil.DO_SUCCESS://登录成功
        		if_cancel=false;
        		String userSN = "";
        		if (msg.obj != null) {
        			userSN = msg.obj.toString();
        		}
        		doDownSuccess(userSN);
        		break;
        	// Both network cases close the dialog, then alert with the resource text; msg.obj is
        	// used only if getString gives null.
        	case CUtil.DO_CONNECT_FAIL://网络异常
        		if_cancel=false;
        		String mm_error="";
        		String s=getString(R.string.setting_update_connect_error_msg);
        		if(s!=null){
        			mm_error=s;
        		}else{
        			mm_error=msg.obj+"";
        		}
        		doCanceled();
        		doTryAgain(mm_error);
        		break;
        	case CUtil.DO_CONNECTING://正在连接
        		if_cancel=false;
        		String mm_message="";
        		s=getString(R.string.setting_update_connecting_msg);
        		if(s!=null){
        			mm_message=s;
        		}else{
        			mm_message=msg.obj+"";
        		}
        		doCanceled();
        		doTryAgain(mm_message);
        		break;
        	case CUtil.DO_CANCELED_ONLINE://关闭进度框
        		if_cancel=false;
        		doCanceled();
        		break;
        	// Unlike the other cases, this one leaves if_cancel as it is and does not close the
        	// dialog; a null msg.obj keeps the generic network-error text.
        	case CUtil.DO_RETRY://其它错误
        		String error_message=getString(R.string.setting_update_neterror_msg);
        		if(msg.obj!=null){
        			error_message=msg.obj.toString();
        		}
        		doTryAgain(error_message);
        		break;        	  
		  default:
		    break;
		  }
        }
    };

    public void doLogin(){
		Message msg=new Message();
		// Starts as DO_RETRY, so any outcome not raised to DO_SUCCESS below ends in an alert.
		msg.what=CUtil.DO_RETRY;//其它错误
		String return_string="";

		// By the branches below, -1 leads to DO_CONNECT_FAIL and 1 to DO_CONNECTING; any other
		// value lets the query run.
		int rs1 = CUtil.initNetwork(this.getBaseContext());
		
		if((rs1 != -1) && (rs1 != 1)){
			CAutoUpdate autoUpdate=new CAutoUpdate();
			Object returnObj=null;
			HashMap userMap=new HashMap();
			HashMap inputMap=new HashMap();
			String queryName="userLogin";
			CMessage cm=new CMessage();
			cm.setUserName(this.userName);
			cm.setUserPwd(this.userPwd);
			CUtil.setQueryParam(inputMap, queryName, cm);
			// Blocks until the query ends. Response properties land in userMap by name, and
			// passing mHandler lets the cancel button reach the transport during the call.
			autoUpdate.doQueryClient(queryName, inputMap, userMap, this.mHandler);			
			String str=null;
	        Object obj_temp=null;
	        obj_temp = CUtil.getDataFromMap("statusCode", userMap);
            str=obj_temp==null?null:(obj_temp+"");
            obj_temp = CUtil.getDataFromMap("message", userMap);
            return_string=obj_temp==null?null:(obj_temp+"");  
	        // Example: statusCode "0" with a returnObj becomes DO_SUCCESS carrying its string.
	        // Status "0" without a returnObj stays DO_RETRY with a null obj, so mHandler shows the
	        // generic error. Any other status sends DO_RETRY with the server's message.
	        if(str!=null&&str.equals("0")){
	            returnObj = CUtil.getDataFromMap("returnObj", userMap);
                if(returnObj != null){
			        msg.what=CUtil.DO_SUCCESS;
			        msg.obj=returnObj.toString();	                	
                }
	            //保存密码
	            if(this.chkRememberPassword.isChecked()){
	            	// Saving happens on any status "0" reply, even when returnObj is missing.
	            	CUserUtil.saveUserNamePwd(this.userName, this.userPwd, this.getApplicationContext());	            	
	            }else{
	            	// Empty strings are what findView treats as nothing saved.
	            	CUserUtil.saveUserNamePwd("", "", this.getApplicationContext());	            		            	
	            }
	        }else{
	            msg.obj=return_string;	        	
	        }
	        
	        Message msg1=new Message();
		    msg1.what=CUtil.DO_CANCELED_ONLINE;
		    // The dismiss message is queued first, so the dialog closes before the result is
		    // handled; it is sent even after a cancel, and its handling clears if_cancel.
		    this.mHandler.sendMessageDelayed(msg1, 60);
		    // After a cancel the result is dropped, so a late reply neither alerts nor finishes
		    // the activity.
		    if(!this.if_cancel){
		        this.mHandler.sendMessageDelayed(msg, 60);	  	
		    }
		}else{
        	//由于网络原因，无法连接!
	        Message msg1=new Message();
        	String res_msg="";
	        Resources res=this.getResources();
	        // Only -1 counts as a failed connection; 1 is reported as still connecting. Either
	        // way, mHandler closes the dialog and then alerts.
	        if(rs1==-1){
	        	msg1.what=CUtil.DO_CONNECT_FAIL;
	        	res_msg=res.getString(R.string.setting_update_connect_error_msg);
	        }else{
	        	msg1.what=CUtil.DO_CONNECTING;
	        	res_msg=res.getString(R.string.setting_update_connecting_msg);
	        }
	        msg1.obj=res_msg;
		    this.mHandler.sendMessageDelayed(msg1, 60);		  
		}
    
    }
    
	public int doBack() {		
		return 0;
	}
	public void doCanceled() {	
		if(this.dlg_pro!=null){
			this.dlg_pro.dismiss();
		}
		this.dlg_pro=null;
	}
	public int doCheckSelected() {
		return 0;
	}
	public int doDownSuccess() {
		return 0;
	}

	/**
	 * Ends the screen and hands the "userSN" extra, under CUtil.WAITLOGIN_RESULTCODE, to the
	 * activity that started it.
	 */
	public int doDownSuccess(String userSN) {
		Toast.makeText(this.getBaseContext(), R.string.setting_update_userLogin_success, Toast.LENGTH_SHORT).show();
		
		Intent t2=new Intent();//退出当前界面，并返回userSN
		t2.putExtra("userSN", userSN);
		this.setResult(CUtil.WAITLOGIN_RESULTCODE, t2);
		this.finish();
		
		return 0;
	}
	public int doDownload(HashMap listMap, String urlString) {

		return 0;
	}
	public int doShowList() {	

		return 0;
	}
	/**
	 * The alert's only button has an empty listener, so pressing it just closes the dialog; always
	 * returns 0.
	 */
	public int doTryAgain(String message) {
	    new AlertDialog.Builder(this)
        .setIcon(R.drawable.alert_dialog_icon)
        .setTitle(R.string.alert_dialog_title)
        .setMessage(message)
        .setNegativeButton(R.string.setting_update_buttontitle_ok,
                new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog,
                  int whichButton) {
                
              }
            }).show();	    
		return 0;
	}

	public boolean isIf_cancel() {
		return if_cancel;
	}
	public void setIf_cancel(boolean if_cancel) {
		this.if_cancel = if_cancel;
	}

    /**
     * Holds the transport passed to setUrlConnection; when it is non-null, the cancel button calls
     * clickChanged("docancel", 0) on it.
     */
    private HttpTransportSE transport=null;
	public void setUrlConnection(HttpTransportSE transport) {
		this.transport=transport;	
	}
		
	/**
	 * Shows the cancelable progress dialog, creating it if none exists, then starts a new thread
	 * in threadGroup that runs m_running with do_item_index as its action.
	 */
	public void clickChanged(String item_name, int do_item_index) {
		if(this.dlg_pro==null){
			this.dlg_pro = new CProgress_online(this);
		}
		this.dlg_pro.setTitle(R.string.setting_update_online_title);
		this.dlg_pro.setMessage(this.getApplicationContext().getString(R.string.setting_update_deal_msg));
		this.dlg_pro.setCancelable(true);
		// Cancel sets if_cancel first so doLogin drops its result, then asks any live transport to
		// cancel and interrupts the thread group.
		this.dlg_pro.setButton3(this.getApplicationContext().getString(R.string.setting_update_cancel), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
            	CUserLoginActivity.this.setIf_cancel(true);
            	if(CUserLoginActivity.this.transport!=null){
            		CUserLoginActivity.this.transport.clickChanged("docancel", 0);
            	}
        		if(CUserLoginActivity.this.threadGroup!=null){
        			CUserLoginActivity.this.threadGroup.interrupt();
        		}        		
            }
		});
		this.dlg_pro.show();
		
		if(this.m_running==null){
			this.m_running=new CDealRuning(this);
		}
		this.m_running.setDo_action(do_item_index);
		if(this.threadGroup==null){
			this.threadGroup=new ThreadGroup("userloginGroup");
		}
	    new Thread(this.threadGroup, this.m_running).start();	
		
	}
	
	public void onClick(View v) {
        this.userName=this.etUserName.getText().toString();
        this.userPwd=this.etUserPwd.getText().toString();
    	// Both fields must be non-empty; otherwise a toast asks for them and no request starts.
    	if("".equals(this.etUserName.getText().toString()) || "".equals(this.etUserPwd.getText().toString())){
    		Toast.makeText(this.getBaseContext(), R.string.setting_update_input_user_name_password, Toast.LENGTH_SHORT).show();
    	}else{
    		clickChanged("dologin", CUtil.DO_LOGIN);
    	}
	}
	
}
