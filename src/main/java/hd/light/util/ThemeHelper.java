package hd.light.util;

import android.app.Activity;
import android.content.Context;

import hd.light.R;

/**
 * The app's theme: R.integer.themetype picks the light (0) or the dark (1) variant. Every screen
 * sets its own toolbar, so the themes have no action bar.
 */
public final class ThemeHelper {

    public static void applyTheme(Activity activity, int themeType) {
        activity.setTheme(themeType == 1 ? R.style.AppTheme_Dark : R.style.AppTheme_Light);
    }

    public static void applyTheme(Activity activity) {
        applyTheme(activity, getThemeType(activity));
    }

    public static void applyBaseTheme(Activity activity) {
        applyTheme(activity);
    }

    public static void applySettingsTheme(Activity activity) {
        applyTheme(activity);
    }

    /** 0 for the light variant, 1 for the dark one. */
    public static int getThemeType(Context context) {
        return context.getResources().getInteger(R.integer.themetype);
    }

    public static int getThemeIndex(Context context) {
        return getThemeType(context);
    }

    public static int getThemeMode(Context context) {
        return getThemeType(context);
    }
}
