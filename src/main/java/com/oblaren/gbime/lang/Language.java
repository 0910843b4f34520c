/*
 * Integer ids for languages, used by LanguageManager to pick raw data resources and, written in
 * decimal, to name per-language library and .udb files, e.g. English (9) gives 9.data. The values
 * are not contiguous and some sit far above the rest, so they can't serve as array indexes or be
 * looped over as a range.
 */
package com.oblaren.gbime.lang;

public final class Language
{
	public static final int NULL = 0x0000;
	public static final int Arabic = 0x0001;
	public static final int Bulgarian = 0x0002;
	public static final int Catalan = 0x0003;
	public static final int Chinese = 0x0004;
	public static final int Czech = 0x0005;
	public static final int Danish = 0x0006;
	public static final int German = 0x0007;
	public static final int Greek = 0x0008;
	public static final int English = 0x0009;
	public static final int Spanish = 0x000a;
	public static final int Finnish = 0x000b;
	public static final int French = 0x000c;
	public static final int Hebrew = 0x000d;
	public static final int Hungarian = 0x000e;
	public static final int Icelandic = 0x000f;
	public static final int Italian = 0x0010;
	public static final int Japanese = 0x0011;
	public static final int Korean = 0x0012;
	public static final int Dutch = 0x0013;
	public static final int Norwegian = 0x0014;
	public static final int Polish = 0x0015;
	public static final int Portuguese = 0x0016;
	/**
	 * No constant uses 0x0017; the values skip from Portuguese to Romanian.
	 */
	public static final int Romanian = 0x0018;
	public static final int Russian = 0x0019;
	public static final int Serbian = 0x001a;
	public static final int Slovak = 0x001b;
	public static final int Albanian = 0x001c;
	public static final int Swedish = 0x001d;
	public static final int Thai = 0x001e;
	public static final int Turkish = 0x001f;
	public static final int Urdu = 0x0020;
	public static final int Indonesian = 0x0021;
	public static final int Ukrainian = 0x0022;
	public static final int Belarusian = 0x0023;
	public static final int Slovenian = 0x0024;
	public static final int Estonian = 0x0025;
	public static final int Latvian = 0x0026;
	public static final int Lithuanian = 0x0027;
	public static final int Farsi = 0x0029;
	public static final int Vietnamese = 0x002a;
	/**
	 * The handwriting ids sit at 0x0b01 and 0x0b02, far outside the low range, and each has its
	 * own raw resource in LanguageManager.
	 */
	public static final int HW_TAIWAN = 0x0b01;
	public static final int HW_CHINA = 0x0b02;
	public static final int Sutu = 0x0030;
	public static final int Tsonga = 0x0031;
	public static final int Tswana = 0x0032;
	public static final int Xhosa = 0x0034;
	public static final int Zulu = 0x0035;
	public static final int Afrikaans = 0x0036;
	public static final int Uighur = 0x0037;
	public static final int Faeroese = 0x0038;
	public static final int Hindi = 0x0039;
	public static final int Maltese = 0x003a;
	public static final int Swahili = 0x0441;
	public static final int Gaelic = 0x003c;
	public static final int Yiddish = 0x003d;
	public static final int Malaysian = 0x003e;
	/**
	 * Tibetan (0x0451, decimal 1105) has its own raw data, but its user words are left out of
	 * exportUserLangLib and getUserWords.
	 */
	public static final int Tibetan = 0x0451;
	/**
	 * Taiwan words are read through the BoPoMoFo mode in LanguageManager; Mars appears there only
	 * as a raw data resource.
	 */
	public static final int Taiwan = 0x0A00;
	public static final int Mars = 0x0C00;
	
	public static final int Basque = 0x002D;
	public static final int Macedonian = 0x002F;
	public static final int Sorbian = 0x002E;
	/**
	 * Croatian has the same value as Serbian (0x001A), so any comparison or switch on the id can't
	 * tell the two apart.
	 */
	public static final int Croatian = 0x001A;

}
