package com.motorola.inputmethod.base;

import com.motorola.inputmethod.base.IMimsBase;

/** What a plug-in (MIMSBase) asks of the switcher that loads it. */
interface ISwitcher {
    void setIMimsBase(IMimsBase base);
    boolean iIsKeyEnabled(int keyCode);
    int iGetInputMethodCfgInt(String key);
    boolean iGetInputMethodCfgBool(String key);
    String iGetInputMethodCfgString(String key);
    long[] iGetVibratePattern();
    boolean iSupportCandybar();
    boolean iIsOMSPlatform();
    void iImplPopupInputModeDlg(String from);
    void iSelectLayout(String from);
    int iGetMetaState(int flag);
}
