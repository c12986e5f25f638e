/*
 * Shows a simple alert dialog whose title and message come from the fragment's arguments.
 */
package com.jalrabex.store;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog with a title, a message and an OK button.
 */
public class PopupFragment extends DialogFragment {

    public static PopupFragment newInstance(String title, String message) {
        // These are kept in arguments, which the fragment manager restores if the dialog is
        // recreated; build the fragment through newInstance, since requireArguments throws when
        // none are set.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        PopupFragment fragment = new PopupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null button listener just lets OK close the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
