package com.oblaren.gbime.engine;

/**
 * 按键枚举
 */
public class GBMMIKey {
	/**
	 * Printable keys reuse their ASCII codes, so a char value can be passed directly as a key.
	 * Virtual, long-press and Thai keys use 128 and above, which keeps them clear of those codes.
	 */
	public static final int KEY_NULL           =  0; // 不可捕捉的按键
	public static final int KEY_0              = 48; // 表示 0  与 AscII 0  编码一致
	public static final int KEY_1              = 49; // 表示 1  与 AscII 1  编码一致
	public static final int KEY_2              = 50; // 表示 2  与 AscII 2  编码一致
	public static final int KEY_3              = 51; // 表示 3  与 AscII 3  编码一致
	public static final int KEY_4              = 52; // 表示 4  与 AscII 4  编码一致
	public static final int KEY_5              = 53; // 表示 5  与 AscII 5  编码一致
	public static final int KEY_6              = 54; // 表示 6  与 AscII 6  编码一致
	public static final int KEY_7              = 55; // 表示 7  与 AscII 7  编码一致
	public static final int KEY_8              = 56; // 表示 8  与 AscII 8  编码一致
	public static final int KEY_9              = 57; // 表示 9  与 AscII 9  编码一致
	public static final int KEY_Dot            = 46; // 表示 .  与 AscII .  编码一致
	public static final int KEY_Star           = 42; // 表示 *  与 AscII *  编码一致
	public static final int KEY_Sharp          = 35; // 表示 #  与 AscII #  编码一致
	public static final int KEY_AT             = 64; // 表示 @  与 AscII @  编码一致
	public static final int KEY_ThaiStar       =151; // 泰文 * 键
	public static final int KEY_ThaiSharp      =152; // 泰文 # 键
	public static final int KEY_Wild_Char      =150; // 泰文专用通配符按键
	public static final int KEY_TuchScreen_Up  =148; // 触屏按键
	public static final int KEY_TuchScreen_Down=149; // 触屏按键
	/*
	 * 虚拟功能按键
	 */
	public static final int KEY_Left            =139; // <
	public static final int KEY_Right           =140; // >
	public static final int KEY_Up              =141; // ↑
	public static final int KEY_Down            =142; // ↓
	public static final int KEY_OK              =143; // OK 按键
	public static final int KEY_Back            =144; // 退格按键, Backspace
	public static final int KEY_Return          =145; // 回车/发送
	public static final int KEY_Page_Up         =146; // 上一页
	public static final int KEY_Page_Down       =147; // 下一页
	public static final int KEY_Num             =153; // 数字和标点
	
	/**
	 * 128 is the lowest function code. Long presses start right after it at 129.
	 */
	public static final int KEY_Func_Null       =128; // 功能键占位值

	/**
	 * Each long press is its short key plus 81 for digits 0 to 9. For example, KEY_1 49 + 81 =
	 * 130, and KEY_0 48 + 81 = 129.
	 */
	public static final int KEY_1L=130; // Long press
	public static final int KEY_2L=131; // Long press
	public static final int KEY_3L=132; // Long press
	public static final int KEY_4L=133; // Long press
	public static final int KEY_5L=134; // Long press
	public static final int KEY_6L=135; // Long press
	public static final int KEY_7L=136; // Long press
	public static final int KEY_8L=137; // Long press
	public static final int KEY_9L=138; // Long press
	public static final int KEY_0L=129; // KEY_0 的长按
}
