/*
 * Describes a saving account with its nested plan, Kyc record, installment counts and totals, and
 * supplies a DiffUtil callback for list updates.
 */
package com.jalrabex.store.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;

public class SavingAccount {

    /**
     * Identity is sc_id compared case-sensitively, and the old item's sc_id must be non-null.
     * Contents are equal only when the whole object, nested models included, serializes to the
     * same Gson JSON.
     */
    public static DiffUtil.ItemCallback<SavingAccount> diff = new DiffUtil.ItemCallback<SavingAccount>() {
        @Override
        public boolean areItemsTheSame(@NonNull SavingAccount oldItem, @NonNull SavingAccount newItem) {
            return oldItem.sc_id.equals(newItem.sc_id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull SavingAccount oldItem, @NonNull SavingAccount newItem) {
            return new Gson().toJson(oldItem).equals(new Gson().toJson(newItem));
        }
    };

    public String sc_id;
    /**
     * The two int fields default to 0 when never assigned, while the string fields stay null.
     */
    public int sc_c_id;
    public String sp_corp_id;
    public int sc_sp_id;
    public String sc_name;
    public String sc_status;
    public String sc_start_date;
    public String sc_end_date;
    public String sc_created;
    public String sc_redeemed_at;
    public String sc_acc_no;
    public SavingPlan saving_plan;
    public Kyc kyc;
    public InstallmentsCount paid_inst;
    public InstallmentsCount pending_inst;
    public Total total_paid;
    public Total total_metal;

}
