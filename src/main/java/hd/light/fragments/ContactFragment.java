/*
 * Builds a plain ListView from two parallel string arrays: contact_titles is shown, and the
 * contact_links entry at the same position is opened with ACTION_VIEW. It also hooks the
 * activity's fab_contact button to compose a mail to app_email, with the app name as subject. Both
 * paths go through open, which catches a missing handler instead of crashing.
 */
package hd.light.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import hd.light.R;

/**
 * The developer's contact links, each opened on a tap. The contact button writes a mail.
 */
public class ContactFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // links is indexed by the tapped position, so contact_links must have at least as many
        // entries as contact_titles.
        final String[] links = getResources().getStringArray(R.array.contact_links);
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.contact_titles)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(new Intent(Intent.ACTION_VIEW, Uri.parse(links[position])));
            }
        });
        // The button lives in the activity's layout, so it must already exist when this view is
        // created.
        getActivity().findViewById(R.id.fab_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.app_email)))
                        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)));
            }
        });
        return list;
    }

    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            com.a.a.a_2.a(e);
        }
    }
}
