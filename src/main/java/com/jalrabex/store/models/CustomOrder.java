/*
 * Server model of one custom order, with helpers that format its id, weight, status and due date
 * for display, and a DiffUtil callback. The karigar flag picks which due date and which status
 * wording apply.
 */
package com.jalrabex.store.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;
import com.jalrabex.store.CustomOrderViewHolder;
import com.jalrabex.store.MyConfig;

import java.util.Objects;

/**
 * A customer's custom-made order. A karigar (the craftsman it is assigned to) works to
 * karigar_due_date, the customer to due_date; both are "yyyy-MM-dd".
 */
public class CustomOrder {

    public static DiffUtil.ItemCallback<CustomOrder> diff = new DiffUtil.ItemCallback<CustomOrder>() {
        @Override
        public boolean areItemsTheSame(@NonNull CustomOrder oldItem, @NonNull CustomOrder newItem) {
            // Rows are the same order when co_id matches; Objects.equals also lets two null ids
            // match.
            return Objects.equals(oldItem.co_id, newItem.co_id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull CustomOrder oldItem, @NonNull CustomOrder newItem) {
            // Contents match when both orders turn into the same JSON, so a change to any field,
            // the image included, rebinds the row.
            return new Gson().toJson(oldItem).equals(new Gson().toJson(newItem));
        }
    };

    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
     */
    private static final long THREE_DAYS = 3 * 24 * 60 * 60 * 1000L;

    public String co_id;
    public String pro_name;
    public String weight;
    public String count;
    public String count_type;
    public String order_status;
    public String ordered_at;
    public String due_date;
    public String karigar_due_date;
    public Image image;

    public String getOrderId() {
        return "#" + co_id;
    }

    public String getWeight() {
        return weight + " gm";
    }

    public String getStatus(boolean isKarigar) {
        return CustomOrderViewHolder.getStatusText(order_status, isKarigar);
    }

    public int getStatusColor(boolean isKarigar) {
        return CustomOrderViewHolder.getStatusColor(order_status, isKarigar);
    }

    public String getDueDate(boolean isKarigar) {
        return MyConfig.getDate(isKarigar ? karigar_due_date : due_date);
    }

    /** True when the due date is less than three days away, or already past. */
    public boolean isDueInThreeDays(boolean isKarigar) {
        try {
            // The date parses to its local midnight. A date due in 2 days falls well under three
            // days, a date due in 4 days stays above it, and a past date gives a negative value.
            return MyConfig.convertDateToLong(isKarigar ? karigar_due_date : due_date) - System.currentTimeMillis() < THREE_DAYS;
        } catch (Exception e) {
            // A null or unparsable date counts as not due soon.
            return false;
        }
    }

    public static class Image {

        public String image;

        public String getImageString() {
            return MyConfig.CLOUDINARY_DEFAULT + image;
        }
    }
}
