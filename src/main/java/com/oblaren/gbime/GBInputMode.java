package com.oblaren.gbime;

/**
 * Define the input mode that the gb ime system supports
 */
public class GBInputMode {
    /**
     * Invalid input mode
     */
    public static final int Null = 0;
    /**
     * Pinyin input mode
     */
    public static final int Chn_Pinyin = 1;
    /**
     * Stroke input mode
     */
    public static final int Chn_Stroke = 2;
    /**
     * Yin and Stroke input mode
     */
    public static final int Chn_YinStroke = 3;
    /**
     * Zhuyin phonetic symbol
     */
    public static final int Chn_BoPoMoFo = 4;
    /**
     * Cangjie input mode
     */
    public static final int Chn_CangJie = 5;
    /**
     * Smart alphabet input mode
     */
    public static final int SmartLatin = 6;
    /**
     * Upper case and lower case string input type
     */
    public static final int Character = 7;
    /**
     * Numeric input type
     */
    public static final int Number = 8;
    /**
     * Pure lower case string input type
     */
    public static final int Character_LowCase = 9;
    /**
     * Pure upper case string input type
     */
    public static final int Character_UpCase = 10;
    /**
     * Korean input type
     */
    public static final int Korean = 11;
    /**
     * Mixed handwriting input type
     */
    public static final int HandWrite_Mixed = 12;
    /**
     * Numberhandwriting input type
     */
    public static final int HandWrite_Number = 13;
    /**
     * Alphabet handwriting input type
     */
    public static final int HandWrite_Abc = 14;
    /**
     * the maximum input type
     */
    public static final int Max = HandWrite_Abc;
}
