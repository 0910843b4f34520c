/*
 * Builds the input method objects for each keyboard layout and input style. The Zhuyin 26 and
 * 9-key, Cangjie 26-key and Bihua 9-key methods are created lazily and cached in static fields,
 * one per orientation. Each wraps the keyboard that GBKeyboardFactory caches for the same
 * orientation, so repeated calls in one orientation return the same object for the life of the
 * process. Landscape has its own slot, while portrait and every other orientation value share the
 * portrait slot. All other methods build a new keyboard and input method on every call.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.content.res.Configuration;

import com.oblaren.gbime.Latin.LatinGBInputMethod;
import com.oblaren.gbime.bihua.Bihua9InputMethod;
import com.oblaren.gbime.cangjie.Cangjie26InputMethod;
import com.oblaren.gbime.eng.Eng26InputMethod;
import com.oblaren.gbime.eng.Eng26Keyboard;
import com.oblaren.gbime.eng.Eng9InputMethod;
import com.oblaren.gbime.eng.Eng9Keyboard;
import com.oblaren.gbime.handwrite.AbcHandwriteIM;
import com.oblaren.gbime.handwrite.HandwriteKeyboard;
import com.oblaren.gbime.handwrite.MixHandwriteIM;
import com.oblaren.gbime.handwrite.NumHandwriteIM;
import com.oblaren.gbime.number.Number9InputMethod;
import com.oblaren.gbime.number.Number9Keyboard;
import com.oblaren.gbime.pinyin.Pinyin26InputMethod;
import com.oblaren.gbime.pinyin.Pinyin26Keyboard;
import com.oblaren.gbime.pinyin.Pinyin9InputMethod;
import com.oblaren.gbime.pinyin.Pinyin9Keyboard;
import com.oblaren.gbime.stroke.Stroke9InputMethod;
import com.oblaren.gbime.stroke.Stroke9Keyboard;
import com.oblaren.gbime.symbol.face.Face9InputMethod;
import com.oblaren.gbime.symbol.face.Face9Keyboard;
import com.oblaren.gbime.zhuyin.Zhuyin26InputMethod;
import com.oblaren.gbime.zhuyin.Zhuyin9InputMethod;

public class GBInputMethodFactory {
    /**
     * Per-orientation caches, null until the first request in that orientation; nothing here
     * resets them.
     */
    private static Zhuyin26InputMethod ZHUYIN_26_IM_PORT;
    private static Zhuyin26InputMethod ZHUYIN_26_IM_LAND;
    private static Zhuyin9InputMethod ZHUYIN_9_IM_PORT;
    private static Zhuyin9InputMethod ZHUYIN_9_IM_LAND;
    private static Cangjie26InputMethod CANGJIE_26_IM_PORT;
    private static Cangjie26InputMethod CANGJIE_26_IM_LAND;
    private static Bihua9InputMethod BIHUA_9_IM_PORT;
    private static Bihua9InputMethod BIHUA_9_IM_LAND;

    public static AbstractGBInputMethod createZhuyin26IM(Context context){
        int orientation= context.getResources().getConfiguration().orientation;
        // Orientation is read from the context at each call, so after a rotation the other slot is
        // used and filled on its first use.
        switch(orientation){
        case Configuration.ORIENTATION_LANDSCAPE:
            if(ZHUYIN_26_IM_LAND==null){
                AbstractGBKeyboard gbKeyboard=GBKeyboardFactory.createZhuyin26KB(context);
                ZHUYIN_26_IM_LAND= new Zhuyin26InputMethod(gbKeyboard);
            }
            return ZHUYIN_26_IM_LAND;
        case Configuration.ORIENTATION_PORTRAIT:
            if(ZHUYIN_26_IM_PORT==null){
                AbstractGBKeyboard gbKeyboard=GBKeyboardFactory.createZhuyin26KB(context);
                ZHUYIN_26_IM_PORT= new Zhuyin26InputMethod(gbKeyboard);
            }
            return ZHUYIN_26_IM_PORT;
        // ORIENTATION_UNDEFINED and ORIENTATION_SQUARE fall here and share the portrait instance.
        default:
            if(ZHUYIN_26_IM_PORT==null){
                AbstractGBKeyboard gbKeyboard=GBKeyboardFactory.createZhuyin26KB(context);
                ZHUYIN_26_IM_PORT= new Zhuyin26InputMethod(gbKeyboard);
            }
            return ZHUYIN_26_IM_PORT;
        }
    }
    
    /**
     * Same caching scheme as createZhuyin26IM, applied to the 9-key Zhuyin method.
     */
    public static AbstractGBInputMethod createZhuyin9IM(Context context){
        int orientation= context.getResources().getConfiguration().orientation;
        switch(orientation){
        case Configuration.ORIENTATION_LANDSCAPE:
            if(ZHUYIN_9_IM_LAND==null){
                AbstractGBKeyboard gbKeyboard=GBKeyboardFactory.createZhuyin9KB(context);
                ZHUYIN_9_IM_LAND= new Zhuyin9InputMethod(gbKeyboard);
            }
            return ZHUYIN_9_IM_LAND;
        case Configuration.ORIENTATION_PORTRAIT:
            if(ZHUYIN_9_IM_PORT==null){
                AbstractGBKeyboard gbKeyboard=GBKeyboardFactory.createZhuyin9KB(context);
                ZHUYIN_9_IM_PORT= new Zhuyin9InputMethod(gbKeyboard);
            }
            return ZHUYIN_9_IM_PORT;
        default:
            if(ZHUYIN_9_IM_PORT==null){
                AbstractGBKeyboard gbKeyboard=GBKeyboardFactory.createZhuyin9KB(context);
                ZHUYIN_9_IM_PORT= new Zhuyin9InputMethod(gbKeyboard);
            }
                return ZHUYIN_9_IM_PORT;    
        }
    }
    
    /**
     * Same scheme for Cangjie; the keyboard comes from GBKeyboardFactory's cache for the same
     * orientation, so the cached method and the cached keyboard form one pair per orientation.
     */
    public static AbstractGBInputMethod createCangjie26IM(Context context){
        int orientation= context.getResources().getConfiguration().orientation;
        switch(orientation){
        case Configuration.ORIENTATION_LANDSCAPE:
            if(CANGJIE_26_IM_LAND==null){
                AbstractGBKeyboard gbKeyboard=GBKeyboardFactory.createCangjie26KB(context);
                CANGJIE_26_IM_LAND=new Cangjie26InputMethod(gbKeyboard);
            }
            return  CANGJIE_26_IM_LAND;
        case Configuration.ORIENTATION_PORTRAIT:
            if(CANGJIE_26_IM_PORT==null ){
                AbstractGBKeyboard gbKeyboard=GBKeyboardFactory.createCangjie26KB(context);
                CANGJIE_26_IM_PORT=new Cangjie26InputMethod(gbKeyboard);
            }
            return  CANGJIE_26_IM_PORT;
        default:
            if(CANGJIE_26_IM_PORT==null ){
                AbstractGBKeyboard gbKeyboard=GBKeyboardFactory.createCangjie26KB(context);
                CANGJIE_26_IM_PORT=new Cangjie26InputMethod(gbKeyboard);
            }
            return  CANGJIE_26_IM_PORT;
        }
    }
    
    /**
     * Same scheme for the 9-key Bihua method.
     */
    public static AbstractGBInputMethod createBihua9IM(Context context){
        int orientation= context.getResources().getConfiguration().orientation;
        switch(orientation){
        case Configuration.ORIENTATION_LANDSCAPE:
            if(BIHUA_9_IM_LAND==null){
                AbstractGBKeyboard gbKeyboard=GBKeyboardFactory.createBihua9KB(context);
                BIHUA_9_IM_LAND=new Bihua9InputMethod(gbKeyboard);
            }
            return BIHUA_9_IM_LAND;
        case Configuration.ORIENTATION_PORTRAIT:
            if(BIHUA_9_IM_PORT==null){
                AbstractGBKeyboard gbKeyboard=GBKeyboardFactory.createBihua9KB(context);
                BIHUA_9_IM_PORT=new Bihua9InputMethod(gbKeyboard);
            }
            return BIHUA_9_IM_PORT;
        default:
            if(BIHUA_9_IM_PORT==null){
                AbstractGBKeyboard gbKeyboard=GBKeyboardFactory.createBihua9KB(context);
                BIHUA_9_IM_PORT=new Bihua9InputMethod(gbKeyboard);
            }
            return BIHUA_9_IM_PORT;
        }
    }

    /**
     * The input methods of the switching bar are made anew at each call, with their keyboards:
     * keyboardType "9" gives the 9-key form where one exists, any other the 26-key form.
     */
    public static AbstractGBInputMethod createGBInputMethod(Context context, String keyboardType, String imType){
        // Any imType other than "stroke", including unknown names, yields Pinyin. A null imType
        // throws NullPointerException here, and a null keyboardType does the same on the Pinyin
        // path.
        if(imType.equals("stroke")){
            return createStrokeIM(context, keyboardType);
        }
        return keyboardType.equals("9") ? new Pinyin9InputMethod(new Pinyin9Keyboard(context))
                : new Pinyin26InputMethod(new Pinyin26Keyboard(context));
    }

    /**
     * keyboardType is ignored, and only a 9-key stroke layout is built.
     */
    public static AbstractGBInputMethod createStrokeIM(Context context, String keyboardType){
        return new Stroke9InputMethod(new Stroke9Keyboard(context));
    }

    /**
     * The 9-key and 26-key English methods each get a fresh keyboard of matching size.
     */
    public static AbstractGBInputMethod createEngIM(Context context, String keyboardType){
        return keyboardType.equals("9") ? new Eng9InputMethod(new Eng9Keyboard(context))
                : new Eng26InputMethod(new Eng26Keyboard(context));
    }

    /**
     * Plain letters on the English keyboard.
     */
    public static AbstractGBInputMethod createAbcIM(Context context, String keyboardType){
        // Uses the same English keyboards as createEngIM but wraps them in the generic Latin
        // method, fixed to English Character mode under the name "abc".
        AbstractGBKeyboard gbKeyboard = keyboardType.equals("9") ? new Eng9Keyboard(context) : new Eng26Keyboard(context);
        return new LatinGBInputMethod(gbKeyboard, GBLanguage.English, GBInputMode.Character, "abc");
    }

    /**
     * keyboardType is ignored here and in createFaceIM, and both always build a 9-key layout.
     */
    public static AbstractGBInputMethod createNumberIM(Context context, String keyboardType){
        return new Number9InputMethod(new Number9Keyboard(context));
    }

    public static AbstractGBInputMethod createFaceIM(Context context, String keyboardType){
        return new Face9InputMethod(new Face9Keyboard(context));
    }

    /**
     * Each of the three handwriting methods gets its own new HandwriteKeyboard, so no keyboard
     * instance is shared between them or across calls.
     */
    public static AbstractGBInputMethod createMixHandwrite(Context context){
        return new MixHandwriteIM(new HandwriteKeyboard(context));
    }

    public static AbstractGBInputMethod createNumHandwrite(Context context){
        return new NumHandwriteIM(new HandwriteKeyboard(context));
    }

    public static AbstractGBInputMethod createAbcHandwrite(Context context){
        return new AbcHandwriteIM(new HandwriteKeyboard(context));
    }
}
