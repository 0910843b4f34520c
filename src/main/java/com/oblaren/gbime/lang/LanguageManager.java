/*
 * Caches per-language byte arrays in three static maps keyed by the decimal language id as text:
 * engine data from raw resources, word libraries from .data files and user word databases from
 * .udb files in one fixed directory. Each loader checks its map first and fills it on a successful
 * read, so later callers get the same cached array. UDBThread calls saveUserAllLangLib to write
 * user databases back, and import and export move user words through the decoder service and MMI,
 * restoring the previous language and mode afterwards.
 */
package com.oblaren.gbime.lang;

import android.content.res.Resources;

import com.oblaren.gbime.R;
import com.oblaren.gbime.engine.GBDecoderService;
import com.oblaren.gbime.engine.GBMMI;
import com.oblaren.gbime.util.FileUtils;
import com.oblaren.gbime.util.Log;
import com.oblaren.gbime.util.ResourceUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * 管理语言数据和词库。
 * 
 */
public final class LanguageManager
{
	private static final String TAG = "LanguageManager";

	// 语言库文件路经，包括用户输入过的词语都在这个目录下。
	private static final String LANG_LIB_DIR    = "/data/data/com.oblaren.gbime/lang/"; 
	// 语言库文件扩展名。
	private static final String LANG_LIB_SUFFIX = ".data"; 
	
	// 语言资源数据。
	private static Map<String, byte[]> mLangData = new HashMap<String, byte[]>();
	// 语言库数据。
	private static Map<String, byte[]> mLangLib = new HashMap<String, byte[]>();
	// 用户语言库数据。
	private static Map<String, byte[]> mUserLangLib = new HashMap<String, byte[]>();
	
	
	/**
	 * Only static members are used; the private constructor keeps the class from being
	 * instantiated.
	 */
	private LanguageManager()
	{
	}
	
	// 创建管理语言数据的目录。
	public static boolean createLangDir()
	{
		final File dir = new File(LANG_LIB_DIR);
		// True when the directory already exists or mkdirs creates it with its parents; false only
		// if creation fails.
		return dir.exists() || dir.mkdirs();
	}
	
	// 加载语言数据。language 是表示语言的标识。
	public static byte[] loadLangData(int language, Resources res)
	{
		byte[] data;
		String slanguage = String.valueOf(language);
		// Keys are the decimal id as text, e.g. Chinese (4) is cached under "4".
		data = mLangData.get(slanguage); // 从缓存中获取语言数据。
		
		if (data == null) // 如果缓存中没有再从资源文件中读取。
		{
			int resID; // 语言数据资源文件的 ID。
			
			switch (language) // 根据语言标识，获取相应的语言数据资源文件的 ID。
			{
				case Language.English :
					resID = R.raw.english;
					break;
					
				case Language.Chinese :
					resID = R.raw.china;
					break;
					
				case Language.Tibetan:
					resID = R.raw.tibetan;
					break;
					
				case Language.Taiwan :
					resID = R.raw.taiwan;
					break;
					
				case Language.Mars :
					resID = R.raw.mars;
					break;
					
				case Language.HW_TAIWAN :
					resID = R.raw.hw_taiwan;
					break;
					
				case Language.HW_CHINA :
					resID = R.raw.hw_china;
					break;
					
				default :
					// Ids without a bundled raw resource return null and nothing is cached.
					return null;
			}
			
			data = ResourceUtils.readRawData(res, resID); // 从资源文件中读取语言数据。
			
			if (data != null) // 如果成功读取，则将语言数据放入缓存。
			{
				mLangData.put(slanguage,  data);
			}
		}
		
		return data;
	}
	
	// 获取语言词库文件的完整路经。
	public static String getLangLibFullPath(int language)
	{
		// The language id is in decimal; for example, Chinese (4) gives
		// /data/data/com.oblaren.gbime/lang/4.data.
		return LANG_LIB_DIR + language + LANG_LIB_SUFFIX;
	}
	
	// 获取语言词库数据。language 是表示语言的标识。
	public static byte[] loadLangLib(int language, Resources res)
	{
		byte[] data;
		String slanguage = String.valueOf(language);
		data = mLangLib.get(slanguage); // 先从缓存中获取。
		
		if (data == null) // 如果缓存中没有，从词库数据文件中读取。
		{
			// 词库文件的完整路经。
			String langlibpath = getLangLibFullPath(language); 
			// A missing or unreadable file gives null, which is not cached, so the file is read
			// again on the next call.
			data = FileUtils.readData(langlibpath); // 从词库数据文件中读取。
			
			if (data != null)
			{
				mLangLib.put(slanguage, data); // 将语言词库数据放入缓存中。
			}
		}
		
		return data;
	}
	
	// 通知 MMI，语言词库有更新。language 是表示语言的标识。
	public static boolean notifyLangLibUpdate(int language)
	{
		// 词库文件的完整路经。
		String langlibpath = getLangLibFullPath(language); 
		// Reads the file fresh even when a cached copy exists, so changes made on disk are picked
		// up.
		byte[] data = FileUtils.readData(langlibpath); // 从词库数据文件中读取。
		
		if (data == null)
		{
			return false;
		}
		
		// The cache is replaced only after the MMI returns 0; on a nonzero result the previously
		// cached array, if any, stays in place.
		int ret = GBMMI.handleInputEvent(138, 1L, data); // 通知 MMI。
		
		if (ret != 0)
		{
			return false;
		}
		
		String slanguage = String.valueOf(language);
		mLangLib.put(slanguage, data); // 将已更新的语言词库数据放入缓存中。
		
		return true;
	}
	
	// 获取用户输入词库文件的完整路经。
	private static String getUserLangLibFullPath(int language)
	{
		// E.g. English (9) maps to /data/data/com.oblaren.gbime/lang/9.udb.
		return LANG_LIB_DIR + language + USER_LANG_LIB_SUFFIX;
	}
	
	/**
	 * Size of the zero-filled buffer used when a language has no .udb file yet: 64 × 1024 = 65536
	 * bytes.
	 */
	private static final int UDB_SIZE = 64 * 1024;
	public static final String USER_LANG_LIB_SUFFIX = ".udb";
	public static byte[] loadUserLangLib(int language)
	{
		byte[] data;
		String slanguage = String.valueOf(language);
	
		// 从缓存中获取用户输入语言词库。
		data = mUserLangLib.get(slanguage);
		
		if (data == null) // 如果缓存中没有，从用户输入词库文件中读取。
		{
			// 用户输入词库文件的完整路径。
			String userlanglibpath = getUserLangLibFullPath(Integer.parseInt(slanguage)); 
			// 从用户输入词库文件中读取数据。
			data = FileUtils.readData(userlanglibpath);
			
			// 如果用户输入词库文件不存在，构建一个空数据， 以防其它代码出现错误。
			if (data == null)  
			{
				// The empty buffer is cached like a file read, so the same array is handed out
				// again and written to disk by the next save.
				data = new byte[UDB_SIZE];
			}
			
			if (data != null)
			{
				mUserLangLib.put(slanguage, data);
			}
		}
		
		return data;
	}
	
	// 将用户语言库保存到文件中，UDBThread 调用它，进行延迟写文件操作。
	public static boolean saveUserAllLangLib()
	{
		byte[] data;
		
		// Only languages already loaded into the cache are written; the loop stops at the first
		// failed write, so later entries wait for the next call.
		for (String key : mUserLangLib.keySet())
		{
			data = mUserLangLib.get(key);
			
			if (!FileUtils.writeData(getUserLangLibFullPath(Integer.parseInt(key)), data))
			{
				return false;
			}
		}
		
		return true;
	}
	
	// 将用户语言库保存到文件中。
	public static boolean saveUserLangLib(int language)
	{
		byte[] data = mUserLangLib.get(String.valueOf(language));
		return FileUtils.writeData(getUserLangLibFullPath(language), data);
	}	

	/*
	 * 格式：
	 * 词库个数 [语言ID 词数 [词长度 词utf-8]*]*
	 * 
	 * short 语言词库个数
	 *     short 语言id
	 *     short 词个数
	 *         byte 此词的 utf-8 编码的总长度
	 *         utf-8 编码
	 */
	public static final boolean importUserLangLib(byte[] data)
	{
		try {
			// ByteBuffer is big-endian by default, so one language 4 with the word "ab" is 00 01
			// 00 04 00 01 02 61 62.
			final ByteBuffer buf = ByteBuffer.wrap(data);
			final short llc = buf.getShort();
			// Truncated input throws BufferUnderflowException and returns false, but words already
			// passed to the decoder service stay added.
			for (short l=0; l<llc; l++) {
				final short lang = buf.getShort();
				final short wc = buf.getShort();
				for (short i=0; i<wc; i++) {
					// The length is an unsigned byte, so words up to 255 bytes read back.
					final int len = buf.get() & 0xFF;
					final byte d[] = new byte[len];
					buf.get(d);
					final String s = new String(d, "utf-8");
					GBDecoderService.addToUserLangLib(lang, s);
				}		
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/*
	 * 格式：
	 * 词库个数 [语言ID 词数 [词长度 词utf-8]*]*
	 * 
	 * short 词库个数
	 *     short 语言id
	 *     short 词个数
	 *         byte 此词的 utf-8 编码的总长度
	 *         utf-8 编码
	 */
	public static final byte[] exportUserLangLib()
	{
		try {
			// The current language and mode are saved so each exit after a switch can restore
			// them.
			final int srcLang = GBDecoderService.getLanguage();
			final int srcInputMode = GBDecoderService.getInputMode();
					
			final File dir = new File(LanguageManager.LANG_LIB_DIR);
			/* 计算信息总大小 */
			final String d[] = dir.list(new UserLangLibFilenameFilter());
			final short llc = (short) d.length;
			
			final Map<String, List<byte []> > langs = new HashMap<String, List<byte []> >();
			// Size starts at 2 bytes for the count plus 4 per language for id and word count; each
			// word adds 1 length byte plus its UTF-8 bytes, e.g. two languages and one 3-byte word
			// give 2 + 8 + 4 = 14.
			int size = 2 + 4 * llc;
			for (short l=0; l<llc; l++) {
				final String lang = d[l].replace(".udb", "");
				final short l_id = Short.parseShort(lang);
				final List<byte []> words = new ArrayList<byte []>();
				if (l_id != Language.Tibetan) {
					// Chinese is read through Pinyin, Taiwan through BoPoMoFo, and every other
					// language through SmartLatin.
					final int mode = l_id == Language.Chinese ? InputMode.Chn_Pinyin :
						l_id == Language.Taiwan ? InputMode.Chn_BoPoMoFo : InputMode.SmartLatin;
					if (!GBDecoderService.switchInputMethod(l_id, mode)) {
						GBDecoderService.switchInputMethod(srcLang, srcInputMode);
						return null;
					}
					final short flag = (l_id == Language.Chinese || l_id == Language.Taiwan) ? (short) 0 : (short) 1;
					// Any nonzero result aborts the export with null, after the language is restored.
					if (GBMMI.handleInputEvent(132, flag, 0L) != 0) {
						GBDecoderService.switchInputMethod(srcLang, srcInputMode);
						return null;
					}
					// Words are pulled from the MMI one at a time until it returns null, which
					// ends this language.
					for (;;) {
						final char[] word = GBMMI.getNextShPhrase();
						if (word == null) {
							langs.put(lang, words);
							break;
						}
						final byte [] bs = String.valueOf(word).getBytes("utf-8");
						words.add(bs);
						size += bs.length + 1;
					}
				} else {
					langs.put(lang, words);
				}
			}
				
			// Restores the language and mode active before the export, as the early returns above
			// do.
			GBDecoderService.switchInputMethod(srcLang, srcInputMode);
			
			// The buffer is sized exactly, so array() returns just the encoded bytes.
			final ByteBuffer buf = ByteBuffer.allocate(size);
			buf.putShort(llc);
			final Set<String> langSet = langs.keySet();
			// HashMap iteration order is unspecified, so languages may appear in any order;
			// importUserLangLib reads each id from the data and does not rely on it.
			for (Iterator<String> iter = langSet.iterator(); iter.hasNext(); ) {
				final String lang = iter.next();
				final List<byte []>words = langs.get(lang);
				if (words == null)
					return null;
				buf.putShort(Short.parseShort(lang));
				buf.putShort((short)words.size());
				for (short i=0; i<words.size(); i++) {
					final byte[] bs = words.get(i);
					// The length is stored in one byte, so only words up to 255 UTF-8 bytes read
					// back correctly.
					buf.put((byte)bs.length);
					buf.put(bs);
				}
			}
			return buf.array();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}		
	}
	
	/**
	 * Gathers the words of every non-Tibetan .udb language into one flat list without recording
	 * which language each came from, switching input methods per language as exportUserLangLib
	 * does.
	 */
	public static List<String> getUserWords()
	{
		final List<String> userWords = new ArrayList<String>();
		final int srcLang = GBDecoderService.getLanguage();
		final int srcInputMode = GBDecoderService.getInputMode();
				
		final File dir = new File(LanguageManager.LANG_LIB_DIR);
		final String d[] = dir.list(new UserLangLibFilenameFilter());
		final short llc = (short) d.length;
		
		for (short l=0; l<llc; l++) {
			final String lang = d[l].replace(".udb", "");
			final short l_id = Short.parseShort(lang);
			if (l_id != Language.Tibetan) {
				final int mode = l_id == Language.Chinese ? InputMode.Chn_Pinyin :
					l_id == Language.Taiwan ? InputMode.Chn_BoPoMoFo : InputMode.SmartLatin;
				if (!GBDecoderService.switchInputMethod(l_id, mode)) {
					Log.e(TAG, "GBDecoderService.switchInputMethod() failed");
					return null;
				}
				final short flag = (l_id == Language.Chinese || l_id == Language.Taiwan) ? (short) 0 : (short) 1;
				if (GBMMI.handleInputEvent(132, flag, 0L) != 0) {
					Log.e(TAG, "GBMMI.handleInputEvent(GBMMIEventType.Start_SearchShPhrase) failed");
					return null;
				}
				for (;;) {
					final char[] word = GBMMI.getNextShPhrase();
					if (word == null)
						break;
					final String str = String.valueOf(word);
					userWords.add(str);
				}
			}
		}
			
		// Restores the language and mode that were active when the call began.
		GBDecoderService.switchInputMethod(srcLang, srcInputMode);
		
		return userWords;
	}

}
