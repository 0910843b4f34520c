/*
 * Declares the Tibetan input method: it binds a supplied keyboard to Language.Tibetan and
 * InputMode.SmartLatin with a fixed string, and answers true to all three view checks (candidate
 * info, composing and coinciding).
 */
package com.oblaren.gbime.zangyu;

import com.oblaren.gbime.AbstractGBInputMethod;
import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.lang.InputMode;
import com.oblaren.gbime.lang.Language;

/**
 * 输入法对象
 */
public final class Zangyu9InputMethod extends AbstractGBInputMethod {
    public Zangyu9InputMethod(final AbstractGBKeyboard keyboard) {
        super(keyboard, Language.Tibetan,
                InputMode.SmartLatin, "\u85CF");
    }

    @Override
    public boolean hasCandInfoView() {
        return true;
    }

    @Override
    public boolean hasComposingView() {
        return true;
    }

    @Override
    public boolean hasCoincidingView() {
        return true;
    }
}
