package com.oblaren.gbime;

/**
 * 当进行清空按键行为时可以接收到的事件。
 */
public interface OnResetGBImeListener {
    /**
     * 当输入法准备清空时执行
     */
	void onPrepareReset();
}
