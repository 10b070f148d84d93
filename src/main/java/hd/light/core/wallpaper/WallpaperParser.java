/*
 * Turns the manifest JSON into Wallpaper categories of WallpaperItems with the opt accessors. A
 * missing categories or wallpapers array yields an empty list, and a missing string field yields
 * an empty string.
 */
package hd.light.core.wallpaper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the wallpaper manifest:
 * {"categories": [{"name": ..., "wallpapers": [{"name", "author", "url", "thumbnail"}]}]}.
 */
public final class WallpaperParser {

    /** The manifest's categories and their wallpapers, in its order. */
    public static ArrayList<Wallpaper> parse(JSONObject manifest) {
        ArrayList<Wallpaper> categories = new ArrayList<>();
        JSONArray categoryArray = manifest.optJSONArray("categories");
        for (int i = 0; categoryArray != null && i < categoryArray.length(); i++) {
            // Each element of both arrays is expected to be a JSON object. A missing array counts
            // as empty through the null checks in the loop conditions.
            JSONObject category = categoryArray.optJSONObject(i);
            JSONArray wallArray = category.optJSONArray("wallpapers");
            ArrayList<WallpaperItem> walls = new ArrayList<>();
            for (int j = 0; wallArray != null && j < wallArray.length(); j++) {
                JSONObject wall = wallArray.optJSONObject(j);
                walls.add(new WallpaperItem(wall.optString("name"), wall.optString("author"),
                        wall.optString("url"), wall.optString("thumbnail")));
            }
            categories.add(new Wallpaper(category.optString("name"), walls));
        }
        return categories;
    }
}
