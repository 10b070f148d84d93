/*
 * Colours systembartint's status bar view with colorPrimaryDark, which shows only after
 * enableStatusBarTint has made that view visible.
 */
package com.statusbar.tint;

import android.app.Activity;
import android.util.TypedValue;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/** Tints the translucent status bar with the theme's dark primary colour, through systembartint. */
public class StatusBarTint extends SystemBarTintManager {
    private final Activity activity;

    public StatusBarTint(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void enableStatusBarTint() {
        setStatusBarTintEnabled(true);
    }

    public void applyStatusBarTint() {
        TypedValue colour = new TypedValue();
        activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimaryDark, colour, true);
        setStatusBarTintColor(colour.data);
    }
}
