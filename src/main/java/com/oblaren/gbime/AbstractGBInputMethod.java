package com.oblaren.gbime;

/**
 * Holds the keyboard given at construction; subclasses declare which extra views they need and
 * handle special keys.
 */
public abstract class AbstractGBInputMethod
{
    private AbstractGBKeyboard mKeyBoard;

    public AbstractGBInputMethod(AbstractGBKeyboard keyboard)
    {
        mKeyBoard = keyboard;
    }

    public abstract boolean hasCandInfoView();

    public abstract boolean hasComposingView();

    public abstract boolean hasCoincidingView();

    public abstract boolean processSpecialKey(int primaryCode, boolean entering);

    public AbstractGBKeyboard getGBKeyBoard()
    {
        return mKeyBoard;
    }
}
