package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which android-all 35
 * lacks; without it the shadow, and so WallpaperManager, cannot load. It is never created.
 */
public final class WallpaperDescription {
}
