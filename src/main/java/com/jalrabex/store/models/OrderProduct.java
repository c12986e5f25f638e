/*
 * Describes one ordered product with string fields, offers a DiffUtil callback, and formats either
 * the line total or its weights for display. getWeightString prefers the price over the weights.
 * It uses appendNonZeroValue to skip parts that read as zero and to separate the rest with commas.
 */
package com.jalrabex.store.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;
import com.jalrabex.store.Product;

public class OrderProduct {

    /**
     * Items match when coi_order_id is equal ignoring case. Contents are compared by their full
     * Gson JSON, which includes the private product field.
     */
    public static DiffUtil.ItemCallback<OrderProduct> diff = new DiffUtil.ItemCallback<OrderProduct>() {
        @Override
        public boolean areItemsTheSame(@NonNull OrderProduct oldItem, @NonNull OrderProduct newItem) {
            return oldItem.coi_order_id.equalsIgnoreCase(newItem.coi_order_id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull OrderProduct oldItem, @NonNull OrderProduct newItem) {
            return new Gson().toJson(oldItem).equals(new Gson().toJson(newItem));
        }
    };

    private Product product;

    public String coi_order_id;
    public String coi_p_id;
    public String coi_p_count;
    public String coi_p_size;
    public String coi_p_weight;
    public String coi_has_price;
    public String coi_has_weight;
    public String coi_comment;
    public String coi_p_metal_weight;
    public String coi_stone_weight;
    public String coi_total;
    public String pro_gross_weight;

    /**
     * A missing product yields a new empty Product on each call, so callers need no null check,
     * but changes made to it are lost.
     */
    public Product getProduct() {
        return product == null ? new Product() : product;
    }

    /**
     * showPrice wins over showWeight, and with neither flag set the result is empty. Example: with
     * showWeight, gross "5.200", metal "0.000" and stone "0.150" give "G.W: 5.200 g, 0.150 ct".
     */
    public String getWeightString(boolean showPrice, boolean showWeight) {
        if (showPrice) {
            return "₹ " + coi_total;
        } else {
            StringBuilder builder = new StringBuilder();

            if (showWeight) {
                // Append values conditionally
                appendNonZeroValue(builder, "G.W: " + pro_gross_weight + " g");
                appendNonZeroValue(builder, "N.W: " + coi_p_metal_weight + " g");
                appendNonZeroValue(builder, coi_stone_weight + " ct");
            }

            return builder.toString();
        }
    }

    private void appendNonZeroValue(StringBuilder builder, String value) {
        // A zero value reads "0.000" after a space or at the start; "10.000" is not zero.
        if (!(" " + value).contains(" 0.000")) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(value);
        }
    }

}
