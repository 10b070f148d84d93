/*
 * Shows the pack's drawable resource ids in a grid built in code, reusing the ids in IconCache
 * when that list is set and reading them through IconLoadTask otherwise. The grid's click listener
 * branches on the shared IconState.active flag: when it is set the tapped id goes to
 * IconApplier.apply, otherwise preview builds and shows a themed dialog for it.
 */
package hd.light.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import hd.light.R;
import hd.light.core.icon.IconApplier;
import hd.light.core.icon.IconCache;
import hd.light.core.icon.IconLoadTask;
import hd.light.core.icon.IconState;
import hd.light.dialog.IconGridTask;
import hd.light.util.ThemeHelper;

import java.util.ArrayList;

/**
 * The pack's icons in a grid. A tap previews the icon, or, when another app asked to pick one,
 * returns it to that app.
 */
public class IconsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null cache means the icons are read again here; a non-null cache is used as it stands,
        // even if it is empty.
        ArrayList<Integer> icons = IconCache.cachedIcons != null ? IconCache.cachedIcons
                : IconLoadTask.readIcons(getActivity());
        GridView grid = new GridView(getActivity());
        // The column count comes from a resource, so it can differ by screen configuration.
        grid.setNumColumns(getResources().getInteger(R.integer.column_count_icons));
        grid.setAdapter(new IconGridTask.IconAdapter(getActivity(), icons));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on IconAdapter's items being the Integer resource ids it was
                // given.
                int icon = (Integer) parent.getItemAtPosition(position);
                if (IconState.active) {
                    IconApplier.apply(getActivity(), icon);
                } else {
                    preview(icon);
                }
            }
        });
        return grid;
    }

    /**
     * Fills the dialog's custom view with the icon and the resource's entry name, which is its
     * name without package or type.
     */
    private void preview(int icon) {
        // A theme mode of 0 gives the light dialog; any other value gives the dark one.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.dialog_icon, false)
                .theme(ThemeHelper.getThemeMode(getActivity()) == 0 ? Theme.LIGHT : Theme.DARK)
                .positiveText(R.string.close)
                .build();
        ((ImageView) dialog.getCustomView().findViewById(R.id.icon)).setImageResource(icon);
        ((TextView) dialog.getCustomView().findViewById(R.id.icon_name))
                .setText(getResources().getResourceEntryName(icon));
        dialog.show();
    }
}
