package hd.light.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d.a.b.d_2;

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
    private GridView grid;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout categories = new LinearLayout(context);
        for (int i = 0; WallpaperCache.entries != null && i < WallpaperCache.entries.size(); i++) {
            final int index = i;
            WallpaperEntry entry = WallpaperCache.entries.get(i);
            LinearLayout category = new LinearLayout(context);
            category.setOrientation(LinearLayout.VERTICAL);
            category.setPadding(16, 16, 16, 16);
            category.addView(thumbnail(context, entry.thumbnail));
            TextView name = new TextView(context);
            name.setText(entry.name);
            category.addView(name);
            category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show((ArrayList<WallpaperItem>) WallpaperCache.categories.get(index).data);
                }
            });
            categories.addView(category);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(categories);
        root.addView(scroll);

        grid = new GridView(context);
        grid.setNumColumns(3);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), WallpaperFullActivity.class)
                        .putExtra("wallpaper_activity_data", (WallpaperItem) parent.getItemAtPosition(position)));
            }
        });
        root.addView(grid);
        show((ArrayList<WallpaperItem>) getArguments().getSerializable("WallpaperFrag_data"));
        return root;
    }

    private void show(ArrayList<WallpaperItem> wallpapers) {
        grid.setAdapter(new ArrayAdapter<WallpaperItem>(getActivity(), 0, wallpapers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return thumbnail(getContext(), getItem(position).thumbnail);
            }
        });
    }

    private static ImageView thumbnail(Context context, String url) {
        ImageView image = new ImageView(context);
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        d_2.a().a(url, new com.d.a.b.e.b_2(image), null, null, null);
        return image;
    }
}
