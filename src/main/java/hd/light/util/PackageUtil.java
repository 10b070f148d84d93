/*
 * Two static helpers work from launcher titles and package names. getInstallState turns a package
 * lookup into display text. applyLauncher matches the title against the launcher string resources
 * to build that launcher's own intent with this app's package, then sends it as a broadcast or as
 * an activity start. A toast covers unknown titles and missing targets.
 */
package hd.light.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import hd.light.R;

public final class PackageUtil {

    /** R.string.installed's text when the package is installed, R.string.not_installed's otherwise. */
    public static String getInstallState(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // that is the only case that gives the not-installed text.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return context.getString(R.string.installed);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getString(R.string.not_installed);
        }
    }

    /**
     * Sends the launcher titled launcherTitle its own request to apply this icon pack. A launcher
     * with no such request, or one that cannot take it, gets a toast saying so.
     */
    public static void applyLauncher(Activity activity, String launcherTitle) {
        // Each launcher is told this app's own package as the icon pack to apply.
        String pack = activity.getPackageName();
        Intent intent = null;
        // Set only for the Go and Next branch, which sends a broadcast instead of starting an
        // activity.
        boolean broadcast = false;
        // Both ADW titles map to the same intent; titles are matched by exact text against the
        // resources in the current locale.
        if (is(activity, launcherTitle, R.string.launcher_adw, R.string.launcher_adwex)) {
            intent = new Intent("org.adw.launcher.SET_THEME").putExtra("org.adw.launcher.theme.NAME", pack);
        } else if (is(activity, launcherTitle, R.string.launcher_action)) {
            // A null launch intent, meaning the app is not installed, leaves intent null and ends
            // in the toast.
            intent = activity.getPackageManager().getLaunchIntentForPackage("com.actionlauncher.playstore");
            if (intent != null) {
                intent.putExtra("apply_icon_pack", pack);
            }
        } else if (is(activity, launcherTitle, R.string.launcher_apex)) {
            intent = new Intent("com.anddoes.launcher.SET_THEME")
                    .putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", pack);
        } else if (is(activity, launcherTitle, R.string.launcher_atom)) {
            intent = new Intent("com.dlto.atom.launcher.intent.action.ACTION_VIEW_THEME_SETTINGS")
                    .setPackage("com.dlto.atom.launcher").putExtra("packageName", pack);
        } else if (is(activity, launcherTitle, R.string.launcher_aviate)) {
            intent = new Intent("com.tul.aviate.SET_THEME").setPackage("com.tul.aviate")
                    .putExtra("THEME_PACKAGE", pack);
        } else if (is(activity, launcherTitle, R.string.launcher_cm12)) {
            // Names the chooser's exact component instead of resolving an action.
            intent = new Intent("android.intent.action.MAIN")
                    .setClassName("org.cyanogenmod.theme.chooser", "org.cyanogenmod.theme.chooser.ChooserActivity")
                    .putExtra("pkgName", pack);
        } else if (is(activity, launcherTitle, R.string.launcher_go, R.string.launcher_next)) {
            // The title picks the prefix; Go gives com.gau.go.launcherex.MyThemes.mythemeaction.
            String launcher = is(activity, launcherTitle, R.string.launcher_go) ? "com.gau.go.launcherex" : "com.gtp.nextlauncher";
            intent = new Intent(launcher + ".MyThemes.mythemeaction").putExtra("type", 1).putExtra("pkgname", pack);
            // A broadcast that no receiver takes does not throw, so this branch never shows the
            // toast.
            broadcast = true;
        } else if (is(activity, launcherTitle, R.string.launcher_inspire)) {
            intent = new Intent("com.bam.android.inspirelauncher.action.ACTION_SET_THEME").putExtra("icon_pack_name", pack);
        } else if (is(activity, launcherTitle, R.string.launcher_kk)) {
            intent = new Intent("com.kk.launcher.APPLY_ICON_THEME")
                    .putExtra("com.kk.launcher.theme.EXTRA_PKG", pack)
                    .putExtra("com.kk.launcher.theme.EXTRA_NAME", activity.getString(R.string.app_name));
        } else if (is(activity, launcherTitle, R.string.launcher_lucid, R.string.launcher_lucidpro)) {
            intent = new Intent("com.powerpoint45.action.APPLY_THEME").putExtra("icontheme", pack);
        } else if (is(activity, launcherTitle, R.string.launcher_nova)) {
            intent = new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME").setPackage("com.teslacoilsw.launcher")
                    .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO")
                    .putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", pack);
        } else if (is(activity, launcherTitle, R.string.launcher_smart, R.string.launcher_smartpro)) {
            intent = new Intent("ginlemon.smartlauncher.setGSLTHEME").putExtra("package", pack);
        } else if (is(activity, launcherTitle, R.string.launcher_solo)) {
            intent = new Intent("home.solo.launcher.free.APPLY_THEME").putExtra("EXTRA_PACKAGENAME", pack);
        }
        try {
            if (intent == null) {
                // A title with no match is sent to the same catch as a missing activity, so both
                // give the same toast.
                throw new ActivityNotFoundException(launcherTitle);
            } else if (broadcast) {
                activity.sendBroadcast(intent);
            } else {
                // NEW_TASK starts the launcher's screen in its own task.
                activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (ActivityNotFoundException e) {
            // The message is formatted with the launcher's title.
            Toast.makeText(activity, activity.getString(R.string.launcher_apply_na, launcherTitle), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when the text of any given string id equals title; with no ids it returns
     * false.
     */
    private static boolean is(Context context, String title, int... titleIds) {
        for (int id : titleIds) {
            if (context.getString(id).equals(title)) {
                return true;
            }
        }
        return false;
    }
}
