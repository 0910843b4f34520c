/*
 * Adds nothing to AbstractGBKeyboard; the constructor only hands the context and the layout
 * resource id up.
 */
package com.oblaren.gbime.Chn;

import android.content.Context;

import com.oblaren.gbime.AbstractGBKeyboard;

/**
 * Keyboard of a Chinese input method.
 */
public abstract class ChnGBKeyboard extends AbstractGBKeyboard
{
    public ChnGBKeyboard(Context context, int xmlLayoutResId)
    {
        super(context, xmlLayoutResId);
    }
}
