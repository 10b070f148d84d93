/*
 * Decides whether wallpapers can be shown from two checks: a connected active network, and
 * WallpaperManager reporting wallpaper support. The second check is made only from Android N on.
 */
package hd.light.core.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public final class WallpaperSupport {

    /**
     * Whether the wallpapers can be shown: the device is online and takes wallpapers.
     */
    public static boolean isSupported(Context context) {
        return isOnline(context) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                || WallpaperManager.getInstance(context).isWallpaperSupported());
    }

    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
