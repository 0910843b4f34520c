/*
 * Adds nothing to AbstractGBKeyboard; the constructor only hands the context and the layout
 * resource id up.
 */
package com.oblaren.gbime.Latin;

import android.content.Context;

import com.oblaren.gbime.AbstractGBKeyboard;

/**
 * Keyboard of a Latin input method.
 */
public abstract class LatinGBKeyboard extends AbstractGBKeyboard
{
    public LatinGBKeyboard(Context context, int xmlLayoutResId)
    {
        super(context, xmlLayoutResId);
    }
}
