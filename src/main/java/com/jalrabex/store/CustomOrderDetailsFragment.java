/*
 * Builds a bottom sheet in code: a vertical layout holding one text block of the order's fields,
 * with a fixed-size image below it.
 */
package com.jalrabex.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrabex.store.models.CustomOrder;

/**
 * Sheet with one custom order's details and image.
 */
public class CustomOrderDetailsFragment extends BottomSheetDialogFragment {

    private final CustomOrder order;

    public CustomOrderDetailsFragment(CustomOrder order) {
        this.order = order;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the session so that the status label and due date match what a karigar or a
        // customer sees.
        boolean isKarigar = new SessionManager(requireContext()).isKarigar();
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 32, 48, 32);
        TextView details = new TextView(requireContext());
        // A null field prints as "null" through %s, and ordered_at is shown as a day only through
        // MyConfig.getDate.
        details.setText(String.format("Order %s\n%s\nStatus: %s\nQty: %s %s\nWeight: %s\nOrdered: %s\nDue Date: %s",
                order.getOrderId(), order.pro_name, order.getStatus(isKarigar), order.count, order.count_type,
                order.getWeight(), MyConfig.getDate(order.ordered_at), order.getDueDate(isKarigar)));
        ImageView image = new ImageView(requireContext());
        layout.addView(details);
        // The sizes and padding here are raw pixels, not density-independent units.
        layout.addView(image, new LinearLayout.LayoutParams(320, 320));
        // Without an image object the view stays empty; with one, Glide loads the address that
        // getImageString builds.
        if (order.image != null) {
            Glide.with(this).load(order.image.getImageString()).into(image);
        }
        return layout;
    }
}
