/*
 * Holds one manifest wallpaper's name, author, image url and thumbnail url as final strings. It is
 * Serializable, so a Wallpaper category that holds a list of these can be serialized whole.
 */
package hd.light.core.wallpaper;

import java.io.Serializable;

/**
 * One wallpaper of the manifest.
 */
public final class WallpaperItem implements Serializable {
    public final String name;
    public final String author;
    public final String url;
    public final String thumbnail;

    public WallpaperItem(String name, String author, String url, String thumbnail) {
        this.name = name;
        this.author = author;
        this.url = url;
        this.thumbnail = thumbnail;
    }
}
