/*
 * Repeats the output option values from GBLatinEngineDefine with the same numbers, and adds
 * single-bit pinyin fuzzy-match flags.
 */
package com.oblaren.gbime.engine;

public final class GBMMIOption {
	public static final int EN_OPTION_OUTPUT_NORMAL                 = 0;
	public static final int EN_OPTION_OUTPUT_FCC                    = 2;
	public static final int EN_OPTION_OUTPUT_TOGGLE_FCC             = 8;
	public static final int EN_OPTION_OUTPUT_CAPITAL                = 4;
	public static final int EN_OPTION_OUTPUT_LOWER                  = 6;

	public static final int EN_OPTION_OUTPUT_FLAG                   = 14;
	public static final int EN_OPTION_OUTPUT_CAPITAL_CHAR           = 10;
	public static final int EN_OPTION_OUTPUT_LOWER_CHAR             = 12;

	public static final int EN_OPTION_OUTPUT_NUM_CAND               = 64;
	public static final int EN_OPTION_OUTPUT_CHAR_ARRAY             = 32;

	//拼音模糊音
	public static final int PINYIN_FUZZY_H_F                    = 0x08; //F、H
	public static final int PINYIN_FUZZY_N_L                    = 0x10; //N、L
	public static final int PINYIN_FUZZY_NG_N                   = 0x20; //NG、N
	public static final int PINYIN_FUZZY_XH_X                   = 0x40; //XH、X
	public static final int PINYIN_FUZZY_K_G                    = 0x80; //K、G
};
