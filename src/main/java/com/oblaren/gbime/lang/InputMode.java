/*
 * Integer codes for input modes, passed with a language id when switching the decoder's input
 * method; LanguageManager picks Chn_Pinyin for Chinese, Chn_BoPoMoFo for Taiwan and SmartLatin for
 * the rest.
 */
package com.oblaren.gbime.lang;

public final class InputMode
{
	public static final int Null = 0x0000;
	
	public static final int Chn_Pinyin = 0x0001;
	public static final int Chn_Stroke = 0x0002;
	public static final int Chn_YinStroke = 0x0003;
	public static final int Chn_BoPoMoFo = 0x0004;
	public static final int Chn_CangJie = 0x0005;
	
	public static final int SmartLatin = 0x0006;
	
	public static final int Character = 0x0007;
	public static final int Number = 0x0008;
	public static final int Character_LowCase = 0x0009;
	public static final int Character_UpCase = 0x000a;
	
	public static final int Korean = 0x000b;
	
	public static final int HandWrite_Mixed = 0x000c;
	public static final int HandWrite_Number = 0x000d;
	public static final int HandWrite_Abc = 0x000e;
	
	public static final int Symbol = 0x000f;
	/**
	 * Max equals Symbol, so the codes run from Null (0) to Max (15) with no gaps.
	 */
	public static final int Max = 0x000f;
}
