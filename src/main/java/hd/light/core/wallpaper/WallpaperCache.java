package hd.light.core.wallpaper;

import hd.light.data.model.WallpaperEntry;

import java.util.ArrayList;

/**
 * The fetched wallpaper manifest; each list stays null until the first fetch succeeds.
 */
public final class WallpaperCache {
    public static ArrayList<Wallpaper> categories;
    public static ArrayList<WallpaperEntry> entries;
}
