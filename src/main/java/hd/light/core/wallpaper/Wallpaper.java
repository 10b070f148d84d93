package hd.light.core.wallpaper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category of the wallpaper manifest. data is what the wallpaper screen is handed to show:
 * the category's wallpapers.
 */
public final class Wallpaper implements Serializable {
    public final String name;
    public final ArrayList<WallpaperItem> wallpapers;
    public final Serializable data;

    public Wallpaper(String name, ArrayList<WallpaperItem> wallpapers) {
        this.name = name;
        this.wallpapers = wallpapers;
        this.data = wallpapers;
    }
}
