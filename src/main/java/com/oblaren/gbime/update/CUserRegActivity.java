/*
 * Registration screen that checks a user name and password, then runs the "userRegister" query
 * with a cancellable progress dialog shown. The Register button validates the three fields and
 * calls clickChanged. That method shows the dialog and starts a CDealRuning thread in threadGroup.
 * doReg posts its outcome to mHandler as messages, which dismiss the dialog and then show either a
 * success toast or an alert. The if_cancel flag is exposed through isIf_cancel and is set by the
 * dialog's cancel button, which also disconnects transport and interrupts the thread group.
 */
package com.oblaren.gbime.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.oblaren.gbime.R;
import com.oblaren.gbime.update.ksoap.HttpTransportSE;
import com.oblaren.gbime.update.message.CDealRuning;
import com.oblaren.gbime.update.message.CMessage;
import com.oblaren.gbime.update.message.CMsgHandler;
import com.oblaren.gbime.update.message.CUtil;
import com.oblaren.gbime.update.ui.CProgress_online;
import com.oblaren.gbime.update.ui.IDlg;
import com.oblaren.gbime.update.ui.IUserAction;

import java.util.HashMap;

public class CUserRegActivity extends Activity implements IUserAction, IDlg.OnClickChangedListener,View.OnClickListener {
	private static final String TAG = "CUserRegActivity";

	Context context = null;
	
	
	
	/**
	 * Set by the progress dialog's cancel button, and cleared by every handled message except
	 * DO_RETRY. While it is true, doReg posts only the dismiss message and no result.
	 */
	private boolean if_cancel = false;
	
	/**
	 * Created once and reused, so one interrupt from the cancel button reaches every worker
	 * started here.
	 */
	private ThreadGroup threadGroup = null;
    private CDealRuning m_running = null;
	private ProgressDialog mProDialog;
	
	

	private CProgress_online dlg_pro = null;
	
    /**
     * doReg posts its outcome here rather than touching the dialogs itself. The connect-fail and
     * connecting cases dismiss the progress dialog before showing their alert.
     */
    private CMsgHandler mHandler = new CMsgHandler(this) {
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case CUtil.DO_CANCELED_ONLINE:
			{
				if_cancel = false;
				doCanceled();
			}
				break;
			case CUtil.DO_SUCCESS:
			{
				if_cancel = false;
				doDownSuccess();
			}
			break;
			case CUtil.DO_RETRY:
			{
				// A retry with no message object shows the generic network-error text. Otherwise
				// the server's message is shown.
				String data_s = getString(R.string.setting_update_neterror_msg);
				if(msg.obj != null)
				{
					data_s = msg.obj.toString();
				}
				doTryAgain(data_s);
			}
			break;
			case CUtil.DO_CONNECT_FAIL:
			{
				if_cancel = false;
				String data_s = getString(R.string.setting_update_connect_error_msg);
				if(data_s == null)
				{
					data_s = "" + msg.obj;
				}
				doCanceled();
				doTryAgain(data_s);
			}
			break;
			case CUtil.DO_CONNECTING:
			{
				if_cancel = false;
				String data_s = getString(R.string.setting_update_connecting_msg);
				if(data_s == null)
				{
					data_s = "" + msg.obj;
				}
				doCanceled();
				doTryAgain(data_s);
			}
			break;
			default:
			break;
			}
		}
    };
    
    
    

    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		context = getApplicationContext();
		
        setContentView(R.layout.setting_update_user_reg);
        Button btCancel = (Button)findViewById(R.id.btCancel);
        btCancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				finish();	
			}
        });
        Button btReg = (Button)findViewById(R.id.btReg);
        btReg.setOnClickListener(this);
    }
    
	/**
	 * Accepts 6 to 16 characters inclusive, so "abc12" (5) fails and "abcdef" passes; null fails.
	 */
	private boolean checkEditText(String str)
	{
		if(str == null)
			return false;
		return str.length()>=6 && str.length()<=16;
	}
	private String userName;
	private String userPwd;

	private HttpTransportSE transport;
	/**
	 * Checks the network, sends the registration query and turns the reply's statusCode into one
	 * result message. It always queues a dismiss of the progress dialog before that result.
	 */
	public void doReg()
	{
		// A value of -1 reports a connect error and 1 a connecting notice, both in the else
		// branch. Any other value goes ahead with the query.
		int connect_if = CUtil.initNetwork(getBaseContext());
		if(connect_if != -1 && connect_if != 1)
		{
			Message msg = new Message();
			// Defaults to retry and is switched to DO_SUCCESS only when the reply's statusCode is
			// "0".
			msg.what = CUtil.DO_RETRY;
			CAutoUpdate update_obj = new CAutoUpdate();
			HashMap result_map = new HashMap();
			HashMap param_map =new HashMap();
			String table_name = "userRegister";
			CMessage mes_obj = new CMessage();
			mes_obj.setUserName(userName);
			mes_obj.setUserPwd(userPwd);
			CUtil.setQueryParam(param_map,table_name,mes_obj);
			// The status and message are read back from result_map after this call returns.
			update_obj.doQueryClient(table_name,param_map,result_map,mHandler);

			Object obj_temp = CUtil.getDataFromMap("statusCode",result_map);
			String status_code = obj_temp == null ? null : "" + obj_temp;
			obj_temp = CUtil.getDataFromMap("message",result_map);
			String message = obj_temp == null ? null : "" + obj_temp;
			// A missing statusCode counts as failure. The message may be null, in which case the
			// handler falls back to the generic network-error text.
			if (null == status_code || !status_code.equals("0")) {
				
				msg.obj = message;
			}
			else
				{
				msg.what = CUtil.DO_SUCCESS;
				}
			// Both messages use the same 60 ms delay and the dismiss is queued first, so the
			// progress dialog is gone before the toast or alert appears.
			Message msg_disconnect = new Message();
			msg_disconnect.what = CUtil.DO_CANCELED_ONLINE;
			mHandler.sendMessageDelayed(msg_disconnect,60L);

			// A cancelled run posts only the dismiss.
			if(!if_cancel)
			{
				mHandler.sendMessageDelayed(msg,60L);
			}
	
		}
		else
		{
			Message msg = new Message();
			Resources res = getResources();
			// Each branch attaches its own text; the handler then dismisses the dialog and shows
			// an alert.
			if(connect_if == -1)
			{
				msg.what = CUtil.DO_CONNECT_FAIL;
				msg.obj = res.getString(R.string.setting_update_connect_error_msg);
			}
			else
			{
				msg.what = CUtil.DO_CONNECTING;
				msg.obj = res.getString(R.string.setting_update_connecting_msg);
			}
			mHandler.sendMessageDelayed(msg,60L);
		}
	}
	
	public int doShowList() {
		return 0;
	}

	@Override
	public int doCheckSelected() {
		return 0;
	}

	
	@Override
	public int doDownSuccess() {
		// On success the registration screen closes right after the toast.
		Toast.makeText(this.getBaseContext(), R.string.setting_update_userReg_success,Toast.LENGTH_SHORT).show();
		this.finish();
		return 0;
	}

	@Override
	public int doTryAgain(final String msg) {
		// The OK button does nothing beyond closing the alert, which leaves the form filled in for
		// another try.
		new AlertDialog.Builder(this).setIcon(
				R.drawable.alert_dialog_icon).setTitle(
				R.string.alert_dialog_title)
				.setMessage(msg) 
				.setNegativeButton(R.string.setting_update_buttontitle_ok,
						new DialogInterface.OnClickListener() {
				
							public void onClick(DialogInterface dialog,
									int whichButton) {
							} 
				}).show();
		return 0;
	}


	@Override
	public void doCanceled() {
		// Nulling dlg_pro makes the next clickChanged build a fresh dialog.
		if(dlg_pro != null)
		{
			dlg_pro.dismiss();
		}
		dlg_pro = null;
	}


	@Override
	public int doBack() {
		return 0;
	}

	@Override
	public int doDownload(HashMap m_list_obj, String ver_name) {
		return 0;
	}



	@Override
	public boolean isIf_cancel() {
		return if_cancel;
	}

	@Override
	public void setIf_cancel(boolean if_can) {
		this.if_cancel = if_can;
	}

	@Override
	public void setUrlConnection(HttpTransportSE url) {
	     this.transport = url;
	}
	
	@Override
	public void clickChanged(String msg, int action_id) {
		// The msg argument is not used here; the title and text come from resources.
		if(dlg_pro == null)
			dlg_pro = new CProgress_online(this);
		dlg_pro.setTitle(R.string.setting_update_online_title);
		dlg_pro.setMessage(getApplicationContext().getString(
				R.string.setting_update_deal_msg));
		dlg_pro.setCancelable(true);

		dlg_pro.setButton3(
				getApplicationContext().getString(R.string.setting_update_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The flag is set first so polling loops stop. The live connection is then
						// dropped to free a blocked read, and the workers are interrupted last.
						CUserRegActivity.this.setIf_cancel(true);
						if(transport != null)
						transport.clickChanged("docancel",0);

						if(threadGroup != null)
						{
							threadGroup.interrupt();
						}
					}
				});
		dlg_pro.show();

		// One CDealRuning is reused. Each click only changes its action id and starts a new thread
		// on it.
		if(m_running == null)
		{
			m_running = new CDealRuning(this);
		}
		m_running.setDo_action(action_id);
		

		 if(threadGroup == null)
		 {
			threadGroup = new ThreadGroup("userRegGroup");
		 }
		Thread t = new Thread(threadGroup, m_running);
		t.start();
	}

   public void onClick(View v)
   {
	   EditText et = (EditText)findViewById(R.id.etUserName);
	   EditText et2 = (EditText)findViewById(R.id.etUserPwd);
		EditText et3 = (EditText)findViewById(R.id.etUserPwd2);
	   userName = et.getText().toString();
	   userPwd = et2.getText().toString();
		
	   // All three fields must be 6 to 16 characters before the two passwords are compared.
	   if(!checkEditText(userName) || !checkEditText(userPwd) || !checkEditText(et3.getText().toString()))
	   {
		   Toast.makeText(getBaseContext(), R.string.setting_update_user_name_password_length_error,
					Toast.LENGTH_SHORT).show();
	   }else if(!userPwd.equals(et3.getText().toString()))
	   {
		   Toast.makeText(getBaseContext(), R.string.setting_update_user_two_password_not_accord,
					Toast.LENGTH_SHORT).show();   
	   }
	   else
	   {
			clickChanged("dologin",CUtil.DO_REG);
	   }
   }
}
