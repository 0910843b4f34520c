/*
 * Reports how a key press was handled through one shared instance whose two flags are static. Each
 * getInstance call overwrites both flags, so a reference kept from an earlier call reads the
 * newest values; read them before the next call.
 */
package com.oblaren.gbime;

/**
 * 用来记录按键处理结果
 */
public final class ResultOnKey{

    //标识按键之后是否需要刷新输入框
    private static boolean needRefreshInputView;

    //标记是否可以继续
    private static boolean needContinue;

    public boolean needRefreshInputView(){
        return needRefreshInputView;
    }

    public boolean needContinue(){
        return needContinue;
    }
    private static ResultOnKey mInstance = null;

    public static ResultOnKey getInstance(boolean needRefreshInputView, boolean needContinue) {
        if (mInstance == null)
            mInstance = new ResultOnKey();

        ResultOnKey.needRefreshInputView = needRefreshInputView;
        ResultOnKey.needContinue = needContinue;

        return mInstance;
    }
}
