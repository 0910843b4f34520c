/*
 * Passes the keyboard, language, mode and short name up to AbstractGBInputMethod unchanged, and
 * overrides only the three view queries, each to answer false. A subclass that needs any of those
 * views must override the matching query again.
 */
package com.oblaren.gbime.Latin;

import com.oblaren.gbime.AbstractGBInputMethod;
import com.oblaren.gbime.AbstractGBKeyboard;

/**
 * Latin input method: plain letters (abc) with no candidate, composing or coinciding view;
 * the word-guessing English methods add candidates and composing.
 */
public class LatinGBInputMethod extends AbstractGBInputMethod
{
    public LatinGBInputMethod(AbstractGBKeyboard keyboard, int language, int inputMode, String shortName)
    {
        super(keyboard, language, inputMode, shortName);
    }

    public boolean hasCandInfoView()
    {
        return false;
    }

    public boolean hasComposingView()
    {
        return false;
    }

    public boolean hasCoincidingView()
    {
        return false;
    }
}
