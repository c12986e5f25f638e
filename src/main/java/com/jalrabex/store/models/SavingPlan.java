/*
 * Describes a saving plan with its amount, duration, metal and status held as strings, and
 * supplies a DiffUtil callback for lists of plans.
 */
package com.jalrabex.store.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;

public class SavingPlan {

    public static DiffUtil.ItemCallback<SavingPlan> diff = new DiffUtil.ItemCallback<SavingPlan>() {
        @Override
        public boolean areItemsTheSame(@NonNull SavingPlan oldItem, @NonNull SavingPlan newItem) {
            // Matches plans by an exact, case-sensitive sp_id, and the old item's sp_id must be
            // non-null.
            return oldItem.sp_id.equals(newItem.sp_id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull SavingPlan oldItem, @NonNull SavingPlan newItem) {
            // Contents match only when both plans give identical Gson JSON, so a change to any
            // field, such as sp_amount, causes a rebind.
            return new Gson().toJson(oldItem).equals(new Gson().toJson(newItem));
        }
    };

    /**
     * Numeric values such as sp_amount and sp_months are kept as text, so callers must parse them
     * before doing arithmetic.
     */
    public String sp_id;
    public String sp_corp_id;
    public String sp_name;
    public String sp_type;
    public String sp_short_desc;
    public String sp_amount;
    public String sp_months;
    public String sp_metal;
    public String sp_purity;
    public String sp_insentive;
    public String sp_rate_cut;
    public String sp_free_months;
    public String sp_total;
    public String sp_sub_total;
    public String sp_status;
    public String sp_created;

}
