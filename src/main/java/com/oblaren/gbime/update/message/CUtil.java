/*
 * Static helpers for a SOAP update client. For each operation name they build request parameters,
 * read fields from ksoap2 results, flatten replies into string maps, write Base64 payloads to
 * files, merge local and server language lists, and store strings in SharedPreferences.
 * getServerLangList shows the intended call order. setQueryParam fills a query map,
 * CAutoUpdate.doQueryClient is handed that map and an empty result map, and then statusCode is
 * read from the result map before doResult copies fields into the caller's map. The class holds no
 * mutable state, so the calls share data only through the maps passed in.
 */
package com.oblaren.gbime.update.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblaren.gbime.update.CAutoUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.kobjects.base64.Base64;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CUtil {
	
	public final static int 	WAITLOGIN_REQUESTCODE 		= 0x01;
	public final static int 	WAITLOGIN_RESULTCODE 		= 0x01;
	
	public  static final int     RS_SUCESS   				= 0;
	public  static final int     RS_FAIL                   	= -1;
	public  static final int     RS_DOING   				= 1;
	
	
	public static final String TAG 	 			= "Setting_NetUpdate";
	public static final int  DO_UPDATE         		= 0;
	public static final int  DO_DELETE         		= 1;
	public static final int  DO_SELECT         		= 2;
	/**
	 * These values overlap the DO_UPDATE/DO_DELETE/DO_SELECT group (DO_START_LANGUPDATE and
	 * DO_DELETE are both 1), so a handler must know which group a code comes from.
	 */
	public static final int  DO_START_LANGUPDATE    = 1; // 开始更新
	public static final int  DO_END_LANGUPDATE      = 2; // 结束更新
	public static final int  DO_RETRY_LANGUPDATE    = 3; // 重新更新
	public static final int  DO_CANCEL_ONLINE       = 4; // 取消更新
	public static final int  DO_CANCELED_ONLINE     = 5; // 取消更新触发
	public static final int  DO_SUCCESS				= 6; // 成功触发
	public static final int  DO_PROCESS_POS			= 7; // 进度更新触发
	public static final int  DO_LOADERROR			= 8; // 错误详情触发
	public static final int  DO_NOFILEFOUND			= 9; // 文件未找到触发
	public static final int  DO_ALERTMSG			= 10; // showalerdialog
	public static final int  DO_USERBACKUP			= 11; // 显示 用户备份对话框
	public static final int  DO_RETRY				= 12; // 备份后执行重试
	public static final int  DO_USERECOVERY			= 13; // 显示 用户恢复对话框
	public static final int  DO_DONOTHING			= 14; // 不执行下一步动作
	public static final int  DO_LOGIN				= 15; // 显示 用户登录对话框
	public static final int  DO_REG					= 16; // 显示 用户注册对话框
	public static final int  DO_CONNECT_FAIL		= 17; // 连接失败
	public static final int  DO_CONNECTING			= 18; // 正在连接
	
	/**
	 * Every member is static, so no instance is needed; the package-private constructor still lets
	 * code in this package create one.
	 */
	CUtil() {}
	
	/**
	 * Linear scan that compares key with the string form of each map key (getKey() + ""). An
	 * Integer key 5 therefore matches "5", and a null key matches "null". Returns the first match
	 * in HashMap iteration order, or null when nothing matches. A null key argument throws once
	 * the map has entries.
	 */
	public static Object getDataFromMap(String key, HashMap map)
	{
		Object rs = null;

		if(map == null || map.size() == 0)
			return null;

		Map.Entry<?, ?> entry;
		for (Iterator<?> iterator = map.entrySet().iterator(); iterator.hasNext();)
		{
			entry = (Map.Entry<?, ?>) iterator.next();
			if(key.equals(entry.getKey() + ""))
			{
				rs = entry.getValue();
				break;
			}
		}

		return rs;
	}

	/**
	 * Unlike getDataFromMap, this compares key.equals(getKey()) directly, so only a String key
	 * equal to key is removed; an Integer 5 does not match "5".
	 */
	@SuppressWarnings("unchecked")
	public static boolean deleteEntryFromMap(String key, HashMap map)
	{
		
		if(map == null || map.size() == 0)
			return false;

		Map.Entry<String,Object> entry;
		for (Iterator<?> iterator = map.entrySet().iterator(); iterator.hasNext();)
		{
			entry = (Map.Entry<String, Object>) iterator.next();
			if(key.equals(entry.getKey()))
			{
				map.remove(entry.getKey());
				// Returning right after map.remove matters: advancing this iterator after a
				// structural change to the map would throw ConcurrentModificationException.
				return true;
			}
		}

		return false;
		
	}
	
	/**
	 * Precondition: index is in range and the element is a SoapObject; otherwise an index or
	 * ClassCastException is thrown.
	 */
	public static Object getDataFromVector(int index, String key, Vector<?> vt)
	{
		SoapObject so = (SoapObject) vt.elementAt(index);
		return getSoapobjFromName(key, so);
	}

	/**
	 * Reads each property's metadata into a fresh PropertyInfo and returns the value of the first
	 * property whose name equals key. Returns null when soapobj is null or no name matches.
	 */
	public static Object getSoapobjFromName(String key, SoapObject soapobj)
	{
		
		if(soapobj == null)
			return null;
		
		for (int i = 0; i < soapobj.getPropertyCount(); i++)
		{
			PropertyInfo info = new PropertyInfo();
			soapobj.getPropertyInfo(i, info);
			
			if(info == null)
				continue;
			if(key.equals(info.getName()))
			{
				return soapobj.getProperty(i);
			}
		}

		return null;

	}

	/**
	 * Each branch adds the parameters one operation sends, taken from pMsg or fixed literals ("1",
	 * ""). Operation names are distinct, so at most one branch runs; an unknown name leaves the
	 * map unchanged. pMsg is read only by the branches that use it, so it may be null for
	 * queryImeVer, getIme, querySkinPkgList and getSkinPkg. The method always returns true.
	 * Example: "getLangPkg" adds langId and langVerNo.
	 */
	@SuppressWarnings("unchecked")
	public static boolean setQueryParam(HashMap query_map, String resultStr, CMessage pMsg)
	{
		
		if(resultStr.equals("queryImeVer"))			// 1.查询输入法版本
		{
			
		}
		if(resultStr.equals("getIme"))				// 2.下载输入法
		{
			query_map.put("imeVer", "1");
		}
		if(resultStr.equals("queryLangPkgList"))	// 3.获取语言包信息
		{
			query_map.put("imeVerNo", pMsg.getImeVerNo());
		}
		if(resultStr.equals("getLangPkg"))			// 4.下载语言包
		{
			query_map.put("langId", pMsg.getLangId());
			query_map.put("langVerNo", pMsg.getLangVerNo());
		}
		if(resultStr.equals("querySkinPkgList"))	// 5.获取皮肤信息
		{
			query_map.put("imeVer", "1");
		}
		if(resultStr.equals("getSkinPkg"))			// 6.下载皮肤包
		{
			query_map.put("skinId", "1");
			query_map.put("skinVer", "1");
		}
		if(resultStr.equals("queryLangLibVer"))		// 7.查询语言库版本
		{
			query_map.put("imeVerNo", pMsg.getImeVerNo());
			query_map.put("langId", pMsg.getLangId());
			query_map.put("langVerNo", pMsg.getLangVerNo());
		}
		if(resultStr.equals("getLangLib"))			// 8.下载语言库
		{
			query_map.put("langId", pMsg.getLangId());
			query_map.put("langVerNo", pMsg.getLangVerNo());
			query_map.put("langLibVerNo", pMsg.getLangLibVerNo());
		}
		if(resultStr.equals("userRegister"))		// 9.用户注册
		{
			query_map.put("userName", pMsg.getUserName());
			query_map.put("userPwd", pMsg.getUserPwd());
			query_map.put("phone", "");
			query_map.put("email", "");
		}
		if(resultStr.equals("userLogin"))			// 10.用户登录
		{
			query_map.put("userName", pMsg.getUserName());
			query_map.put("userPwd", pMsg.getUserPwd());
		}
		if(resultStr.equals("userLogout"))			// 11.用户登出
		{
			query_map.put("userId", pMsg.getUserSn());

		}
		if(resultStr.equals("saveUserLangLib"))		// 12.保存用户个性化语言库
		{
			query_map.put("userSn", pMsg.getUserSn());
			query_map.put("langId", pMsg.getLangId());

		}
		if(resultStr.equals("getUserLangLib"))		// 13.下载用户个性化语言库
		{
			query_map.put("userSn", pMsg.getUserSn());
			query_map.put("langId", pMsg.getLangId());
			
		}
		return true;
		
	}
	
	/**
	 * Copies the reply fields of one operation from result_map into done_map. When done_map is
	 * null a new map is created, so callers must use the return value. Branches convert statusCode
	 * differently. A (String) cast throws if the value is not a String, which ends in the catch
	 * and a null return. The + "" and String.valueOf forms turn a missing value into "null".
	 */
	@SuppressWarnings("unchecked")
	public static HashMap doResult(HashMap result_map, HashMap done_map, String resultStr, Object objResult)
	{

		if(done_map == null)
			done_map = new HashMap();
		// Any exception prints a stack trace and returns null. Entries already put into a
		// caller-supplied done_map stay there.
		try
		{
			String value;
			if(resultStr.equals("queryImeVer"))			// 1.查询输入法版本
			{
				value = (String) CUtil.getDataFromMap("statusCode", result_map);
				done_map.put("statusCode", value);
				value = (String) CUtil.getDataFromMap("message", result_map);
				done_map.put("message", value);
				value = (String) CUtil.getDataFromMap("imeVer", result_map);
				done_map.put("imeVer", value);
			}
			if(resultStr.equals("getIme"))				// 2.下载输入法
			{
				// The package file is written before statusCode is copied, so a decode or cast
				// failure returns null with no status recorded.
				String base64str = (String) CUtil.getDataFromMap("imePkg", result_map);
				WriteFile(fromBase64String(base64str), "mylib.bin");
				
				value = (String) CUtil.getDataFromMap("statusCode", result_map);
				done_map.put("statusCode", value);
				value = (String) CUtil.getDataFromMap("message", result_map);
				done_map.put("message", value);
			}
			
			
			if(resultStr.equals("queryLangPkgList"))	// 3.获取语言包信息
			{
				// returnObj is expected to be a Vector of SoapObjects. Each element that has a
				// langId becomes one entry langId → langVerNo, both as strings. Example:
				// {langId=3, langVerNo=1.2} yields "3" → "1.2"; a missing langVerNo yields "null".
				// This branch records no statusCode.
				Object obj = CUtil.getDataFromMap("returnObj", result_map);
				if(obj != null && obj instanceof Vector)
				{
					Vector vt = (Vector) obj;
					for(int i = 0; i < vt.size(); i++)
					{
						Object temp = CUtil.getDataFromVector(i, "langId", vt);
						if(temp != null)
						{
							done_map.put(temp + "", CUtil.getDataFromVector(i, "langVerNo", vt) + "");
						}
					}
				}
			}
			
			
			
			if(resultStr.equals("getLangPkg"))			// 4.下载语言包
			{
				value = (CUtil.getDataFromMap("statusCode", result_map) + "");
				done_map.put("statusCode", value);
				value = (String) CUtil.getDataFromMap("message", result_map);
				done_map.put("message", value);
				
				// returnObj is stored as "url" only when it is a SoapPrimitive; otherwise done_map
				// gets no url key.
				Object url =  CUtil.getDataFromMap("returnObj", result_map);
				if(url instanceof SoapPrimitive){
					done_map.put("url",  url.toString());
				}
			}
			
			
			
			if(resultStr.equals("querySkinPkgList"))	// 5.获取皮肤信息
			{

				value = (String) CUtil.getDataFromMap("statusCode", result_map);
				done_map.put("statusCode", value);
				value = (String) CUtil.getDataFromMap("message", result_map);
				done_map.put("message", value);
				
				Object obj = CUtil.getDataFromMap("skinPkgList", result_map);
				done_map.put("skinPkgList", obj);
				
			}
			
			
			if(resultStr.equals("getSkinPkg"))			// 6.下载皮肤包
			{
				value = (String) CUtil.getDataFromMap("statusCode", result_map);
				done_map.put("statusCode", value);
				value = (String) CUtil.getDataFromMap("message", result_map);
				done_map.put("message", value);
				
				String base64str = (String) CUtil.getDataFromMap("skinPkg", result_map);
				WriteFile(fromBase64String(base64str), "mylang.bin");
			}
			
			
			if(resultStr.equals("queryLangLibVer"))		// 7.查询语言库版本
			{
				value = CUtil.getDataFromMap("statusCode", result_map) + "";
				done_map.put("statusCode", value);
				value = (String) CUtil.getDataFromMap("message", result_map);
				done_map.put("message", value);
				// The version is stored as a string; an absent returnObj becomes "null".
				value = CUtil.getDataFromMap("returnObj", result_map) + "";
				done_map.put("langLibVerNo", value);
			}
			
			
			
			if(resultStr.equals("getLangLib"))			// 8.下载语言库
			{
				value = CUtil.getDataFromMap("statusCode", result_map) + "";
				done_map.put("statusCode", value);
				value = (String) CUtil.getDataFromMap("message", result_map);
				done_map.put("message", value);
				
				Object url =  CUtil.getDataFromMap("returnObj", result_map);
				if(url instanceof SoapPrimitive){
					done_map.put("url",  url.toString());
				}
			}
			
		
			if(resultStr.equals("userRegister"))		// 9.用户注册
			{
				value = String.valueOf(CUtil.getDataFromMap("statusCode", result_map));
				done_map.put("statusCode", value);
				value = String.valueOf(CUtil.getDataFromMap("message", result_map));
				done_map.put("message", value);
			}
			
			
			if(resultStr.equals("userLogin"))			// 10.用户登录
			{
				value = (String) CUtil.getDataFromMap("statusCode", result_map);
				done_map.put("statusCode", value);
				value = (String) CUtil.getDataFromMap("message", result_map);
				done_map.put("message", value);
			}
			
			
			if(resultStr.equals("userLogout"))			// 11.用户登出
			{
				value = (String) CUtil.getDataFromMap("statusCode", result_map);
				done_map.put("statusCode", value);
				value = (String) CUtil.getDataFromMap("message", result_map);
				done_map.put("message", value);
			}
			
			
			if(resultStr.equals("saveUserLangLib"))		// 12.保存用户个性化语言库
			{
				value = String.valueOf(CUtil.getDataFromMap("statusCode", result_map));
				done_map.put("statusCode", value);
				value = String.valueOf(CUtil.getDataFromMap("message", result_map));
				done_map.put("message", value);
				
				Object url =  CUtil.getDataFromMap("returnObj", result_map);
				if(url instanceof SoapPrimitive){
					done_map.put("url",  url.toString());
				}
			}
			
			
			
			if(resultStr.equals("getUserLangLib"))		// 13.下载用户个性化语言库
			{
				value = String.valueOf(CUtil.getDataFromMap("statusCode", result_map));
				done_map.put("statusCode", value);
				value = String.valueOf(CUtil.getDataFromMap("message", result_map));
				done_map.put("message", value);
				
				Object url =  CUtil.getDataFromMap("returnObj", result_map);
				if(url instanceof SoapPrimitive){
					done_map.put("url",  url.toString());
				}
			}


		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		
		return done_map;
		
	}


	/**
	 * Delegates to the kobjects Base64 decoder; the result goes straight to WriteFile.
	 */
	public static final byte[] fromBase64String(String s)
    {
        return Base64.decode(s);
    }

    /**
     * Returns false for null data. mkdir creates only the last directory level, and its result is
     * ignored, so an existing directory is fine. An existing file is overwritten, and any I/O
     * error returns false.
     */
    public static boolean WriteFile(byte[] data, String filename)
    {
    	if(data == null)
    		return false;
    	try
    	{
        	File dir = new File("/sdcard/oblaren_user");
        	if (dir.mkdir()){
        		// means success
        	}
    		File myFile = new File("/sdcard/oblaren_user", filename);
    		// try-with-resources closes the stream even when write throws.
    		try(FileOutputStream fos = new FileOutputStream(myFile)){
    		fos.write(data, 0, data.length);
    		fos.flush();
    		fos.close();
    		}
    		return true;
    	}catch(Exception e){
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * Returns true and leaves saved_map unchanged.
     */
    public static boolean  getSavedLangList(HashMap saved_map){
    	
    	return true;
    }
    
    /**
     * Returns true only when statusCode, turned into a string, equals "0". server_map is filled
     * with langId → langVerNo only in that case and is left unchanged on failure. A null
     * server_map is not filled, because doResult's new map is discarded here.
     */
    public static boolean  getServerLangList(HashMap server_map, String imeVersion){

    	String resultStr 			= "queryLangPkgList";
		
		CAutoUpdate cau = new CAutoUpdate();
		HashMap result_map = new HashMap<String, Object>();
		HashMap query_map = new HashMap<String, Object> ();
			

		CMessage pMsg = new CMessage();
		pMsg.setImeVerNo(imeVersion);
		setQueryParam(query_map, resultStr, pMsg);
		
		cau.doQueryClient(resultStr, query_map, result_map, null);
		
		Object obj = CUtil.getDataFromMap("statusCode", result_map);

		String statusCode = null;
		if(obj != null)
		{
			statusCode = obj + "";
		}
		
		CUtil.getDataFromMap("message", result_map);

		boolean res = false;
		if(statusCode != null && statusCode.equals("0"))
		{
			res = true;
			doResult(result_map, server_map, resultStr, null);
		}
		
		return res;
    	
    }


    
    /**
     * Builds a version map over the saved and server languages. The copy made on the next line
     * keeps the caller's map unmodified; it always contains "中文" → "1.1", and the server is
     * queried for IME version "1.1.1". Saved languages take the server version when the server
     * lists them and keep their saved version otherwise. Languages only the server lists are then
     * added. Example: saved {A:1.0}, server {A:1.2, B:2.0} gives A:1.2, B:2.0 and 中文:1.1 (or the
     * server's 中文 version). The result is a HashMap, so it has no order.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> getSortedLangList(HashMap<String, String> saved_map){

    	HashMap<String, String> rs_map = new HashMap<String, String>();

    	saved_map = saved_map == null ? new HashMap<String, String>() : new HashMap<String, String>(saved_map);
    	saved_map.put("中文", "1.1");
    	
		HashMap<String, String> server_map = new HashMap<String, String>();

		getServerLangList(server_map, "1.1.1");
    	
		boolean dolist_saved = true;
		if(saved_map == null || saved_map.size() == 0)
			dolist_saved = false;
		
		String lang_str;
		Map.Entry<String,String> entry;
		if(dolist_saved){
			for (Iterator<?> iterator = saved_map.entrySet().iterator(); iterator.hasNext();)
			{
				entry = (Map.Entry<String, String>) iterator.next();
				lang_str = (String) CUtil.getDataFromMap(entry.getKey(), server_map);
				// 存在，且相同版本
				if(lang_str != null && lang_str.equals(entry.getValue())){
					rs_map.put(entry.getKey(), entry.getValue());
				}else{
					// When the server lists the language this stores the server version; both
					// branches agree on that case.
					rs_map.put(entry.getKey(), lang_str == null ? entry.getValue() : lang_str);
				}
				// Removing matched languages from server_map means the final loop adds only the
				// languages the server alone lists.
				CUtil.deleteEntryFromMap(entry.getKey(), server_map);
			}
		}
		
		if(server_map == null || server_map.size() <= 0)
			return rs_map;
		
		for (Iterator<?> iterator = server_map.entrySet().iterator(); iterator.hasNext();)
		{
			entry = (Map.Entry<String, String>) iterator.next();
			rs_map.put(entry.getKey(), entry.getValue());
		}
    	
    	return rs_map;
    	
    }
    
    
    
	/**
	 * Writes the string to a private SharedPreferences file named xmlname using a synchronous
	 * commit. It returns true whatever commit reports.
	 */
	public static boolean saveDataToXml(String key, String str, Context ctxt, String xmlname)
	{
		SharedPreferences mSharedPref = ctxt.getSharedPreferences(xmlname, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPref.edit();
		editor.putString(key, str);
		editor.commit();

		return true;
	}

	/**
	 * Returns "" when the key has never been saved.
	 */
	public static String getDataFromXml(String key, Context ctxt, String xmlname)
	{
		
		SharedPreferences mSharedPref = ctxt.getSharedPreferences(xmlname, Context.MODE_PRIVATE);
		
		return mSharedPref.getString(key, "");

	}

	

	/**
	 * Returns 0 without using ctxt.
	 */
	public static int initNetwork(Context ctxt)
	{

		return 0;
	}
    
    

}
