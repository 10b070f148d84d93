/*
 * Publishes one of the cached wallpapers to Muzei on each update. It flattens every category in
 * WallpaperCache.categories into a single list and asks Muzei to retry while that list is empty.
 * It also drops the artwork now shown, when more than one is available, so the random pick changes
 * the image.
 */
package hd.light.muzei;

import android.net.Uri;

import com.google.android.apps.muzei.api.Artwork;
import com.google.android.apps.muzei.api.RemoteMuzeiArtSource;

import hd.light.core.wallpaper.Wallpaper;
import hd.light.core.wallpaper.WallpaperCache;
import hd.light.core.wallpaper.WallpaperItem;

import java.util.ArrayList;
import java.util.Random;

/**
 * Muzei art source of the app's wallpapers: each update publishes one wallpaper of the manifest,
 * another than the current one where there is a choice.
 */
public class ArtSource extends RemoteMuzeiArtSource {
    private final Random random = new Random();

    public ArtSource() {
        // The name is passed to the superclass, which uses it for its worker thread.
        super("ArtSource");
    }

    @Override
    protected void onTryUpdate(int reason) throws RetryException {
        ArrayList<WallpaperItem> walls = new ArrayList<>();
        if (WallpaperCache.categories != null) {
            for (Wallpaper category : WallpaperCache.categories) {
                walls.addAll(category.wallpapers);
            }
        }
        // The manifest has not arrived yet.
        if (walls.isEmpty()) {
            // RetryException asks Muzei to try the update again later rather than publish nothing.
            throw new RetryException();
        }
        Artwork current = getCurrentArtwork();
        // Only when more than one wallpaper exists is the current one dropped, so the list never
        // ends up empty.
        if (current != null && walls.size() > 1) {
            for (int i = 0; i < walls.size(); i++) {
                // URLs are compared as parsed Uris, the same form given to imageUri below, and
                // only the first match is removed.
                if (Uri.parse(walls.get(i).url).equals(current.getImageUri())) {
                    walls.remove(i);
                    break;
                }
            }
        }
        // With five wallpapers and the current one removed, nextInt(4) picks among the other four.
        WallpaperItem wall = walls.get(random.nextInt(walls.size()));
        publishArtwork(new Artwork.Builder()
                .title(wall.name)
                .byline(wall.author)
                .imageUri(Uri.parse(wall.url))
                .build());
    }
}
