/*
 * Declares the Java side of a native input library: every method is a static native binding, and
 * loading the class loads the shared library that implements them. The Java code keeps no fields
 * and does no work of its own, so any state these calls read or change lives in the native code,
 * and the class adds no synchronization. Text travels as char[] or String, raw data as byte[], and
 * callback values as plain long. The handleInputEvent overloads take an int event type, the same
 * type as the GBMMIEventType constants, and a long key that an int or short code from GBKey widens
 * into.
 */
package com.oblaren.gbime.engine;

public class GBMMI {
    static {
        // Runs once, when the class is first initialized, before any native method can be called.
        // System.loadLibrary maps the name to the platform's file name, such as libgb_im.so on
        // Android or Linux. If the library cannot be found, an UnsatisfiedLinkError is thrown from
        // this initializer, and later uses of the class fail with NoClassDefFoundError.
        System.loadLibrary("gb_im");
    }

    /***************************************************************************
     *                common
     **************************************************************************/
    public static native int handleInputEvent(int type, char[] str, long key);
    /**
     * The four overloads differ by the static types of the second and third arguments, and Java
     * picks one at compile time: a char[], String or byte[] payload, or a second long. A literal
     * null as the second argument matches both char[] and String and does not compile without a
     * cast; int arguments widen to long.
     */
    public static native int handleInputEvent(int type, String str, long key);
    public static native int handleInputEvent(int type, long key, byte[] str);
    public static native int handleInputEvent(int type, long key, long para);
    public native static boolean setIndexOfSyllable(int index);
    public static native void setInitDataChnEnConvert(int convert);
    public static native int getNumOfSyllable();
    public static native char[] getSyllableByIndex(int index);
	public static native int setPinYinFuzzyConfig(int mode, int value);
 
    public static native void setInitDataUseLongPress(int value);
    public static native int getSelfMakeStatus();

    public static native int getOutputInfoCandidateIndex();
    public static native char[] getOutputInfoFullOutput();
    /**
     * Returns a single UTF-16 code unit, so a component outside the Basic Multilingual Plane,
     * which needs a surrogate pair, cannot come back through this signature. GBChnGetComponent and
     * GBChnHelperAddInputChar have the same limit.
     */
    public static native char getOutputInfoComponents(int index);
    public static native int getOutputInfoComponentsLen();
    public static native void setChnInitDataSyllableNumberPerPage(int len);
    
    public static native int   getOutputInfoInputMode();
	/**
	 *  判断候选框左边是否有向左箭头
	 */
	public static native int getOutputInfoOtherInfoSylLeftArrow();
	/**
	 *  判断候选框右边是否有向右箭头
	 */
	public static native int getOutputInfoOtherInfoSylRightArrow();
    public static native int   getOutputInfoUpScreenLen();

    /***************************************************************************
     *                assoc
     **************************************************************************/
	public static native int GBChnAssocAddHistoryISN(char[] data);
	public static native int GBChnAssocSetHistoryISNs(char[] data);

    /*****************************************************************************
     *                 chinese
     ****************************************************************************/
    public static native char[] GBChnStringToStroke(char[] str);
    public static native int    getOutputInfoCandidatesNum();
    public static native char[] getOutputInfoStroke();
    public static native int    getOutputInfoStrokeLen();
    public static native char[] getOutputInfoUpScreenStr();
    public static native int    getOutputInfoSyllableNum();
    public static native char[] getOutputInfoSyllables(int index);
    public static native int    getOutputInfoSyllableLen(int index);
    public static native int    getOutputInfoSyllableIndex();

    public static native int    getOutputInfoIsSelectedCand();
	public static native char[] getOutputInfoCandidates(int index);
    public static native int   GBChnGetStatus();
    public static native char[] getCodesOfChnWord(int type, char wd);
    /*****************************************************************************
     *                 latin
     ****************************************************************************/
    public static native int GBLatinNextPage();
    public static native int GBLatinPrevPage();
    public static native char[] GBLatinGetCandidate(int index);
    public static native int    GBLatinGetCurPage();
    public static native int    GBLatinAddWordStat(char[] str);
    public static native int   GBLatinGetCandidateCount();

    public static native int GBLatinFirstPage();
    public static native int GBLatinCanPageUp();
    public static native int GBLatinCanPageDown();
    public static native int GBLatinReset();
    public static native int GBLatinSetInputString(char[] str);
    public static native char[] GBLatinGetKeyCandidates(int index, int coord_x);
    public static native int GBLatinWordExists();

    public static native int getOutputInfoShowIMWin();
    public static native int getOutputInfoOtherInfoShowLeftArrow();
    public static native int getOutputInfoOtherInfoShowRightArrow();
    public static native int getOutputInfoOtherInfoShowUpArrow();
    public static native int getOutputInfoOtherInfoShowDownArrow();
    public static native int getOutputInfoOtherInfoAssociateMode();

    public static native int GBLatinGetHeaderCount();
    public static native int GBLatinFirstHeader();
    public static native int GBLatinNextHeader();
    public static native int GBLatinPrevHeader();
    public static native int GBLatinCanNextHeader();
    public static native int GBLatinCanPrevHeader();

    public static native void GBChnSetSyllableIndex(int globalIndex);
    public static native void   GBChnSetAssociateISNCount(int count);
	public static native int GBChnGetCandidateLen();
	public static native int GBChnCanPageDown();
    public static native int GBChnCanPageUp();
	public static native int GBChnPrevPageC();
	public static native int GBChnNextPageC();
	public static native char[] GBChnGetCandidate(int globalIndex);
	public static native char GBChnGetComponent(int globalIndex);
	public static native int GBChnGetComponentLen();
    public static native void setChnInitDataDialectData(byte[] data);
    public static native int GBChnEngineConfig(int trigger, int status);
    public static native int GBChnIsAsociateMode();
    public static native int GBChnHelperDeleteInputChar();
	public static native int GBChnAssocFirstPageC();
	public static native int GBChnInterpunctionFirstPageC();
	public static native int GBChnIsInterpunctionMode();

    public static native int GBChnGetSyllableLen();
    public static native char[] GBChnGetSyllable(int globalIndex);
    public static native int GBChnFindFirstPageC();
    public static native int GBChnHelperSelect(int globalIndex);
    public static native void GBChnSetCandidateDesireLen(int globalIndex);
    public static native void GBChnSetInterpunctionDesireLen(int globalIndex);
    public static native int GBChnHelperCancelSelect();
    public static native int GBChnSwitchInputMethod(int globalIndex);
    public static native int getOutputInfoCanUpScreen();
    public static native int GBChnHelperEBISRestart();
    public static native char[] GBChnGetFullInputString();
    public static native char[] GBChnGetFullOutputString();
    public static native int GBChnInputReset();
	public static native void GBChnSetTone(int tone);
	public static native void GBChnShutdown();
	public static native int GBChnHelperAddInputString(byte[] data);
	public static native int GBChnHelperAddInputChar(char str);
	
	public static native int GBChnShAddPhrase(char[] flag, byte[] code);
	public static native int GBChnShShutdown();
    public static native int GBChnShDataInit(byte[] data, int data_len_insh, int insertOffset, int addOffset);
    public static native int GBChnShDataReset();
    /**
     * This and GBLatinShGetNextPhrase take no argument, so any position carried between calls can
     * only be kept in native state, and this class provides no per-caller copy of it.
     */
    public static native char[] getNextShPhrase();
    public static native char[] GBLatinShGetNextPhrase();

 	/**
 	 * The startup methods take their whole data set as one byte[]; this class keeps no reference
 	 * to it after the call.
 	 */
 	public static native int GBChnStartup(byte[] data);
    public static native int GBChnInputMethodInit(int inputMethod);
 	
 	public static native int GBLatinStartup(byte[] data);
    public static native int GBLatinShutDown();
    public static native int GBLatinShShutDown();
    public static native int GBLatinShDataReset();
    public static native int GBLatinIsInited();	
    public static native int GBLatinGetLanguageID();
    public static native int GBLatinGetLanguageIDFromData(byte[] data);
    public static native int GBLatinSelfHelpWordsInit(byte[] data, int len);
    public static native int GBLatinSelfHelpWordsAdd();
    public static native int GBLatinDeletePhrase(char[] data);
    public static native int GBLatinGetDesireOutput(int len);
    public static native int GBLatinSetCandidateDesireCount(int len);
    public static native int GBLatinSetCandidateDesireLen(int len);
   public static native void setInitDataUpNumber(int data);
	public static native void setUiInfoPreEditWidth(int data);
	public static native void setUiInfoCandidateWidth(int data);
	/**
	 * Callbacks are passed as long values rather than Java objects, so a Java listener cannot be
	 * handed over here directly. The same holds for setChnInitDataOnChnSelfMakeDataChanged and
	 * setLatinInitDataOnLtSelfMakeDataChanged.
	 */
	public native static void setUiInfoGetWCharWidth(long call_back); 
	public native static void setUiInfoGetStrWidth(long call_back);
	public native static void setUiInfoSyllableSplit(int data);

    public native static void setChnInitDataUDBData(byte[] data);
    public native static void setChnInitDataLDBData(byte[] data);

    public native static void setChnInitDataInterpunctionDesireLen(int data);
    public native static void setChnInitDataCandDesireCount(int data);
    public native static void setChnInitDataCandDesireLenInWord(int data);
    public native static void setChnInitDataOnChnSelfMakeDataChanged(long p);

    public native static void setLatinInitData(int size);
    /**
     * Each Latin setter takes an int languageId as its first argument, so every setting is given
     * per id value; GBLatinGetLanguageID and GBLatinGetLanguageIDFromData return ints of that same
     * type.
     */
    public native static void setLatinInitDataCandDesireCountInWord(int languageId, int words);
    public native static void setLatinInitDataCandDesireLenInWord(int languageId, int words);
    public native static void setLatinInitDataOkToBeginMakeWordStr(int languageId, char[] data);
    public native static void setLatinInitDataOkToAddMakeWordStr(int languageId, char[] data);
    public native static void setLatinInitDataLanguageType(int languageId, int data);
    public native static void setLatinInitDataUDBData(int languageId, byte[] data);
    public native static void setLatinInitDataLDBData(int languageId, byte[] data);
    public native static void setLatinInitDataOnLtSelfMakeDataChanged(int languageId, long p);
}
