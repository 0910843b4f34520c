package com.oblaren.gbime.engine;

public class GBMarsEngine {
	
    public static native int init(byte[] dShData, boolean useOpt);
    
    public static native int getMarsCount(String input);
    
    /**
     * pos is a short, so an int position must be cast, and values above 32767 do not fit.
     */
    public static native String getMars(String word, short pos);

	/**
	 * addMarsEntry
	 * 
	 * <P>
	 * 自造词条<BR>
	 * </P>
	 * 
	 * @param key
	 *            要自造的词条
	 * @param input
	 *            输入串
	 * @return 如果创建成功返回0; 如果创建该词条已经存在返回EBISRC_DUPLICATE;
	 *         如果空间不够则返回EBISRC_NO_SPACE; 如果参数错误返回EBISRC_INVALID_PARAM; 其他错误
	 *         EBISRC_FAILED; 否则返回一个负数, SHENC_ERROR代码由此而来;
	 */
    public static native int addMarsEntry(String key, String input);

	/**
	 * deleteMarsEntry
	 * 
	 * <P>
	 * 删除词条<BR>
	 * </P>
	 * 
	 * @param key
	 *            要删除的词条
	 * @param input
	 *            输入串
	 * @return 如果删除成功返回0; 如果删除该词条不存在返回EBISRC_ENTRY_NOT_EXISTS;
	 *         如果参数错误返回EBISRC_INVALID_PARAM;
	 *         其他错误EBISRC_FAILED。否则返回一个负数,其错误代码意义同addMarsEntry;
	 */
    public static native int deleteMarsEntry(String key, String input);

	/**
	 * 英文翻译
	 * 
	 * <P>
	 * 提供以中文翻译英文的功能。输入须为全中英字符，不能为中英混输<br>
	 * </P>
	 * 
	 * @param input
	 *            须为全中文或全英文字符。
	 * @return 英文翻译后的结果或中文获取的流程或英文获取的结果。如果输入中英混输则返回NULL.
	 */
    public static native String translate(String input);

	  static {
		  try {
			  // Runs when the class is first initialised, before any native method above can be
			  // called, even though it is written after them.
			  System.loadLibrary("gb_mars");
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	  }
}
