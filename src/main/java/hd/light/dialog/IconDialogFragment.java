/*
 * Wraps an indeterminate MaterialDialog showing request_preparing in a DialogFragment. The built
 * dialog is kept in the public dialog field, which stays null until onCreateDialog runs.
 */
package hd.light.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import hd.light.R;

/**
 * The progress dialog shown while an icon request is prepared.
 */
public class IconDialogFragment extends DialogFragment {
    public MaterialDialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new MaterialDialog.Builder(getActivity())
                .content(R.string.request_preparing)
                .progress(true, 0)
                .build();
        return dialog;
    }
}
