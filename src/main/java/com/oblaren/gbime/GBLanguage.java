package com.oblaren.gbime;

/**
 * Define the types of language scripts that the gb ime engine supports
 */
public class GBLanguage {
    /**
     * Invalid language
     */
    public static final int NULL = 0x0;
    /**
     * Arabic
     */
    public static final int Arabic = 0x1;
    /**
     * Bulgarian
     */
    public static final int Bulgarian = 0x2;
    /**
     * Catalan
     */
    public static final int Catalan = 0x3;
    /**
     * Chinese
     */
    public static final int Chinese = 0x4;
    /**
     * Czech
     */
    public static final int Czech = 0x5;
    /**
     * Danish
     */
    public static final int Danish = 0x6;
    /**
     * German
     */
    public static final int German = 0x7;
    /**
     * Greek
     */
    public static final int Greek = 0x8;
    /**
     * English
     */
    public static final int English = 0x9;
    /**
     * Spanish
     */
    public static final int Spanish = 0xA;
    /**
     * Finnish
     */
    public static final int Finnish = 0xB;
    /**
     * French
     */
    public static final int French = 0xC;
    /**
     * Hebrew
     */
    public static final int Hebrew = 0xD;
    /**
     * Hungarian
     */
    public static final int Hungarian = 0xE;
    /**
     * Icelandic
     */
    public static final int Icelandic = 0xF;
    /**
     * Italian
     */
    public static final int Italian = 0x10;
    /**
     * Japanese
     */
    public static final int Japanese = 0x11;
    /**
     * Korean
     */
    public static final int Korean = 0x12;
    /**
     * Dutch
     */
    public static final int Dutch = 0x13;
    /**
     * Norwegian
     */
    public static final int Norwegian = 0x14;
    /**
     * Polish
     */
    public static final int Polish = 0x15;
    /**
     * Portuguese
     */
    public static final int Portuguese = 0x16;
    /**
     * Romanian
     */
    public static final int Romanian = 0x18; 
    /**
     * Russian
     */
    public static final int Russian = 0x19;
    /**
     * Croatian
     */
    public static final int Croatian = 0x1A;
    /**
     * Serbian
     */
    public static final int Serbian = 0x1A;
    /**
     * Slovak
     */
    public static final int Slovak = 0x1B;
    /**
     * Albanian
     */
    public static final int Albanian = 0x1C;
    /**
     * Swedish
     */
    public static final int Swedish = 0x1D;
    /**
     * Thai
     */
    public static final int Thai = 0x1E;
    /**
     * Turkish
     */
    public static final int Turkish = 0x1F;
    /**
     * Indonesian
     */
    public static final int Indonesian = 0x21;
    /**
     * Urdu
     */
    public static final int Urdu = 0x20;   
    /**
     * Slovenian
     */
    public static final int Slovenian = 0x24;
    /**
     * Ukrainian
     */
    public static final int Ukrainian = 0x22;
    /**
     * Belarusian
     */
    public static final int Belarusian = 0x23;
    /**
     * Estonian
     */
    public static final int Estonian = 0x25;
    /**
     * Latvian
     */
    public static final int Latvian = 0x26;
    /**
     * Lithuanian
     */
    public static final int Lithuanian = 0x27;
    /**
     * Persian
     */
    public static final int Farsi = 0x29;
    /**
     * Vietnamese
     */
    public static final int Vietnamese = 0x2A;
    /**
     * Basque
     */
    public static final int Basque = 0x2D;
    /**
     * Sorbian
     */
    public static final int Sorbian = 0x2E;
    /**
     * Macedonian
     */
    public static final int Macedonian = 0x2F;
    /**
     * Sutu
     */
    public static final int Sutu = 0x30;
    /**
     * Tsonga
     */
    public static final int Tsonga = 0x31;
    /**
     * Tswana
     */
    public static final int Tswana = 0x32;
    /**
     * Afrikaans
     */
    public static final int Afrikaans = 0x36;
    /**
     * Xhosa
     */
    public static final int Xhosa = 0x34;
    /**
     * Zulu
     */
    public static final int Zulu = 0x35;
    /**
     * Uighur
     */
    public static final int Uighur = 0x37;
        
    /**
     * Faeroese
     */
    public static final int Faeroese = 0x38;
    /**
     * Hindi
     */
    public static final int Hindi = 0x39;  
    /**
     * Maltese
     */
    public static final int Maltese = 0x3A; 
    /**
     * Gaelic
     */
    public static final int Gaelic = 0x3C;
    /**
     * Yiddish
     */
    public static final int Yiddish = 0x3D;
    /**
     * Malaysian
     */    
    public static final int Malaysian = 0x3E;
    /**
     * Swahili
     */
    public static final int Swahili = 0x441;    
    /**
     * Tibetan
     */
    public static final int Tibetan = 0x451;

}
