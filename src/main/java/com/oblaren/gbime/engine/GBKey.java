/*
 * Defines the key codes the input method passes around, as short or int constants, plus three
 * static helpers that map or classify them. Digits, letters and four English symbols carry their
 * ASCII values, and the phonetic keys carry the code point of the symbol they type. Function, mode
 * and candidate keys sit in the 0x1001 to 0x2001 range and at 0x9001 to 0x9012.
 * virtualToPhysicalKey turns a key into an Android KeyEvent key code, virtualToGBMMIKey turns it
 * into a second code set, and IsPunctuationKey tests a character against a fixed list; the class
 * holds no state.
 */
package com.oblaren.gbime.engine;

public class GBKey {
    /**
     * Digit codes are contiguous, so KEY_0 + n is digit n (for example KEY_0 + 7 = 0x37 = KEY_7),
     * and the range test KEY_0 <= key && key <= KEY_9 covers all ten.
     */
    public static final short  KEY_0         = 0x30;  //  '0'
    public static final short  KEY_1         = 0x31;  //  '1'
    public static final short  KEY_2         = 0x32;  //  '2'
    public static final short  KEY_3         = 0x33;  //  '3'
    public static final short  KEY_4         = 0x34;  //  '4'
    public static final short  KEY_5         = 0x35;  //  '5'
    public static final short  KEY_6         = 0x36;  //  '6'
    public static final short  KEY_7         = 0x37;  //  '7'
    public static final short  KEY_8         = 0x38;  //  '8'
    public static final short  KEY_9         = 0x39;  //  '9'

    //  26 letters are the same as their ASCII
    public static final short  KEY_LC_A      = 0x61;  //  'a'
    /**
     * The lower-case block runs without gaps from 0x61 to 0x7a, so the i-th letter is KEY_LC_A +
     * i; virtualToPhysicalKey keeps that same offset when it maps letters onto key codes 29 to 54.
     */
    public static final short  KEY_LC_B      = 0x62;  //  'b'
    public static final short  KEY_LC_C      = 0x63;  //  'c'
    public static final short  KEY_LC_D      = 0x64;  //  'd'
    public static final short  KEY_LC_E      = 0x65;  //  'e'
    public static final short  KEY_LC_F      = 0x66;  //  'f'
    public static final short  KEY_LC_G      = 0x67;  //  'g'
    public static final short  KEY_LC_H      = 0x68;  //  'h'
    public static final short  KEY_LC_I      = 0x69;  //  'i'
    public static final short  KEY_LC_J      = 0x6a;  //  'j'
    public static final short  KEY_LC_K      = 0x6b;  //  'k'
    public static final short  KEY_LC_L      = 0x6c;  //  'l'
    public static final short  KEY_LC_M      = 0x6d;  //  'm'
    public static final short  KEY_LC_N      = 0x6e;  //  'n'
    public static final short  KEY_LC_O      = 0x6f;  //  'o'
    public static final short  KEY_LC_P      = 0x70;  //  'p'
    public static final short  KEY_LC_Q      = 0x71;  //  'q'
    public static final short  KEY_LC_R      = 0x72;  //  'r'
    public static final short  KEY_LC_S      = 0x73;  //  's'
    public static final short  KEY_LC_T      = 0x74;  //  't'
    public static final short  KEY_LC_U      = 0x75;  //  'u'
    public static final short  KEY_LC_V      = 0x76;  //  'v'
    public static final short  KEY_LC_W      = 0x77;  //  'w'
    public static final short  KEY_LC_X      = 0x78;  //  'x'
    public static final short  KEY_LC_Y      = 0x79;  //  'y'
    public static final short  KEY_LC_Z      = 0x7a;  //  'z'

    /**
     * Each upper-case code is its lower-case partner minus 0x20, for example 0x61 - 0x20 = 0x41.
     * virtualToGBMMIKey passes these through unchanged, but virtualToPhysicalKey has no case for
     * them and returns -1.
     */
    public static final short  KEY_UC_A      = 0x41;  //  'A'
    public static final short  KEY_UC_B      = 0x42;  //  'B'
    public static final short  KEY_UC_C      = 0x43;  //  'C'
    public static final short  KEY_UC_D      = 0x44;  //  'D'
    public static final short  KEY_UC_E      = 0x45;  //  'E'
    public static final short  KEY_UC_F      = 0x46;  //  'F'
    public static final short  KEY_UC_G      = 0x47;  //  'G'
    public static final short  KEY_UC_H      = 0x48;  //  'H'
    public static final short  KEY_UC_I      = 0x49;  //  'I'
    public static final short  KEY_UC_J      = 0x4a;  //  'J'
    public static final short  KEY_UC_K      = 0x4b;  //  'K'
    public static final short  KEY_UC_L      = 0x4c;  //  'L'
    public static final short  KEY_UC_M      = 0x4d;  //  'M'
    public static final short  KEY_UC_N      = 0x4e;  //  'N'
    public static final short  KEY_UC_O      = 0x4f;  //  'O'
    public static final short  KEY_UC_P      = 0x50;  //  'P'
    public static final short  KEY_UC_Q      = 0x51;  //  'Q'
    public static final short  KEY_UC_R      = 0x52;  //  'R'
    public static final short  KEY_UC_S      = 0x53;  //  'S'
    public static final short  KEY_UC_T      = 0x54;  //  'T'
    public static final short  KEY_UC_U      = 0x55;  //  'U'
    public static final short  KEY_UC_V      = 0x56;  //  'V'
    public static final short  KEY_UC_W      = 0x57;  //  'W'
    public static final short  KEY_UC_X      = 0x58;  //  'X'
    public static final short  KEY_UC_Y      = 0x59;  //  'Y'
    public static final short  KEY_UC_Z      = 0x5A;  //  'Z'

    //  phonetic 26
    public static final short  KEY_PHONETIC_26_1        = 0x3105;  //  ㄅ
    /**
     * Keys 1 to 37 are consecutive code points, so KEY_PHONETIC_26_n is 0x3104 + n; for n = 10
     * that gives 0x310E. Every value stays below 0x7FFF, so no cast is needed to fit a short.
     */
    public static final short  KEY_PHONETIC_26_2        = 0x3106;  //  ㄆ
    public static final short  KEY_PHONETIC_26_3        = 0x3107;  //  ㄇ
    public static final short  KEY_PHONETIC_26_4        = 0x3108;  //  ㄈ
    public static final short  KEY_PHONETIC_26_5        = 0x3109;  //  ㄉ
    public static final short  KEY_PHONETIC_26_6        = 0x310A;  //  ㄊ
    public static final short  KEY_PHONETIC_26_7        = 0x310B;  //  ㄋ
    public static final short  KEY_PHONETIC_26_8        = 0x310C;  //  ㄌ
    public static final short  KEY_PHONETIC_26_9        = 0x310D;  //  ㄍ
    public static final short  KEY_PHONETIC_26_10       = 0x310E;  //  ㄎ
    public static final short  KEY_PHONETIC_26_11       = 0x310F;  //  ㄏ
    public static final short  KEY_PHONETIC_26_12       = 0x3110;  //  ㄐ
    public static final short  KEY_PHONETIC_26_13       = 0x3111;  //  ㄑ
    public static final short  KEY_PHONETIC_26_14       = 0x3112;  //  ㄒ
    public static final short  KEY_PHONETIC_26_15       = 0x3113;  //  ㄓ
    public static final short  KEY_PHONETIC_26_16       = 0x3114;  //  ㄔ
    public static final short  KEY_PHONETIC_26_17       = 0x3115;  //  ㄕ
    public static final short  KEY_PHONETIC_26_18       = 0x3116;  //  ㄖ
    public static final short  KEY_PHONETIC_26_19       = 0x3117;  //  ㄗ
    public static final short  KEY_PHONETIC_26_20       = 0x3118;  //  ㄘ
    public static final short  KEY_PHONETIC_26_21       = 0x3119;  //  ㄙ
    public static final short  KEY_PHONETIC_26_22       = 0x311A;  //  ㄚ
    public static final short  KEY_PHONETIC_26_23       = 0x311B;  //  ㄛ
    public static final short  KEY_PHONETIC_26_24       = 0x311C;  //  ㄜ
    public static final short  KEY_PHONETIC_26_25       = 0x311D;  //  ㄝ
    public static final short  KEY_PHONETIC_26_26       = 0x311E;  //  ㄞ
    public static final short  KEY_PHONETIC_26_27       = 0x311F;  //  ㄟ
    public static final short  KEY_PHONETIC_26_28       = 0x3120;  //  ㄠ
    public static final short  KEY_PHONETIC_26_29       = 0x3121;  //  ㄡ
    public static final short  KEY_PHONETIC_26_30       = 0x3122;  //  ㄢ
    public static final short  KEY_PHONETIC_26_31       = 0x3123;  //  ㄣ
    public static final short  KEY_PHONETIC_26_32       = 0x3124;  //  ㄤ
    public static final short  KEY_PHONETIC_26_33       = 0x3125;  //  ㄥ
    public static final short  KEY_PHONETIC_26_34       = 0x3126;  //  ㄦ
    public static final short  KEY_PHONETIC_26_35       = 0x3127;  //  ㄧ
    public static final short  KEY_PHONETIC_26_36       = 0x3128;  //  ㄨ
    public static final short  KEY_PHONETIC_26_37       = 0x3129;  //  ㄩ
    /**
     * Keys 38 to 41 are tone marks outside that run and are not in code-point order: 39 is 0x02CB
     * and 40 is 0x02CA, so no formula in n reaches them.
     */
    public static final short  KEY_PHONETIC_26_38       = 0x02C7;  //  ˇ
    public static final short  KEY_PHONETIC_26_39       = 0x02CB;  //  ˋ
    public static final short  KEY_PHONETIC_26_40       = 0x02CA;  //  ˊ
    public static final short  KEY_PHONETIC_26_41       = 0x02D9;  //  ˙

    //  function keys
    public static final short  KEY_SET                  = 0x1011;
    public static final short  KEY_MENU                 = 0x1012;
    public static final short  KEY_BACK                 = 0x1013;
    /**
     * KEY_SPACE (0x1014) lies below KEY_ENTER (0x1015) although it is declared after it. In this
     * class the order of declaration is not the order of value, so range tests must use the
     * numbers.
     */
    public static final short  KEY_ENTER                = 0x1015;
    public static final short  KEY_SPACE                = 0x1014;

    /**
     * Apart from Enter and Back, the separator is the only function key that virtualToGBMMIKey
     * maps to a non-zero code.
     */
    public static final short  KEY_SEPARATOR            = 0x1018;
    public static final short  KEY_SEAMLESS_HANDOFF     = 0x1019;
    public static final short  KEY_RETURN               = 0x101E;

    public static final short  KEY_SYMBOL_PAGE_UP       = 0x101C;
    public static final short  KEY_SYMBOL_PAGE_DOWN     = 0x101D;

    //  mode switch
    public static final short  KEY_TO_26                = 0x1016;

    /**
     * The 26-key switches occupy 0x100A to 0x1010 and the 9-key ones occupy 0x1001 to 0x1006.
     * KEY_CAP, KEY_COPY_PASTE and KEY_HAND_WRITE fill 0x1007 to 0x1009, so no two of these share a
     * value.
     */
    public static final short  KEY_TO_26_PINYIN         = 0x100A;
    public static final short  KEY_TO_26_STROKE         = 0x100B;
    public static final short  KEY_TO_26_ENGLISH        = 0x100C;
    public static final short  KEY_TO_26_LETTERS        = 0x100D;
    public static final short  KEY_TO_26_DIGITAL        = 0x100E;
    public static final short  KEY_TO_26_SYMBOL         = 0x100F;
    public static final short  KEY_TO_26_UC_LETTERS     = 0x1010;
    /**
     * KEY_PUNCTUATION alone uses 0x2001; IsPunctuationKey does not list it, so
     * IsPunctuationKey(KEY_PUNCTUATION) is false.
     */
    public static final short  KEY_PUNCTUATION          = 0x2001;

    public static final short  KEY_CAP                  = 0x1007;

    public static final short  KEY_TO_9                 = 0x1017;

    public static final short  KEY_TO_9_PINYIN          = 0x1001;
    public static final short  KEY_TO_9_STROKE          = 0x1002;
    public static final short  KEY_TO_9_ENGLISH         = 0x1003;
    public static final short  KEY_TO_9_LETTERS         = 0x1004;
    public static final short  KEY_TO_9_DIGITAL         = 0x1005;
    public static final short  KEY_TO_9_SYMBOL          = 0x1006;
    public static final short  KEY_COPY_PASTE           = 0x1008;

    //  Hand write
    public static final short  KEY_HAND_WRITE           = 0x1009;


    //  handwrite panel
    public static final short  KEY_HW_PANEL             = 0x1020;
    public static final short  KEY_KB_SWITCH            = 0x101F;

    //  Candidates
    public static final short  KEY_COPY                 = 0x1021;
    public static final short  KEY_CUT                  = 0x1022;
    public static final short  KEY_PASTE                = 0x1023;
    public static final short  KEY_DELETE               = 0x1024;
    public static final short  KEY_CLEAR                = 0x1025;
    public static final short  KEY_SEL_ALL              = 0x1027;
    public static final short  KEY_UNDO                 = 0x1026;
    public static final short  KEY_CAND_SYMBOL          = 0x1028;

    //  Hand write area
    public static final short  KEY_LEFT_HAND_WRITE      = 0x1029;
    public static final short  KEY_RIGHT_HAND_WRITE     = 0x102A;

    //  Candidate separator
    public static final short  KEY_CAND_SEPARATOR       = 0x102F;
    public static final short  KEY_HW_MIXED_INPUT       = 0x1031;
    public static final short  KEY_HW_CN_INPUT          = 0x1032;
    public static final short  KEY_HW_ENG_INPUT         = 0x1033;
    public static final short  KEY_HW_DIGITAL_INPUT     = 0x1034;
    /**
     * KEY_HARDKEYBOARD_SWITCH_IM is an alias of this value, 0x1035. One switch statement can
     * therefore carry only one of the two as a case label; listing both makes a duplicate label
     * and does not compile.
     */
    public static final short  KEY_MOTO_CHEN_SWITCH     = 0x1035;
    public static final short  KEY_MOTO_CHN_SWITCHER    = 0x1036;
    //  symbol keys of the English keyboard, equal to their characters
    public static final short  KEY_SYMBOL_EN_AT            = 0x40;  //  '@'
    /**
     * These equal their ASCII characters. Comma, period and question mark are also in
     * IsPunctuationKey's list, so IsPunctuationKey(KEY_SYMBOL_EN_COMMA) returns true, while
     * KEY_SYMBOL_EN_AT (0x40) returns false. Neither mapping method has a case for any of the
     * four.
     */
    public static final short  KEY_SYMBOL_EN_COMMA         = 0x2C;  //  ','
    public static final short  KEY_SYMBOL_EN_PERIOD        = 0x2E;  //  '.'
    public static final short  KEY_SYMBOL_EN_INTERROGATION = 0x3F;  //  '?'
    /**
     * Shift+space on a hardware keyboard: the same switch as KEY_MOTO_CHEN_SWITCH.
     */
    public static final short  KEY_HARDKEYBOARD_SWITCH_IM = KEY_MOTO_CHEN_SWITCH;

    /**
     * None of these mode keys has a case in either mapping method, so they give -1 from
     * virtualToPhysicalKey and 0 from virtualToGBMMIKey.
     */
    public static final short  KEY_ORDINARY_MODE           = 0x1081;
    public static final short  KEY_EXPRESSION_MODE         = 0x1082;
    public static final short  KEY_SPECIAL_MODE            = 0x1083;
    public static final short  KEY_DIGITAL_MODE            = 0x1084;
    public static final short  KEY_BLANK_KEY               = 0x1085;

    //  mode switch keys
    public static final short  KEY_TO_26_GD_PINYIN         = (short)0x9008;
    /**
     * Values from 0x8000 up do not fit a short, so the cast wraps them to negatives: 0x9008
     * becomes 0x9008 - 0x10000 = -28664. The short widens with its sign, so comparing one of these
     * with an int that holds 0x9008 (36872) gives false.
     */
    public static final short  KEY_TO_26_CANGJIE           = (short)0x9007;
    public static final short  KEY_TO_26_ARABIC            = (short)0x9005;
    public static final short  KEY_TO_26_UC_ENGLISH        = (short)0x9001;
    public static final short  KEY_TO_9_GD_PINYIN          = (short)0x900B;
    public static final short  KEY_TO_9_CANGJIE            = (short)0x900A;
    public static final short  KEY_TO_9_ARABIC             = (short)0x9004;
    public static final short  KEY_TO_9_UC_ENGLISH         = (short)0x9003;
    public static final short  KEY_TO_9_UC_LETTERS         = (short)0x9002;
    public static final short  KEY_TO_9_ARABIC_DIGITAL     = (short)0x9006;

    //  Phonetic mode
    public static final int    KEY_TO_9_PHONETIC           = 0x900C;
    /**
     * The phonetic and Motorola ids are declared int and keep positive values, for example 0x9009
     * is 36873. The 0x90xx codes therefore come in two sign forms, depending on which constant a
     * caller uses.
     */
    public static final int    KEY_TO_26_PHONETIC          = 0x9009;

    //  Motorola mode id
    public static final int    KEY_TO_MOTO_BELLPAD_ITAP = 0x900D;
    public static final int    KEY_TO_MOTO_BELLPAD_TAP = 0x900E;
    public static final int    KEY_TO_MOTO_NUMERIC = 0x9010;
    public static final int    KEY_TO_MOTO_SYMBOL = 0x9011;
    public static final int    KEY_TO_MOTO_EMOTION = 0x9012;

    /**
     * Only Back, Space, Enter, the ten digits and the 26 lower-case letters are mapped. Every
     * other key, including upper-case letters and phonetic keys, gives -1, which callers have to
     * check before using the result as a key code.
     */
    public static int virtualToPhysicalKey(int key) {
        int pkey = -1;
            // The short constants widen to int as case labels, so key is matched by its numeric
            // value.
            switch (key) {
            case KEY_BACK:
            pkey = 67; //KeyEvent.KEYCODE_DEL
                  break; 
            case KEY_SPACE:			//KEYCODE_SPACE
            pkey = 62; 
                  break;
            case KEY_ENTER:			//KEYCODE_ENTER
            pkey = 66;
                  break;
            // Digits map to 7 + (key - KEY_0), from 7 for '0' to 16 for '9'; KEY_5 (0x35) gives 7
            // + 5 = 12.
            case KEY_0:			//KEYCODE_0
            pkey = 7;
                  break;
            case KEY_1:			//KEYCODE_1
            pkey = 8;
                  break;
            case KEY_2:			//KEYCODE_2
            pkey = 9;
                  break;
            case KEY_3:			//KEYCODE_3
            pkey = 10;
                  break;
            case KEY_4:			//KEYCODE_4
            pkey = 11;
                  break;
            case KEY_5:			//KEYCODE_5
            pkey = 12;
                  break;
            case KEY_6:			//KEYCODE_6
            pkey = 13;
                  break;
            case KEY_7:			//KEYCODE_7
            pkey = 14;
                  break;
            case KEY_8:			//KEYCODE_8
            pkey = 15;
                  break;
            case KEY_9:			//KEYCODE_9
            pkey = 16;
                  break;
            // Letters map to 29 + (key - KEY_LC_A), from 29 for 'a' to 54 for 'z'; KEY_LC_C (0x63)
            // gives 29 + 2 = 31.
            case KEY_LC_A:			//KeyEvent.KEYCODE_A
            pkey = 29;
                  break;
            case KEY_LC_B:			//KeyEvent.KEYCODE_B
            pkey = 30;
                  break;
            case KEY_LC_C:			//KeyEvent.KEYCODE_C
            pkey = 31;
                  break;
            case KEY_LC_D:			//KeyEvent.KEYCODE_D
            pkey = 32;
                  break;
            case KEY_LC_E:			//KeyEvent.KEYCODE_E
            pkey = 33;
                  break;
            case KEY_LC_F:			//KeyEvent.KEYCODE_F
            pkey = 34;
                  break;
            case KEY_LC_G:			//KeyEvent.KEYCODE_G
            pkey = 35;
                  break;
            case KEY_LC_H:			//KeyEvent.KEYCODE_H
            pkey = 36;
                  break;
            case KEY_LC_I:			//KeyEvent.KEYCODE_I
            pkey = 37;
                  break;
            case KEY_LC_J:			//KeyEvent.KEYCODE_J
            pkey = 38;
                  break;
            case KEY_LC_K:			//KeyEvent.KEYCODE_K
            pkey = 39;
                  break;
            case KEY_LC_L:			//KeyEvent.KEYCODE_L
            pkey = 40;
                  break;
            case KEY_LC_M:			//KeyEvent.KEYCODE_M
            pkey = 41;
                  break;
            case KEY_LC_N:			//KeyEvent.KEYCODE_N
            pkey = 42;
                  break;
            case KEY_LC_O:			//KeyEvent.KEYCODE_O
            pkey = 43;
                  break;
            case KEY_LC_P:			//KeyEvent.KEYCODE_P
            pkey = 44;
                  break;
            case KEY_LC_Q:			//KeyEvent.KEYCODE_Q
            pkey = 45;
                  break;
            case KEY_LC_R:			//KeyEvent.KEYCODE_R
            pkey = 46;
                  break;
            case KEY_LC_S:			//KeyEvent.KEYCODE_S
            pkey = 47;
                  break;
            case KEY_LC_T:			//KeyEvent.KEYCODE_T
            pkey = 48;
                  break;
            case KEY_LC_U:			//KeyEvent.KEYCODE_U
            pkey = 49;
                  break;
            case KEY_LC_V:			//KeyEvent.KEYCODE_V
            pkey = 50;
                  break;
            case KEY_LC_W:			//KeyEvent.KEYCODE_W
            pkey = 51;
                  break;
            case KEY_LC_X:			//KeyEvent.KEYCODE_X
            pkey = 52;
                  break;
            case KEY_LC_Y:			//KeyEvent.KEYCODE_Y
            pkey = 53;
                  break;
            case KEY_LC_Z:			//KeyEvent.KEYCODE_Z
            pkey = 54;
                  break;
            default:pkey=-1;
                  break;
            }
        return pkey;
    }
  
    /**
     * Digits, both letter cases and all 41 phonetic keys come back unchanged, Enter, Back and the
     * separator map to fixed codes, and every other key gives 0. Because the phonetic constants
     * are their code points, KEY_PHONETIC_26_1 returns 0x3105 and KEY_PHONETIC_26_38 returns
     * 0x02C7.
     */
    public static int virtualToGBMMIKey(int key) {
        // 0 means no mapping, and it cannot be confused with a real result: the smallest
        // pass-through value is 0x30 for KEY_0, and the three fixed codes are non-zero.
        int GBMMIKey = 0;
        switch (key) {
            // All these labels fall through to the one assignment below, so a key added to this
            // list is passed through unchanged.
            case KEY_0:
            case KEY_1:
            case KEY_2:
            case KEY_3:
            case KEY_4:
            case KEY_5:
            case KEY_6:
            case KEY_7:
            case KEY_8:
            case KEY_9:

            case KEY_UC_A:
            case KEY_UC_B:
            case KEY_UC_C:
            case KEY_UC_D:
            case KEY_UC_E:
            case KEY_UC_F:
            case KEY_UC_G:
            case KEY_UC_H:
            case KEY_UC_I:
            case KEY_UC_J:
            case KEY_UC_K:
            case KEY_UC_L:
            case KEY_UC_M:
            case KEY_UC_N:
            case KEY_UC_O:
            case KEY_UC_P:
            case KEY_UC_Q:
            case KEY_UC_R:
            case KEY_UC_S:
            case KEY_UC_T:
            case KEY_UC_U:
            case KEY_UC_V:
            case KEY_UC_W:
            case KEY_UC_X:
            case KEY_UC_Y:
            case KEY_UC_Z:

            case KEY_LC_A:
            case KEY_LC_B:
            case KEY_LC_C:
            case KEY_LC_D:
            case KEY_LC_E:
            case KEY_LC_F:
            case KEY_LC_G:
            case KEY_LC_H:
            case KEY_LC_I:
            case KEY_LC_J:
            case KEY_LC_K:
            case KEY_LC_L:
            case KEY_LC_M:
            case KEY_LC_N:
            case KEY_LC_O:
            case KEY_LC_P:
            case KEY_LC_Q:
            case KEY_LC_R:
            case KEY_LC_S:
            case KEY_LC_T:
            case KEY_LC_U:
            case KEY_LC_V:
            case KEY_LC_W:
            case KEY_LC_X:
            case KEY_LC_Y:
            case KEY_LC_Z:

            // The tone keys 38 to 41 are listed too and pass through as their 0x02xx code points.
            case KEY_PHONETIC_26_1:
            case KEY_PHONETIC_26_2:
            case KEY_PHONETIC_26_3:
            case KEY_PHONETIC_26_4:
            case KEY_PHONETIC_26_5:
            case KEY_PHONETIC_26_6:
            case KEY_PHONETIC_26_7:
            case KEY_PHONETIC_26_8:
            case KEY_PHONETIC_26_9:
            case KEY_PHONETIC_26_10:
            case KEY_PHONETIC_26_11:
            case KEY_PHONETIC_26_12:
            case KEY_PHONETIC_26_13:
            case KEY_PHONETIC_26_14:
            case KEY_PHONETIC_26_15:
            case KEY_PHONETIC_26_16:
            case KEY_PHONETIC_26_17:
            case KEY_PHONETIC_26_18:
            case KEY_PHONETIC_26_19:
            case KEY_PHONETIC_26_20:
            case KEY_PHONETIC_26_21:
            case KEY_PHONETIC_26_22:
            case KEY_PHONETIC_26_23:
            case KEY_PHONETIC_26_24:
            case KEY_PHONETIC_26_25:
            case KEY_PHONETIC_26_26:
            case KEY_PHONETIC_26_27:
            case KEY_PHONETIC_26_28:
            case KEY_PHONETIC_26_29:
            case KEY_PHONETIC_26_30:
            case KEY_PHONETIC_26_31:
            case KEY_PHONETIC_26_32:
            case KEY_PHONETIC_26_33:
            case KEY_PHONETIC_26_34:
            case KEY_PHONETIC_26_35:
            case KEY_PHONETIC_26_36:
            case KEY_PHONETIC_26_37:
            case KEY_PHONETIC_26_38:
            case KEY_PHONETIC_26_39:
            case KEY_PHONETIC_26_40:
            case KEY_PHONETIC_26_41:
                GBMMIKey = key;
                break;

            // The fixed codes do not collide with any pass-through value. 0x8F and 0x90 lie
            // between 'z' (0x7a) and the lowest tone mark (0x02C7), and 0x2a lies below KEY_0.
            case KEY_ENTER:
                GBMMIKey = 0x8F;
                break;
            case KEY_BACK:
                GBMMIKey = 0x90;
                break;
            case KEY_SEPARATOR:
                GBMMIKey = 0x2a;
                break;
            default:
                GBMMIKey = 0x0;
                break;
        }
        return GBMMIKey;
    }
    /**
     * Tests key against 13 punctuation characters, six ASCII and seven CJK or full-width. The char
     * case labels widen to int, so key is compared as a UTF-16 code unit value;
     * KEY_SYMBOL_EN_PERIOD (0x2E) returns true, and any value above 0xFFFF returns false.
     */
    public static Boolean IsPunctuationKey(int key) {
        // Boxing true and false always yields the two shared Boolean objects, so the method never
        // returns null.
        Boolean result = false;
        switch (key) {
            case (','):
            case ('.'):
            case ('?'):
            // ASCII ';' and the apostrophe are not listed, so IsPunctuationKey(';') is false.
            case ('\"'):
            case ('!'):
            case (':'):
            case ('\u3002'): // ideographic full stop
            case ('\uFF01'): // full-width exclamation mark
            case ('\uFF0C'): // full-width comma
            // Only the closing quotation mark is listed; the opening one, U+201C, returns false.
            case ('\u201D'): // right double quotation mark
            case ('\uFF1B'): // full-width semicolon
            case '\uFF1A': // full-width colon
            case ('\uFF1F'): // full-width question mark
                result = true;
                break;
            default:
                break;
        }
        return result;
    }
}
