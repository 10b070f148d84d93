/*
 * Fills a GridView with icon drawable ids. doInBackground takes IconCache.cachedIcons when it is
 * set; otherwise it reads the list from resources without touching the database or the cache.
 * onPostExecute binds an IconAdapter only if the dialog is still showing. IconAdapter shows each
 * id as a 48dp square ImageView and also uses the id as the item id.
 */
package hd.light.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;

import hd.light.core.icon.IconCache;
import hd.light.core.icon.IconLoadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the grid of a dialog with the pack's icons, reading them off the main thread when the
 * cache does not hold them yet. activity must be set before execute.
 */
public final class IconGridTask extends AsyncTask<Void, Void, List<Integer>> {
    public Activity activity;
    private final GridView grid;
    private final MaterialDialog dialog;

    public IconGridTask(GridView grid, MaterialDialog dialog) {
        this.grid = grid;
        this.dialog = dialog;
    }

    @Override
    protected List<Integer> doInBackground(Void... params) {
        ArrayList<Integer> icons = IconCache.cachedIcons;
        // The readIcons fallback is not stored anywhere, so every run before the cache fills reads
        // the resource xml again.
        return icons != null ? icons : IconLoadTask.readIcons(activity);
    }

    @Override
    protected void onPostExecute(List<Integer> icons) {
        // A dialog dismissed during loading gets no adapter, so nothing touches the closed grid.
        if (dialog.isShowing()) {
            grid.setAdapter(new IconAdapter(activity, icons));
        }
    }

    /**
     * The icons of a grid, each a square image.
     */
    public static final class IconAdapter extends BaseAdapter {
        private final Context context;
        private final List<Integer> icons;

        public IconAdapter(Context context, List<Integer> icons) {
            this.context = context;
            this.icons = icons;
        }

        @Override
        public int getCount() {
            return icons.size();
        }

        @Override
        public Integer getItem(int position) {
            return icons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return icons.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled ImageView when one is given, otherwise makes a new one.
            ImageView icon = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
            // This is 48 dp in pixels; at density 3, for example, each cell is 144 pixels square.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            icon.setLayoutParams(new GridView.LayoutParams(size, size));
            icon.setImageResource(icons.get(position));
            return icon;
        }
    }
}
