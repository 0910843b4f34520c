/*
 * Declares the nested callback through which a dialog or view reports an action id plus a string
 * parameter to its owner.
 */
package com.oblaren.gbime.update.ui;

public interface IDlg {



  /**
   * 状态改变接口(数据传输部分返回参数)
   */
  public interface OnClickChangedListener {
    /**监听按键动作
     * @param para 返回参数
     * @param action_id　动作编号
     */
    public void clickChanged(String para,int action_id);
  }



}
