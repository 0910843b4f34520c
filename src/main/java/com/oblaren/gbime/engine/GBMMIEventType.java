/*
 * Names int event codes in two contiguous runs: one from In_Null at 0x00 and one from Out_Null at
 * 0x80. Each run ends with a _Max value one past its last code.
 */
package com.oblaren.gbime.engine;

/**
 * MMI 事件类型
 *
 */
public class GBMMIEventType {

    public final static int In_Null = 0x00;
    public final static int In_Init = 0x01;
    public final static int In_ChgInputMode = 0x02;
    public final static int In_Key = 0x03;
    public final static int In_Deinit = 0x04;
    public final static int In_ReSet = 0x05;
    public final static int In_GetAssociate = 0x06;
    public final static int In_ReSearch = 0x07;
    public final static int In_SetLatinEngineOption = 0x08;
    public final static int In_SetPinYinIndex = 0x09;
    public final static int In_SelCandidate = 0x0A;
    public final static int In_Check_InitData_Size = 0x0B;
    public final static int In_Check_GBMMIGlobals_Size = 0x0C;
    public final static int In_Cand_CanPageDown = 0x0D;
    public final static int In_Cand_CanPageUp = 0x0E;
    /**
     * In_Max (0x0F) equals the count of In_ codes before it, 0x00 to 0x0E, so it can serve as an
     * exclusive upper bound in a range check.
     */
    public final static int In_Max = 0x0F;
    public final static int Out_Null = 0x80;
    public final static int Get_Input_Str = 0x81;
    public final static int Add_ShPhrase = 0x82;
    public final static int Delete_ShPhrase = 0x83;
    public final static int Start_SearchShPhrase = 0x84;
    public final static int Get_Next_ShPhrase = 0x85;
    public final static int PinYin_NextPage = 0x86;
    public final static int PinYin_PrevPage = 0x87;
    public final static int Open_Symbol_Inputmod = 0x88;
    public final static int Close_Symbol_Inputmod = 0x89;
    public final static int Chinese_DIALECT = 0x8a;
	/**
	 * Out_Max is 0x8B, one past Chinese_DIALECT; the run starting at Out_Null (0x80) holds 11
	 * codes.
	 */
	public final static int Out_Max = 0x8B;
}
