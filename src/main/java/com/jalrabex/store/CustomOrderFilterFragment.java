/*
 * Shows one tappable row per status key, labelled for the current user type, and hands back the
 * raw key of the tapped row.
 */
package com.jalrabex.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Sheet listing the order statuses. Picking one tells the callback and closes the sheet.
 */
public class CustomOrderFilterFragment extends BottomSheetDialogFragment {

    /**
     * Rows follow this array's order, so index 2 is declined and index 4 is ready; these keys, not
     * the labels, become the filter status.
     */
    static final String[] STATUSES = {"pending", "accepted", "declined", "inprogress", "ready", "delivered", "karigar", "cancelled"};

    private final CustomOrderFilterCallback callback;

    public CustomOrderFilterFragment(CustomOrderFilterCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isKarigar = new SessionManager(requireContext()).isKarigar();
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (String status : STATUSES) {
            TextView option = new TextView(requireContext());
            // A karigar sees karigar wording here, for example Delivered for ready.
            option.setText(CustomOrderViewHolder.getStatusText(status, isKarigar));
            option.setPadding(48, 32, 48, 32);
            option.setOnClickListener(v -> {
                // The callback gets the key, not the label that was shown.
                callback.onFilterClick(status);
                dismiss();
            });
            list.addView(option);
        }
        return list;
    }
}
