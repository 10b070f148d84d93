/*
 * Inflates a row of wallpaper categories from WallpaperCache.entries above a grid of thumbnails.
 * The grid first shows the list passed under the WallpaperFrag_data argument. A tap on a category
 * calls show() with the wallpapers of WallpaperCache.categories at the same index, which swaps the
 * grid's adapter. Thumbnails load through Universal Image Loader, and a tap on a grid item opens
 * it full screen.
 */
package hd.light.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import hd.light.R;
import hd.light.WallpaperFullActivity;
import hd.light.core.wallpaper.WallpaperCache;
import hd.light.core.wallpaper.WallpaperItem;
import hd.light.data.model.WallpaperEntry;

import java.util.ArrayList;

/**
 * The wallpaper categories (name and thumbnail) above the thumbnails of the chosen category's
 * wallpapers; the arguments' WallpaperFrag_data is the first category's. A tap on a wallpaper
 * opens it in WallpaperFullActivity.
 */
public class WallpaperFragment extends Fragment {
    /**
     * Set in onCreateView before show() is first called; show() and the category listeners replace
     * its adapter through this field.
     */
    private GridView grid;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        LinearLayout categories = (LinearLayout) root.findViewById(R.id.wallpaper_categories);
        // When entries is null the loop adds no categories and the grid still shows the argument's
        // list.
        for (int i = 0; WallpaperCache.entries != null && i < WallpaperCache.entries.size(); i++) {
            // A copy of i is needed because the anonymous listener can capture only final locals.
            final int index = i;
            WallpaperEntry entry = WallpaperCache.entries.get(i);
            View category = inflater.inflate(R.layout.item_wallpaper_category, categories, false);
            load((ImageView) category.findViewById(R.id.category_thumbnail), entry.thumbnail);
            ((TextView) category.findViewById(R.id.category_name)).setText(entry.name);
            category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from entries but is used in categories, so categories must
                    // be set and have an element at every index that entries has.
                    show(WallpaperCache.categories.get(index).wallpapers);
                }
            });
            categories.addView(category);
        }

        grid = (GridView) root.findViewById(R.id.wallpaper_grid);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped WallpaperItem itself goes in the extra, so the full-screen activity
                // receives the object rather than an index.
                startActivity(new Intent(getActivity(), WallpaperFullActivity.class)
                        .putExtra("wallpaper_activity_data", (WallpaperItem) parent.getItemAtPosition(position)));
            }
        });
        // The arguments must be set and hold an ArrayList of WallpaperItem under this key, or the
        // cast or the lookup fails.
        show((ArrayList<WallpaperItem>) getArguments().getSerializable("WallpaperFrag_data"));
        return root;
    }

    private void show(ArrayList<WallpaperItem> wallpapers) {
        // The layout id 0 is never used, since getView inflates item_wallpaper itself.
        grid.setAdapter(new ArrayAdapter<WallpaperItem>(getActivity(), 0, wallpapers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A scrolled-off thumbnail's view is reused; the loader cancels its earlier load.
                ImageView image = convertView != null ? (ImageView) convertView
                        : (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_wallpaper, parent, false);
                // load returns the same ImageView, so it becomes the row view.
                return load(image, getItem(position).thumbnail);
            }
        });
    }

    /**
     * Null options and listeners make the loader use its defaults; ImageLoader must be initialised
     * before the first call.
     */
    private static ImageView load(ImageView image, String url) {
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(image), null, null, null);
        return image;
    }
}
