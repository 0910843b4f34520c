package com.oblaren.gbime.engine;

/**
 * 
 * 文件名: GBMMIReturn.java
 * 摘要  : 返回值枚举
 */
public class GBMMIReturn {
	public static final int OK         =0; // 成功
	public static final int Ignored    =1; // 被无视

	/**
	 * Codes from 16 up are errors. 0 and 1 are both non-error outcomes, so callers must not treat
	 * any nonzero code as a failure.
	 */
	public static final int Failed                  = 16;
	public static final int EngineNotInit      = 17; // 引擎未初始化
	public static final int NoEngine                = 18;
	public static final int NullEvent               = 19;
	public static final int InvalidEventType        = 20;
	public static final int NullInitData            = 21;
	public static final int InvalidInputMode        = 22;
	public static final int UnsupportedLanguageType = 23;
	public static final int InvalidKeyType          = 24;
	public static final int InvalidKey              = 25;

	public static final int Chn_Begin          = 33; // Chinese encoding begin
	public static final int Latin_Begin        = 34; // Latin encoding begin
	public static final int Chn_Init_Only      = 36; // 错误: 不得在 Latin 已经 Begin 后初始化 Cht 数组 
	public static final int Init_ArraySize_OutOfRange=37; // 错误: 初始化的数组大小超出限制 

	/**
	 * 35 fills the gap between Latin_Begin 34 and Chn_Init_Only 36. Codes are not declared in
	 * numeric order.
	 */
	public static final int Latin_Init_Only    = 35; // 错误: 不得在 Chn 已经 Begin 后初始化 Latin 数组 

	public static final int MMIConfigError     = 38;

}
