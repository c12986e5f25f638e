/*
 * Binds one metal rate to a list row, using either a checkable or a digital-gold layout chosen
 * when the holder is created. bind fills in the purity, per-gram rate, metal image, name and time,
 * and it sets the radio button only for checkable rows. On tap it marks the rate as checked, then
 * reports the adapter position and the model to the click listener.
 */
package com.jalrabex.store;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

class DigitalMetalRateViewHolder extends RecyclerView.ViewHolder {

    TextView tvMetalRateItemName, tvMetalRateItemPurity, tvMetalRateItemRate, tvMetalRateItemTime;
    ImageView ivMetalRateItemImage;
    RadioButton rbMetalRate;
    LinearLayout llMetalRate;

    public void bind(DigitalMetalRate model, DigitalMetalRateViewType type, DigitalMetalRateClickListener listener) {
        tvMetalRateItemPurity.setText(model.purity);
        tvMetalRateItemRate.setText("\u20b9 "+model.rate+"/gm");

        // Any metal other than gold, compared case-insensitively, gets the silver image.
        Drawable metalImage = ContextCompat.getDrawable(itemView.getContext(),model.metal.equalsIgnoreCase("gold") ? R.drawable.ic_gold_brick : R.drawable.ic_silver_brick);
        ivMetalRateItemImage.setImageDrawable(metalImage);

        // A formatting failure is only logged and the rest of bind still runs, though the time is
        // skipped if the name step throws.
        try {
            tvMetalRateItemName.setText(MyConfig.capitalizeWord(model.metal.toLowerCase()));
            tvMetalRateItemTime.setText(MyConfig.getTimeInMonth(model.created_at));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only checkable rows touch the radio button; other types leave it unchanged.
        if(type==DigitalMetalRateViewType.CHECKABLE) {
            rbMetalRate.setChecked(model.isChecked);
        }
        itemView.setOnClickListener(v -> {
            // The flag is set on the model before the callback runs, and this holder never sets it
            // back to false.
            model.isChecked = true;
            listener.onClick(getAbsoluteAdapterPosition(),model);
        });
    }

    DigitalMetalRateViewHolder(@NonNull View v) {
        super(v);
        tvMetalRateItemName = v.findViewById(R.id.tvMetalRateItemName);
        tvMetalRateItemPurity = v.findViewById(R.id.tvMetalRateItemPurity);
        tvMetalRateItemRate = v.findViewById(R.id.tvMetalRateItemRate);
        ivMetalRateItemImage = v.findViewById(R.id.ivMetalRateItemImage);
        tvMetalRateItemTime = v.findViewById(R.id.tvMetalRateItemTime);
        llMetalRate = v.findViewById(R.id.llMetalRate);
        rbMetalRate = v.findViewById(R.id.rbMetalRate);
    }

    public static DigitalMetalRateViewHolder create(ViewGroup parent,DigitalMetalRateViewType type) {
        String theme = parent.getContext().getResources().getString(R.string.jalrabex_app_theme);
        int layoutId = getLayoutId(theme,type);
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new DigitalMetalRateViewHolder(view);
    }

    private static int getLayoutId(String theme,DigitalMetalRateViewType type) {
        // Types other than DIGI_GOLD and CHECKABLE fall back to the checkable layout.
        int layout = R.layout.layout_checkable_metal_rate;
        switch (type) {
            case DIGI_GOLD:
                layout = R.layout.layout_digi_metal_rate;
                break;
            case CHECKABLE:
                layout = R.layout.layout_checkable_metal_rate;
                break;
        }
        return layout;
    }
}
