/*
 * Callbacks that network and download code use to drive the update screens: retry prompts, success
 * and cancel handling, a shared cancel flag, and a hand-off of the HTTP transport in use.
 */
package com.oblaren.gbime.update.ui;

import com.oblaren.gbime.update.ksoap.HttpTransportSE;

import java.util.HashMap;

/**
 * 用户动作
 */
public
interface IUserAction
{
  public int  doBack();
  public int  doDownload(HashMap listMap, String selectTitle);

  public int  doCheckSelected();

  public int  doTryAgain(String msg);

  public int  doShowList();

  public int  doDownSuccess();

  public void doCanceled();

  public boolean isIf_cancel();

  public void setIf_cancel(boolean if_cancel);

  /**
   * 传递网络连接引用
   */
  public void setUrlConnection(HttpTransportSE httpt);
}
