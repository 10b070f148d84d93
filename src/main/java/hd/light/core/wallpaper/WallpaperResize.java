package hd.light.core.wallpaper;

public final class WallpaperResize {

    /**
     * How a wallpaper is fitted to its target size: CENTER_CROP cuts the source to the target's
     * aspect ratio; any other method scales the whole source.
     */
    public static final class DisplayMethod {
        public static final int CENTER_CROP = 1;
        public static int current = CENTER_CROP;
    }
}
