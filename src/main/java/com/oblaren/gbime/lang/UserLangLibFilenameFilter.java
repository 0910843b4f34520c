/*
 * Accepts file names containing ".udb" anywhere, e.g. 4.udb, to list user word databases.
 */
package com.oblaren.gbime.lang;

import java.io.File;
import java.io.FilenameFilter;

// 用于取出用户语言词库文件名。
public final class UserLangLibFilenameFilter implements FilenameFilter
{
	@Override
	public boolean accept(File dir, String name)
	{
		return name.contains(LanguageManager.USER_LANG_LIB_SUFFIX);
	}
}
