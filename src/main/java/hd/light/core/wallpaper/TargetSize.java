package hd.light.core.wallpaper;

/**
 * The size in pixels that a wallpaper is cropped to.
 */
public final class TargetSize {
    public static int width;
    public static int height;
}
