/*
 * Keeps the user's serial number, name and password in a private SharedPreferences file, reopened
 * through the given context on every call. Missing keys read as empty strings, so an unsaved user
 * gives a CImeUser with an empty name and password rather than null.
 */
package com.oblaren.gbime.update.message;

import android.content.Context;
import android.content.SharedPreferences;

public class CUserUtil {
	private static SharedPreferences mSharedPref;
	private static String strPreferencesXml = "com.oblaren.gbime_userData";
    public static void saveUserSn(String userSn,Context context) {
    	mSharedPref = context.getSharedPreferences(strPreferencesXml, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString("userSn", userSn);
        // commit writes synchronously, so the value is stored before this returns; its success
        // flag is ignored.
        editor.commit();
    }
    
    public static String getUserSn(Context context){
    	mSharedPref = context.getSharedPreferences(strPreferencesXml, Context.MODE_PRIVATE);
    	return mSharedPref.getString("userSn", "");
    }
    
    public static void saveUserNamePwd(String userName,String userPwd,Context context) {
    	mSharedPref = context.getSharedPreferences(strPreferencesXml, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString("userName", userName);
        editor.putString("userPwd", userPwd);
        editor.commit();
    }
    
    public static CImeUser getUserNamePwd(Context context){
    	mSharedPref = context.getSharedPreferences(strPreferencesXml, Context.MODE_PRIVATE);
    	CImeUser user = new CImeUser();
    	user.setUserName(mSharedPref.getString("userName", ""));
    	user.setUserPwd(mSharedPref.getString("userPwd", ""));    	
    	return user;
    }    
    
	
}
