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
    
    public CDealRuning(IUserAction contacts){
    	main_obj = contacts;
    }
    
	public void run() {
		switch(do_action){
		case 1: //下载语言库
			if(main_obj != null){
				CLanguage m_lang = (CLanguage)main_obj;
				m_lang.doDownload(m_lang.getList_map(),m_lang.getLangId());
			}
			break;
		case 15: //用户登录
			if(main_obj != null){
				CUserLoginActivity m_lang = (CUserLoginActivity)main_obj;
				m_lang.doLogin();
			}
		    break;
		case 16: //用户注册
			if(main_obj != null){
				CUserRegActivity m_lang = (CUserRegActivity)main_obj;
				m_lang.doReg();
			}

			break;	
		case 11: //备份用户词库
			if(main_obj != null){
				CUserLib2 m_lang = (CUserLib2)main_obj;
				m_lang.doBackup();
			}
			break;
		case 13: //恢复用户词库
			if(main_obj != null){
				CUserLib2 m_lang = (CUserLib2)main_obj;
				m_lang.doRecovery();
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
