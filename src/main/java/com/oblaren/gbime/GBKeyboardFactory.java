/*
 * Lazily creates and caches keyboards for the Zhuyin 26 and 9-key, Cangjie 26-key and Bihua 9-key
 * layouts in static fields, one per layout and orientation. Landscape has its own slot, while
 * portrait and any other orientation value share the portrait slot. The keyboard's constructor
 * receives the context of the first call that fills its slot. Later calls return the cached object
 * whatever context they pass.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.content.res.Configuration;

import com.oblaren.gbime.bihua.Bihua9Keyboard;
import com.oblaren.gbime.cangjie.Cangjie26Keyboard;
import com.oblaren.gbime.zhuyin.Zhuyin26Keyboard;
import com.oblaren.gbime.zhuyin.Zhuyin9Keyboard;

public class GBKeyboardFactory {
    private static Zhuyin26Keyboard ZHUYIN_26_KB_PORT;
    private static Zhuyin26Keyboard ZHUYIN_26_KB_LAND;
    private static Zhuyin9Keyboard ZHUYIN_9_KB_PORT;
    private static Zhuyin9Keyboard ZHUYIN_9_KB_LAND;
    private static Cangjie26Keyboard CANGJIE_26_KB_PORT;
    private static Cangjie26Keyboard CANGJIE_26_KB_LAND;
    private static Bihua9Keyboard BIHUA_9_KB_PORT;
    private static Bihua9Keyboard BIHUA_9_KB_LAND;

    /**
     * Fixed ids passed to each keyboard constructor, one per layout; the landscape and portrait
     * keyboards of one layout share an id.
     */
    private static final int KEYBOARD_ZHUYIN_26_ID=1;
    private static final int KEYBOARD_ZHUYIN_9_ID=2;
    private static final int KEYBOARD_CANGJIE_26_ID=3;
    private static final int KEYBOARD_BIHUA_9_ID=4;
    
    /**
     * Orientation comes from the given context on each call. For example, a first call in
     * landscape builds ZHUYIN_26_KB_LAND, and a later portrait call builds a separate
     * ZHUYIN_26_KB_PORT.
     */
    public static AbstractGBKeyboard createZhuyin26KB(Context context){
        int orientation= context.getResources().getConfiguration().orientation;
        switch(orientation){
        case Configuration.ORIENTATION_LANDSCAPE:
            if(ZHUYIN_26_KB_LAND==null){
                ZHUYIN_26_KB_LAND= new Zhuyin26Keyboard(context,KEYBOARD_ZHUYIN_26_ID);
            }
            return ZHUYIN_26_KB_LAND;
        case Configuration.ORIENTATION_PORTRAIT:
            if(ZHUYIN_26_KB_PORT==null){
                ZHUYIN_26_KB_PORT= new Zhuyin26Keyboard(context,KEYBOARD_ZHUYIN_26_ID);
            }
            return ZHUYIN_26_KB_PORT;
        // An undefined or square orientation reuses the portrait keyboard.
        default:
            if(ZHUYIN_26_KB_PORT==null){
                ZHUYIN_26_KB_PORT= new Zhuyin26Keyboard(context,KEYBOARD_ZHUYIN_26_ID);
            }
            return ZHUYIN_26_KB_PORT;
        }
    }
    
    /**
     * Same scheme for the 9-key Zhuyin keyboard, with id 2.
     */
    public static AbstractGBKeyboard createZhuyin9KB(Context context){
        int orientation= context.getResources().getConfiguration().orientation;
        switch(orientation){
        case Configuration.ORIENTATION_LANDSCAPE:
            if(ZHUYIN_9_KB_LAND==null){
                ZHUYIN_9_KB_LAND= new Zhuyin9Keyboard(context,KEYBOARD_ZHUYIN_9_ID);
            }
            return ZHUYIN_9_KB_LAND;
        case Configuration.ORIENTATION_PORTRAIT:
            if(ZHUYIN_9_KB_PORT==null){
                ZHUYIN_9_KB_PORT= new Zhuyin9Keyboard(context,KEYBOARD_ZHUYIN_9_ID);
            }
            return ZHUYIN_9_KB_PORT;
        default:
                if(ZHUYIN_9_KB_PORT==null){
                    ZHUYIN_9_KB_PORT= new Zhuyin9Keyboard(context,KEYBOARD_ZHUYIN_9_ID);
                }
                return ZHUYIN_9_KB_PORT;
        }
    }
    
    /**
     * Same scheme for the Cangjie keyboard, with id 3.
     */
    public static AbstractGBKeyboard createCangjie26KB(Context context){
        int orientation= context.getResources().getConfiguration().orientation;
        switch(orientation){
        case Configuration.ORIENTATION_LANDSCAPE:
            if(CANGJIE_26_KB_LAND==null){
                CANGJIE_26_KB_LAND= new Cangjie26Keyboard(context,KEYBOARD_CANGJIE_26_ID);
            }
            return CANGJIE_26_KB_LAND;
        case Configuration.ORIENTATION_PORTRAIT:
            if(CANGJIE_26_KB_PORT==null){
                CANGJIE_26_KB_PORT= new Cangjie26Keyboard(context,KEYBOARD_CANGJIE_26_ID);
            }
            return CANGJIE_26_KB_PORT;
        default:
                if(CANGJIE_26_KB_PORT==null){
                    CANGJIE_26_KB_PORT= new Cangjie26Keyboard(context,KEYBOARD_CANGJIE_26_ID);
                }
                return CANGJIE_26_KB_PORT;
        }
    }
    
    /**
     * Same scheme for the Bihua keyboard, with id 4; GBInputMethodFactory.createBihua9IM wraps the
     * result.
     */
    public static AbstractGBKeyboard createBihua9KB(Context context){
        int orientation= context.getResources().getConfiguration().orientation;
        switch(orientation){
        case Configuration.ORIENTATION_LANDSCAPE:
            if(BIHUA_9_KB_LAND==null){
                BIHUA_9_KB_LAND= new Bihua9Keyboard(context,KEYBOARD_BIHUA_9_ID);
            }
            return BIHUA_9_KB_LAND;
        case Configuration.ORIENTATION_PORTRAIT:
            if(BIHUA_9_KB_PORT==null){
                BIHUA_9_KB_PORT= new Bihua9Keyboard(context,KEYBOARD_BIHUA_9_ID);
            }
            return BIHUA_9_KB_PORT;
        default:
                if(BIHUA_9_KB_PORT==null){
                    BIHUA_9_KB_PORT= new Bihua9Keyboard(context,KEYBOARD_BIHUA_9_ID);
                }
                return BIHUA_9_KB_PORT;
        }
    }
}
