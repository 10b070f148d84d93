package hd.light.core.wallpaper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the wallpaper manifest:
 * {"categories": [{"name": ..., "wallpapers": [{"name", "author", "url", "thumbnail"}]}]}.
 */
public final class WallpaperParser {

    /**
     * The manifest's categories, in its order. Categories with no wallpaper and wallpapers with no
     * url are left out; a missing thumbnail is the wallpaper's url.
     */
    public static ArrayList<Wallpaper> parse(JSONObject manifest) {
        ArrayList<Wallpaper> categories = new ArrayList<>();
        JSONArray categoryArray = manifest.optJSONArray("categories");
        for (int i = 0; categoryArray != null && i < categoryArray.length(); i++) {
            JSONObject category = categoryArray.optJSONObject(i);
            JSONArray wallArray = category == null ? null : category.optJSONArray("wallpapers");
            ArrayList<WallpaperItem> walls = new ArrayList<>();
            for (int j = 0; wallArray != null && j < wallArray.length(); j++) {
                JSONObject wall = wallArray.optJSONObject(j);
                String url = wall == null ? "" : wall.optString("url");
                if (!url.isEmpty()) {
                    walls.add(new WallpaperItem(wall.optString("name"), wall.optString("author"), url,
                            wall.optString("thumbnail", url)));
                }
            }
            if (!walls.isEmpty()) {
                categories.add(new Wallpaper(category.optString("name"), walls));
            }
        }
        return categories;
    }
}
