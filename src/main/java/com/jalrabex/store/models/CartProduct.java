/*
 * Describes one cart entry as received, with its product and string-typed cart fields, plus a
 * DiffUtil callback for list updates.
 */
package com.jalrabex.store.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;
import com.jalrabex.store.Product;

public class CartProduct {

    /**
     * Treats entries as the same item when cc_id matches ignoring case. Contents are equal only
     * when both entries serialize to identical Gson JSON, so any field change, including one in
     * the nested product, triggers a rebind.
     */
    public static DiffUtil.ItemCallback<CartProduct> diff = new DiffUtil.ItemCallback<CartProduct>() {
        @Override
        public boolean areItemsTheSame(@NonNull CartProduct oldItem, @NonNull CartProduct newItem) {
            return oldItem.cc_id.equalsIgnoreCase(newItem.cc_id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull CartProduct oldItem, @NonNull CartProduct newItem) {
            return new Gson().toJson(oldItem).equals(new Gson().toJson(newItem));
        }
    };

    public Product product;
    public String cc_id;
    public String cc_purity;
    public String cc_gross_weight;
    public String cc_stone_weight;
    public String cc_comment;
    public String cc_weight;
    public String cc_size;
    public String cc_count;

    /**
     * Returns a new empty Product when none is set, so callers can read its fields without a null
     * check; changes made to that substitute are not stored.
     */
    public Product getProduct() {
        return product == null ? new Product() : product;
    }
}
