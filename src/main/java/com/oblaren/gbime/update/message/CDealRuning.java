/*
 * Runs one long user action off the calling thread, chosen by the action code set before run. The
 * stored IUserAction is cast to the screen class that action needs: CLanguage, CUserLoginActivity,
 * CUserRegActivity or CUserLib2. The code and the object must therefore match, or run throws
 * ClassCastException. An unknown code or a null object does nothing.
 */
package com.oblaren.gbime.update.message;

import com.oblaren.gbime.update.CUserLoginActivity;
import com.oblaren.gbime.update.CUserRegActivity;
import com.oblaren.gbime.update.ui.CLanguage;
import com.oblaren.gbime.update.ui.CUserLib2;
import com.oblaren.gbime.update.ui.IUserAction;

public class CDealRuning implements Runnable {
    private int do_action;
    private IUserAction main_obj;

	public CDealRuning(){
    	
    }
    
    public CDealRuning(IUserAction mainObj){
    	main_obj = mainObj;
    }
    
	/**
	 * Dispatch uses the code current when the thread runs, so setDo_action must be called before
	 * the runnable is started.
	 */
	public void run() {
		switch(do_action){
		case CUtil.DO_START_LANGUPDATE: //下载语言库
			if(main_obj != null){
				CLanguage m_language = (CLanguage)main_obj;
				m_language.doDownload(m_language.getList_map(),m_language.getLangId());
			}
			break;
		case CUtil.DO_LOGIN: //用户登录
			if(main_obj != null){
				CUserLoginActivity m_login = (CUserLoginActivity)main_obj;
				m_login.doLogin();
			}
		    break;
		case CUtil.DO_REG: //用户注册
			if(main_obj != null){
				CUserRegActivity m_reg = (CUserRegActivity)main_obj;
				m_reg.doReg();
			}

			break;	
		case CUtil.DO_USERBACKUP: //备份用户词库
			if(main_obj != null){
				CUserLib2 m_userLib = (CUserLib2)main_obj;
				m_userLib.doBackup();
			}
			break;
		case CUtil.DO_USERECOVERY: //恢复用户词库
			if(main_obj != null){
				CUserLib2 m_userLib = (CUserLib2)main_obj;
				m_userLib.doRecovery();
			}
			break;			
		}
	}
	
	public void setDo_action(int do_action) {
		this.do_action = do_action;
	}

	public int getDo_action() {
		return do_action;
	}	
	
}
