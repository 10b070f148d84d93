package hd.light.core.wallpaper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category of the wallpaper manifest: its name and its wallpapers.
 */
public final class Wallpaper implements Serializable {
    public final String name;
    public final ArrayList<WallpaperItem> wallpapers;

    public Wallpaper(String name, ArrayList<WallpaperItem> wallpapers) {
        this.name = name;
        this.wallpapers = wallpapers;
    }
}
