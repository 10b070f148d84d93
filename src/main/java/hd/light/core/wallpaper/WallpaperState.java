package hd.light.core.wallpaper;

/**
 * Whether the wallpapers were opened by another app's request to set a wallpaper.
 */
public final class WallpaperState {
    public static boolean active;
}
