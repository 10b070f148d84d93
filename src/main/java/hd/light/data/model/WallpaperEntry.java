package hd.light.data.model;

/**
 * One wallpaper category as the wallpaper screen lists it: its name and the thumbnail of its first
 * wallpaper.
 */
public final class WallpaperEntry {
    public final String name;
    public final String thumbnail;

    public WallpaperEntry(String name, String thumbnail) {
        this.name = name;
        this.thumbnail = thumbnail;
    }
}
