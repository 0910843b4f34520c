/*
 * Holds int constants for a Latin-word engine: status codes where 0 means success and every
 * failure is negative, limits on lengths and counts, word-lookup states and output option values.
 * The class is final and holds only static final ints, read by name.
 */
package com.oblaren.gbime.engine;

public final class GBLatinEngineDefine {

	// 错误码定义
	public static final int EBEN_OK									= 0;
	/**
	 * EBEN_NULL shares the value 0 with EBEN_OK, so a returned 0 cannot tell the two apart.
	 */
	public static final int EBEN_NULL								= 0;
	public static final int EBEN_FAILED								= -1;
	public static final int EBEN_NOTINIT							= -2;
	public static final int EBEN_PEBIS_NULL							= -3;
	public static final int EBEN_INVALID_INPUT_LEN					= -4;
	public static final int EBEN_INVALID_DESIRE_LEN					= -5;
	public static final int EBEN_INVALID_STATUS						= -7;
	public static final int EBEN_NO_MATCH							= -8;
	public static final int EBEN_INVALID_INVOKE						= -9;
	public static final int EBEN_NO_WORD							= -10;
	public static final int EBEN_INVALID_DESIRE						= -12;
	public static final int EBEN_INVALID_DESIRE_COUNT				= -13;
	public static final int EBEN_NO_DATA_FILE						= -14;
	public static final int EBEN_INVALID_DATA_FORMAT				= -15;
	public static final int EBEN_FAILED_ALLOC_MEM					= -16;
	public static final int EBEN_CORRUPTED_DATA_FILE				= -17;
	public static final int EBEN_MISS_DATA							= -18;
	public static final int EBEN_INVALID_CHAR						= -19;
	public static final int EBEN_WORD_TOO_LONG						= -20;
	public static final int EBEN_NULL_WORD							= -21;
	public static final int EBEN_SH_NO_SPACE						= -22;
	public static final int EBEN_WORD_EXISTS						= -23;
	public static final int EBEN_INVALID_VALIDCHAR					= -24;
	public static final int EBEN_DATA_MISMATCH						= -25;
	public static final int EBEN_SH_BUFFER_TO_SMALL					= -26;
	public static final int EBEN_SH_CORRUPT_DATA					= -27;
	public static final int EBEN_SH_INVALID_ADDRESS					= -28;
	public static final int EBEN_SH_NOT_INIT						= -30;
	public static final int EBEN_SH_INVALID_WORD					= -32;
	public static final int EBEN_SH_SPACE_NOT_ENOUGH				= -33;
	public static final int EBEN_SH_DUPLICATE						= -34;
	public static final int EBEN_SH_PHRASE_INVALID_LENGTH			= -35;
	public static final int EBEN_DATA_MISMATCH_NEED_FREQ			= -36;
	public static final int EBEN_DATA_MISMATCH_DONT_NEED_FREQ		= -37;
	public static final int EBEN_DATA_MISMATCH_NEED_26				= -38;
	public static final int EBEN_TEST_IS_MAX_COUNT					= -100;
	/**
	 * EBEN_INVALID_INDEX and EBEN_TEST_IS_MAX_COUNT both equal -100, so they cannot sit as
	 * separate case labels in one switch.
	 */
	public static final int EBEN_INVALID_INDEX						= -100;

	
	/**
	 * Limits: input length is at most 31, with ten candidates and ten desire entries, each desire
	 * up to 255 long.
	 */
	public static final int EN_INPUT_MAX_LEN						= 31;
	public static final int EN_CANDIDATE_MAX_COUNT					= 10;
	public static final int EN_MAX_DESIRE_COUNT						= 10;
	public static final int EN_MAX_DESIRE_LEN						= 255;
	//word exist status
    public static final int EN_WORD_NO_EXISTS                       = 0;
    /**
     * The four lookup results are distinct, so a result can be matched exactly; EN_WORD_INVALID is
     * the only negative one.
     */
    public static final int EN_WORD_EXISTS_AS_HEADER                = 1;
    public static final int EN_WORD_EXISTS                          = 2;
    public static final int EN_WORD_INVALID                         = -1;
    
    public static final int EN_STATUS_SELF_HELP                     = 1;
    
    /**
     * Case modes use even values from 0 to 12, all inside the 14 mask EN_OPTION_OUTPUT_FLAG, so
     * (value & 14) recovers the mode; for example, CAPITAL 4 is binary 0100.
     */
    public static final int EN_OPTION_OUTPUT_NORMAL                 = 0;
    public static final int EN_OPTION_OUTPUT_FCC                    = 2;
    public static final int EN_OPTION_OUTPUT_TOGGLE_FCC             = 8;
    public static final int EN_OPTION_OUTPUT_CAPITAL                = 4;
    public static final int EN_OPTION_OUTPUT_LOWER                  = 6;
    
    public static final int EN_OPTION_OUTPUT_FLAG                   = 14;
    public static final int EN_OPTION_OUTPUT_CAPITAL_CHAR           = 10;
    public static final int EN_OPTION_OUTPUT_LOWER_CHAR             = 12;
  
    /**
     * 64 and 32 lie outside the 14 mask, so OR-ing one with a case mode keeps the mode readable:
     * 64 | 4 = 68, and 68 & 14 = 4.
     */
    public static final int EN_OPTION_OUTPUT_NUM_CAND               = 64;
    public static final int EN_OPTION_OUTPUT_CHAR_ARRAY             = 32;
    
    public static final int EN_WORD_MAX_LEN                         = 31;
    /**
     * Each EN_OUTPUT_* constant repeats the number of the matching EN_OPTION_OUTPUT_* constant, so
     * either name yields the same int.
     */
    public static final int EN_OUTPUT_NORMAL                        = 0;
    public static final int EN_OUTPUT_FCC                           = 2;
    public static final int EN_OUTPUT_TOGGLE_FCC                    = 8;
    public static final int EN_OUTPUT_CAPITAL                       = 4; 
    public static final int EN_OUTPUT_LOWER                         = 6;

    
    //option
    public static final int EN_OPTION_DONT_ADD_HEADER                 = 16;
    public static final int EN_OPTION_DONT_ADJUST_CHAR_ORDER          = 1;

};
