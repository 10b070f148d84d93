/*
 * Maps the current resource configuration to the names of Android's screen-size and density
 * buckets. Each method reads the Context's resources afresh on every call and keeps no state
 * between calls.
 */
package hd.light.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class ScreenInfo {

    /** "small", "normal", "large" or "xlarge". */
    public static String getScreenSize(Context context) {
        // The mask keeps only the size bits of screenLayout, so an undefined size falls to the
        // default branch and reads as "normal".
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            default:
                return "normal";
        }
    }

    /** The density bucket of the screen, from "mdpi" to "xxxhdpi". */
    public static String getDensity(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        // Each test uses <=, so a dpi between two buckets rounds up: 200 is above 160 and at most
        // 240, so it gives "hdpi". A dpi below 160, such as 120, still gives "mdpi", and 640 gives
        // "xxxhdpi".
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }
}
