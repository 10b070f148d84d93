package hd.light.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public final class PrefsUtils {
    private static final String KEY_VERSION = "version_code";

    /**
     * 0 on the first start of this version of the app, which is then remembered, and 1 on every
     * later start of it.
     */
    public static int getVersionState(Context context, SharedPreferences prefs) {
        int version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            version = 0;
        }
        if (prefs.getInt(KEY_VERSION, -1) == version) {
            return 1;
        }
        prefs.edit().putInt(KEY_VERSION, version).apply();
        return 0;
    }
}
