/*
 * Lists the supported launchers from three resource arrays that share one index: titles, packages
 * and icons. Each row shows a title with its icon and the package's install state, looked up again
 * each time a row is bound. Rows follow the index list from order(), so a list position is first
 * mapped through that list and then used to index the arrays. A tap opens ApplyActivity with the
 * launcher's title and whether it is installed.
 */
package hd.light.fragments;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import hd.light.ApplyActivity;
import hd.light.R;
import hd.light.util.PackageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchers that the pack supports, each with its icon and whether it is installed. A tap
 * opens the launcher's page.
 */
public class LauncherFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // titles, packages and launcher_icons must line up entry by entry, since one index i reads
        // all three.
        final String[] titles = getResources().getStringArray(R.array.launcher_titles);
        final String[] packages = getResources().getStringArray(R.array.launcher_packages);
        final TypedArray icons = getResources().obtainTypedArray(R.array.launcher_icons);
        // order.get(position) turns a list position into an array index; the adapter and the click
        // listener both use it.
        final List<Integer> order = order(packages);
        final int[] iconIds = new int[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // A default of 0 means no left drawable for that row.
            iconIds[i] = icons.getResourceId(i, 0);
        }
        // The ids are copied out first because a TypedArray cannot be read after recycle().
        icons.recycle();

        ListView list = new ListView(getActivity());
        // super.getView writes the Integer's text into text1; that text is then replaced by the
        // title.
        list.setAdapter(new ArrayAdapter<Integer>(getActivity(), android.R.layout.simple_list_item_2,
                android.R.id.text1, order) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                int i = getItem(position);
                TextView title = (TextView) row.findViewById(android.R.id.text1);
                title.setText(titles[i]);
                title.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                ((TextView) row.findViewById(android.R.id.text2))
                        .setText(PackageUtil.getInstallState(getContext(), packages[i]));
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extra_installed flag holds only because getInstallState returns exactly the
                // text of R.string.installed for an installed package.
                int i = order.get(position);
                startActivity(new Intent(getActivity(), ApplyActivity.class)
                        .putExtra("extra_name", titles[i])
                        .putExtra("extra_installed", PackageUtil.getInstallState(getActivity(), packages[i])
                                .equals(getString(R.string.installed))));
            }
        });
        return list;
    }

    /** The order of the launchers in the list, as indexes into the launcher arrays. */
    List<Integer> order(String[] packages) {
        // Gives the identity order: for three packages it returns [0, 1, 2], so rows keep the
        // arrays' order.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < packages.length; i++) {
            order.add(i);
        }
        return order;
    }
}
