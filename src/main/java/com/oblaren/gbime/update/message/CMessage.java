/*
 * Holds the values exchanged with the update service: user name, password and serial number,
 * version numbers for the IME and language data, a language id, the user's word library as bytes,
 * and downloaded bytes. Every field starts null. The setters store references as given, so byte
 * arrays stay shared with the caller.
 */
package com.oblaren.gbime.update.message;

public class CMessage {
	private String userName = null;
	private String userPwd = null;
	private String userSn = null;
	private String imeVerNo = null;
	private String langVerNo = null;
	private String langId = null;
	private String langLibVerNo = null;
	private byte [] userLangLib = null;
	/**
	 * Public with no accessor; CDownloader.doStart(CMessage) fills it, and callers read it
	 * directly.
	 */
	public byte[] trans_array = null;  //下载得到的数据
	
	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	/**
	 * @return the userPwd
	 */
	public String getUserPwd() {
		return userPwd;
	}
	/**
	 * @param userPwd the userPwd to set
	 */
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
	
	public void setLangId(String langId){
		this.langId = langId;
	}
	public String getLangId(){
		return langId;
	}
	
	public void setLangLibVerNo(String langLibVerNo){
		this.langLibVerNo = langLibVerNo;
	}
	public String getLangLibVerNo(){
		return langLibVerNo;
	}
	
	public String getUserSn() {
		return userSn;
	}
	public void setUserSn(String userSn) {
		this.userSn = userSn;
	}
	public byte[] getUserLangLib() {
		return userLangLib;
	}
	public void setUserLangLib(byte[] userLangLib) {
		this.userLangLib = userLangLib;
	}
	public void setImeVerNo(String imeVerNo) {
		this.imeVerNo = imeVerNo;
	}
	public String getImeVerNo() {
		return imeVerNo;
	}
	public void setLangVerNo(String langVerNo) {
		this.langVerNo = langVerNo;
	}
	public String getLangVerNo() {
		return langVerNo;
	}	

}
