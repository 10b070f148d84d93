package hd.light.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import hd.light.R;

import java.util.Arrays;

public final class LauncherUtils {

    /** The package of the device's default home app, or null when none is chosen. */
    public static String getDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    /** Whether the default home app is one of R.array.launcher_packages. */
    public static boolean isDefaultLauncher(Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.launcher_packages))
                .contains(getDefaultLauncher(context));
    }
}
