/*
 * Keeps one boolean in a private SharedPreferences file; it is false until setLicensed stores
 * true.
 */
package hd.light.util;

import android.content.Context;

/**
 * Remembers across starts that the license was verified.
 */
public final class LicenseStore {
    private static final String PREFS = "license";
    private static final String KEY_LICENSED = "licensed";

    public static boolean isLicensed(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_LICENSED, false);
    }

    public static void setLicensed(Context context, boolean licensed) {
        // apply() writes the change to disk asynchronously, but isLicensed sees the new value at
        // once in this process.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_LICENSED, licensed).apply();
    }
}
