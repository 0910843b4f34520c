/*
 * A ProgressDialog subclass whose constructors pass the context, and optionally a theme, straight
 * to ProgressDialog.
 */
package com.oblaren.gbime.update.ui;

import android.app.ProgressDialog;
import android.content.Context;

public class CProgress_online extends ProgressDialog {

    public CProgress_online(Context context, int theme)
        {
        super(context, theme);
    }

    public CProgress_online(Context context) {
        super(context);
    }

}
