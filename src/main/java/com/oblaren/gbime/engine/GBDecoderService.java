/*
 * Drives the input engine through static GBMMI calls and turns its output into strings,
 * CandidateInfo and CoincidingInfo objects, independent of any view. initIM, which works from
 * cached asset and user-dictionary bytes, or initEngine, which works from LanguageManager, must
 * run first. Either one loads dictionaries and sends In_Init. Keys then go in through sendKey,
 * after which callers read the composing string, the upscreen text, candidate pages and the
 * coinciding syllables. Paging position lives in static counters that key input, selection and
 * mode switches reset to zero.
 */
package com.oblaren.gbime.engine;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.oblaren.gbime.CandidateInfo;
import com.oblaren.gbime.CoincidingInfo;
import com.oblaren.gbime.GBInputMode;
import com.oblaren.gbime.InputMethodState;
import com.oblaren.gbime.lang.Language;
import com.oblaren.gbime.lang.LanguageManager;
import com.oblaren.gbime.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 直接和引擎交互，所有的接口逻辑在此处实现，保证和View无关。
 */
public class GBDecoderService {

	public static final String LIB_IM = "gb_im";
	public static final String APP_DIR = "/data/data/com.oblaren.gbime/";
	public static final String DATA_TW = "taiwan.data";
	private static final String UDB_TW = "taiwan.udb";
	/**
	 * Size of the zero-filled user dictionary created when no saved one can be read. The Taiwan
	 * and Hong Kong dictionaries use the same size.
	 */
	private static final int UDB_SIZE_TW = 65536;
	public static final String DATA_HK = "hongkong.data";
	private static final String UDB_HK = "hongkong.udb";
	private static final int UDB_SIZE_HK = 65536;
	private static final String DATA_EN = "english.data";
	private static final String UDB_EN = "english.udb";
	private static final int UDB_SIZE_EN = 65536;
	private static final String TAG = "GBDecoderService";

	/**
	 * Each buffer is read at most once per process, so later initIM or reLoadData calls hand the
	 * engine the same arrays.
	 */
	private static byte[] dataTW = null;
	private static byte[] udbTW = null;
	private static byte[] dataHK = null;
	private static byte[] udbHK = null;
	private static byte[] dataEN = null;
	private static byte[] udbEN = null;
	private static int inputMode = 0;

	/**
	 * The language, the paging counters and the switch are static, like inputMode, so that the
	 * settings screens reach the engine without an instance.
	 */
	private static int language = 0;
	private static boolean inited = false;
	/**
	 * curCandidateIndex is the candidate page last handed out, with 0 meaning none yet.
	 * candidateDirection is +1 or -1 after the last page move and 0 after a reset.
	 */
	private static int curCandidateIndex = 0;
	private static int candidateDirection = 0;
	/**
	 * curCoincidingIndex is 1-based into coincidings, with 0 meaning before the first entry.
	 */
	private static int curCoincidingIndex = 0;
	/**
	 * Holds at most 256 syllables; getCoincidingList throws ArrayIndexOutOfBoundsException if the
	 * engine reports more.
	 */
	private String[] coincidings = new String[256];
	private static int coincidingCount = 0;

	/**
	 * Init im datas.
	 * 
	 * @return true if init data success otherwise return false.
	 */
	public boolean initIM(AssetManager assets, int language,
			int inputMode, String dataTWName) {
		// 初始化datas数据
		if (dataEN == null) {
			// English data is loaded for every language, so a missing asset fails the call before
			// any engine setting is made.
			dataEN = readData(assets, DATA_EN);
			if (dataEN == null) {
				return false;
			}
		}
		if (udbEN == null) {
			// A user dictionary that is missing, empty or unreadable is replaced by a blank buffer
			// rather than failing the call.
			udbEN = readData(APP_DIR + UDB_EN);
			if (udbEN == null) {
				udbEN = new byte[UDB_SIZE_EN];
			}
			if (udbEN == null) {
				return false;
			}
		}

		// Taiwan data is chosen when dataTWName contains "taiwan.data". Any other name, an empty
		// one included, loads the Hong Kong data, and a null name throws NullPointerException.
		if (dataTWName.contains(DATA_TW)) {
			if (dataTW == null) {
				dataTW = readData(assets, DATA_TW);
				if (dataTW == null) {
					return false;
				}
			}
			if (udbTW == null) {
				udbTW = readData(APP_DIR + UDB_TW);
				if (udbTW == null) {
					udbTW = new byte[UDB_SIZE_TW];
				}
				if (udbTW == null) {
					return false;
				}
			}
			GBMMI.setChnInitDataLDBData(dataTW);
			GBMMI.setChnInitDataUDBData(udbTW);

		} else {
			if (dataHK == null) {
				dataHK = readData(assets, DATA_HK);
				if (dataHK == null) {
					return false;
				}
			}
			if (udbHK == null) {
				udbHK = readData(APP_DIR + UDB_HK);
				if (udbHK == null) {
					udbHK = new byte[UDB_SIZE_HK];
				}
				if (udbHK == null) {
					return false;
				}
			}
			GBMMI.setChnInitDataLDBData(dataHK);
			GBMMI.setChnInitDataUDBData(udbHK);
		}

		GBMMI.setChnInitDataCandDesireLenInWord(1);
		GBMMI.setChnInitDataInterpunctionDesireLen(1);
		GBMMI.setChnInitDataCandDesireCount(1);
		GBMMI.setChnInitDataOnChnSelfMakeDataChanged(0);

		GBMMI.setLatinInitData(1);
		GBMMI.setLatinInitDataLanguageType(0, Language.English);
		GBMMI.setLatinInitDataLDBData(0, dataEN);
		GBMMI.setLatinInitDataUDBData(0, udbEN);
		GBMMI.setLatinInitDataOnLtSelfMakeDataChanged(0, 0);
		GBMMI.setLatinInitDataCandDesireCountInWord(0, 1);
		GBMMI.setLatinInitDataCandDesireLenInWord(0, 24);

		GBMMI.setInitDataChnEnConvert(1);
		GBMMI.setInitDataUpNumber(1);
		GBMMI.setInitDataUseLongPress(0); // 不使用长按功能

		GBMMI.setUiInfoSyllableSplit(1);
		GBMMI.setUiInfoPreEditWidth(50);
		GBMMI.setUiInfoCandidateWidth(20);

		GBMMI.handleInputEvent(GBMMIEventType.In_Init, inputMode, language);

		GBDecoderService.language = language;
		GBDecoderService.inputMode = inputMode;
		inited = true;
		return true;
	}

	/**
	 * Sets the engine up from the language data in the resources and the user dictionaries kept
	 * by LanguageManager, with English as the Latin language.
	 */
	public static boolean initEngine(Resources res, int language, int inputMode) {
		// Sets only the dictionaries and Latin slot 0, none of the other options initIM sets. On a
		// non-zero In_Init result, language, mode and inited keep their old values.
		GBMMI.setChnInitDataLDBData(LanguageManager.loadLangData(language, res));
		GBMMI.setChnInitDataUDBData(LanguageManager.loadUserLangLib(language));
		GBMMI.setLatinInitData(1);
		GBMMI.setLatinInitDataLanguageType(0, Language.English);
		GBMMI.setLatinInitDataLDBData(0, LanguageManager.loadLangData(Language.English, res));
		GBMMI.setLatinInitDataUDBData(0, LanguageManager.loadUserLangLib(Language.English));
		if (GBMMI.handleInputEvent(GBMMIEventType.In_Init, inputMode, language) != 0) {
			return false;
		}
		GBDecoderService.language = language;
		GBDecoderService.inputMode = inputMode;
		inited = true;
		return true;
	}

	public static boolean isInited() {
		return inited;
	}

	public static int getLanguage() {
		return language;
	}

	/**
	 * Adds (event 130) or deletes (event 131) a user word, in the Chinese dictionary for Chinese
	 * and Taiwan and in the Latin one otherwise. The engine is first handed that language's user
	 * dictionary as LanguageManager keeps it, which is then saved.
	 */
	private static boolean changeUserLangLib(int event, int language, String word) {
		byte[] udb = LanguageManager.loadUserLangLib(language);
		// Chinese and Taiwan edit the Chinese user dictionary (flag 0), and every other language
		// edits Latin slot 0 (flag 1). The flag is also passed to the engine with the word.
		long latin = (language == Language.Chinese || language == Language.Taiwan) ? 0 : 1;
		if (latin == 0) {
			GBMMI.setChnInitDataUDBData(udb);
		} else {
			GBMMI.setLatinInitDataUDBData(0, udb);
		}
		// Because && stops at the first false, the dictionary is saved only when the engine
		// returns 0.
		return GBMMI.handleInputEvent(event, word, latin) == 0
				&& LanguageManager.saveUserLangLib(language);
	}

	public static boolean addToUserLangLib(int language, String word) {
		return changeUserLangLib(130, language, word);
	}

	public static boolean deleteFromUserLangLib(int language, String word) {
		return changeUserLangLib(131, language, word);
	}

	public void reLoadData(AssetManager assets, String dataTWName) {
		// Re-initializes with the stored language and mode, then switches mode so the paging
		// counters reset. Cached buffers are not read again.
		GBMMI.handleInputEvent(GBMMIEventType.In_Deinit, inputMode, language);
		initIM(assets, language, inputMode, dataTWName);
		switchInputMethod(language, inputMode);
	}

	/**
	 * Unlike switchInputMethod, this clears the counters whatever the engine returns.
	 */
	public void reinitIM() {
		GBMMI.handleInputEvent(GBMMIEventType.In_ChgInputMode, inputMode, language);

		curCandidateIndex = 0;
		candidateDirection = 0;
		curCoincidingIndex = 0;
		coincidingCount = 0;
	}

	public static boolean switchInputMethod(int language,
			int inputMode) {
		int rc = GBMMI.handleInputEvent(GBMMIEventType.In_ChgInputMode, inputMode,
				language);
		if (rc != 0) {
			return false;
		}
		curCandidateIndex = 0;
		candidateDirection = 0;
		curCoincidingIndex = 0;
		coincidingCount = 0;

		GBDecoderService.language = language;
		GBDecoderService.inputMode = inputMode;
		return true;
	}

	public static int getInputMode() {
		return inputMode;
	}

	public static InputMethodState getInputMethodState() {
		// 输入窗口显示 1,不显示 0
		// 联想状态时 > 0
		InputMethodState state = InputMethodState.NO_INPUT;
		// A hidden window gives NO_INPUT. With the window shown, a positive associate mode gives
		// ASSOCIATE and anything else gives INPUT.
		if (GBMMI.getOutputInfoShowIMWin() == 0) {
			state = InputMethodState.NO_INPUT;
		} else {
			state = GBMMI.getOutputInfoOtherInfoAssociateMode() > 0 ? InputMethodState.ASSOCIATE
					: InputMethodState.INPUT;
		}
		return state;
	}

	public boolean sendKey(int gbmmiKey) {
		// A virtual key with no engine equivalent converts to 0 and is rejected before the engine
		// sees it.
		long key = GBKey.virtualToGBMMIKey(gbmmiKey);

		if (key == 0) {
			return false;
		}
		int rc = GBMMI
				.handleInputEvent(GBMMIEventType.In_Key, Long.valueOf(key),
						Long.valueOf(0));
		if (rc != 0) {
			return false;
		}
		// New input makes earlier candidate pages and syllables stale, so paging restarts and the
		// syllable list is rebuilt.
		curCandidateIndex = 0;
		candidateDirection = 0;
		getCoincidingList();
		return true;
	}

	private void getCoincidingList() {
		curCoincidingIndex = 0;
		coincidingCount = GBMMI.getNumOfSyllable();
		// Engine syllables are numbered from 1, so syllable i lands in coincidings[i - 1]. trim()
		// strips leading and trailing characters up to space, NUL padding included.
		for (int i = 1; i <= coincidingCount; ++i) {
			coincidings[i - 1] = String.valueOf(GBMMI.getSyllableByIndex(i))
					.trim();
		}
	}

	private static char[] convertCharset(char[] output) {
		// 把引擎私有区的部首字符换成部首补充区的标准字符
		for (int i = 0; i < output.length; ++i) {
			if (output[i] == 0xE822) {
				output[i] = 0x2E8C;
			} else if (output[i] == 0xE836) {
				output[i] = 0x2EAE;
			}
		}
		return output;
	}

	public void selectCoincidingInfo(CoincidingInfo item) {
		// Candidate paging restarts here, but the coinciding list and its position stay as they
		// were.
		GBMMI.setIndexOfSyllable(item.getIndex());

		curCandidateIndex = 0;
		candidateDirection = 0;
	}

	public void selectCandidateInfo(CandidateInfo item) {
		int delta = 0;
		int keycode = 0;
		// Steps the engine one page at a time to the item's page, sending 149 forward or 148 back.
		// For example, going from page 1 to page 3 sends 149 twice. It then sends the item's type
		// as the event with its index.
		if (curCandidateIndex < item.getPage()) {
			delta = 1;
			keycode = 149;
		} else if (curCandidateIndex > item.getPage()) {
			delta = -1;
			keycode = 148;
		}
		while (curCandidateIndex != item.getPage()) {
			GBMMI.handleInputEvent(GBMMIEventType.In_Key, Long.valueOf(keycode),
					Long.valueOf(0));
			curCandidateIndex += delta;
		}
		GBMMI.handleInputEvent(item.getType(), Long.valueOf(item.getIndex()),
				Long.valueOf(0));

		curCandidateIndex = 0;
		candidateDirection = 0;
		getCoincidingList();
	}

	public boolean canUpScreen() {
		return (GBMMI.getOutputInfoCanUpScreen() > 0);
	}

	public String getUpScreenText() {
		return String.valueOf(GBMMI.getOutputInfoUpScreenStr(), 0,
				GBMMI.getOutputInfoUpScreenLen());
	}

	public static String getComposingString() {
		char[] output;
		if (getInputMethodState() != InputMethodState.INPUT) {
			return "";
		}
		// 笔画输入模式显示笔画串
		if (inputMode == GBInputMode.Chn_CangJie
				|| inputMode == GBInputMode.Chn_Stroke) {
			output = GBMMI.getOutputInfoStroke();
			output = convertCharset(output);
		} else {
			output = GBMMI.getOutputInfoFullOutput();
		}
		// Only the first half of the engine's array becomes the string.
		return String.valueOf(output, 0, output.length / 2);
	}

	public int getComponentCount() {
		return GBMMI.getOutputInfoComponentsLen();
	}

	public static char getComponentByIndex(int index) {
		char[] output = new char[1];
		output[0] = GBMMI.getOutputInfoComponents(index);
		return convertCharset(output)[0];
	}

	public static boolean hasCoincidingInfo() {
		return coincidingCount > 0;
	}

	public boolean hasPrevCoincidingInfo() {
		return (curCoincidingIndex > 1);
	}

	public CoincidingInfo getPrevCoincidingInfo() {
		if (curCoincidingIndex <= 1) {
			return null;
		}
		// The index moves before the read, so from index 3 this returns entry 2, taken from
		// coincidings[1].
		--curCoincidingIndex;
		String desc = coincidings[curCoincidingIndex - 1];
		return new CoincidingInfo(0, curCoincidingIndex, 0, 0, desc);
	}

	public boolean hasNextCoincidingInfo() {
		return (curCoincidingIndex < coincidingCount);
	}

	public CoincidingInfo getNextCoincidingInfo() {
		if (curCoincidingIndex >= coincidingCount) {
			return null;
		}
		// With coincidingCount 3, successive calls return entries 1, 2 and 3, then null.
		++curCoincidingIndex;
		String desc = coincidings[curCoincidingIndex - 1];
		return new CoincidingInfo(0, curCoincidingIndex, 0, 0, desc);
	}

	public boolean hasPrevCandidateInfo() {
		return canCandidatePageUp();
	}

	public CandidateInfo getPrevCandidateInfo() {
		if (!canCandidatePageUp()) {
			return null;
		}
		// The engine is paged back first, and the counter moves only if that page shows at least
		// one candidate. The item carries the page's first candidate.
		GBMMI.handleInputEvent(GBMMIEventType.In_Key, GBMMIKey.KEY_TuchScreen_Up, 0L);
		if (GBMMI.getOutputInfoCandidatesNum() <= 0) {
			return null;
		}
		--curCandidateIndex;
		candidateDirection = -1;
		Log.d(TAG, "getPrevCandidateInfo() curCandidateIndex: "
				+ curCandidateIndex);
		char[] output = GBMMI.getOutputInfoCandidates(0);
		String text = String.valueOf(output, 0, output.length / 2);
		return new CandidateInfo(10, 0,
				curCandidateIndex, 0, text);
	}

	public boolean hasNextCandidateInfo() {
		// At index 0 the engine already shows page one, so only a non-empty list is needed. After
		// that, the down arrow decides.
		if (curCandidateIndex > 0) {
			if (!canCandidatePageDown())
				return false;
		} else {
			if (GBMMI.getOutputInfoCandidatesNum() <= 0)
				return false;
		}
		return true;
	}

	public CandidateInfo getNextCandidateInfo() {
		// The first call takes the page already on display; each later call pages the engine down
		// first. Both return the page's first candidate as a type-10 item.
		if (curCandidateIndex > 0) {
			if (!canCandidatePageDown())
				return null;
			GBMMI.handleInputEvent(GBMMIEventType.In_Key, GBMMIKey.KEY_TuchScreen_Down,
					0L);
		}
		if (GBMMI.getOutputInfoCandidatesNum() <= 0) {
			return null;
		}

		++curCandidateIndex;
		candidateDirection = 1;
		Log.d(TAG, "getNextCandidateInfo() curCandidateIndex: " + curCandidateIndex);
		char[] output = GBMMI.getOutputInfoCandidates(0);
		String text = String.valueOf(output, 0, output.length / 2);
		return new CandidateInfo(10, 0,
				curCandidateIndex, 0, text);
	}

	public void unuseCandidateInfo(CandidateInfo item) {
		// Undoes the last page move, and only for the current page. After a forward move it pages
		// up and lowers the index; otherwise it pages down and raises it.
		if (item.getPage() == curCandidateIndex) {
			long keycode;
			if (candidateDirection > 0) {
				keycode = GBMMIKey.KEY_TuchScreen_Up;
				--curCandidateIndex;
			} else {
				keycode = GBMMIKey.KEY_TuchScreen_Down;
				++curCandidateIndex;
			}
			GBMMI.handleInputEvent(GBMMIEventType.In_Key,
					Long.valueOf(keycode), Long.valueOf(0));
		}
	}

	private boolean canCandidatePageUp() {
		return (GBMMI.getOutputInfoOtherInfoShowUpArrow() > 0);
	}

	private boolean canCandidatePageDown() {
		return (GBMMI.getOutputInfoOtherInfoShowDownArrow() > 0);
	}

	/**
	 * A missing, empty or unreadable file, or any exception, gives null.
	 */
	private static byte[] readData(String path) {
		byte[] data = null;
		try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
			int length = (int) file.length();
			if (length <= 0)
				return null;
			data = new byte[length];
			if (file.read(data, 0, length) == -1)
				return null;

			file.close();
			return data;

		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] readData(AssetManager assets, String filename) {
		byte[] data = null;
		try (InputStream file = assets.open(filename)) {
			if (file == null)
				return null;
			// available() is taken as the asset's full length.
			int length = file.available();
			if (length <= 0)
				return null;
			data = new byte[length];
			if (file.read(data, 0, length) == -1)
				return null;

			file.close();
			return data;

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Any exception, including one from a null array, gives false. Once opened, the stream is
	 * closed in the finally block.
	 */
	public static boolean writeData(String path, byte[] data) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				out.write(data, 0, data.length);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
