package com.oblaren.gbime;

/**
 * Holds the keyboard given at construction; subclasses declare which extra views they need and
 * handle special keys.
 */
public abstract class AbstractGBInputMethod
{
    private AbstractGBKeyboard mKeyBoard;

    private String mShortName;

    public AbstractGBInputMethod(AbstractGBKeyboard keyboard)
    {
        mKeyBoard = keyboard;
    }

    /**
     * The second form, of the methods the switching bar offers, also names the method's engine
     * language and input mode; of these only the short name, shown on its button, is kept.
     */
    public AbstractGBInputMethod(AbstractGBKeyboard keyboard, int language, int inputMode, String shortName)
    {
        mKeyBoard = keyboard;
        mShortName = shortName;
    }

    public String getShortName()
    {
        return mShortName;
    }

    public boolean isHandwriteIM()
    {
        return false;
    }

    public boolean canComposingUpScreen()
    {
        return false;
    }

    public abstract boolean hasCandInfoView();

    public abstract boolean hasComposingView();

    public abstract boolean hasCoincidingView();

    /**
     * No key is special unless a subclass says so.
     */
    public boolean processSpecialKey(int primaryCode, boolean entering)
    {
        return false;
    }

    public AbstractGBKeyboard getGBKeyBoard()
    {
        return mKeyBoard;
    }
}
