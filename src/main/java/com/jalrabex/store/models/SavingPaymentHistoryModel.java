/*
 * Describes one payment record, with every field held as a string, and supplies a DiffUtil
 * callback keyed on scp_id.
 */
package com.jalrabex.store.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.Gson;

import java.util.Objects;

public class SavingPaymentHistoryModel {

    public static DiffUtil.ItemCallback<SavingPaymentHistoryModel> diff = new DiffUtil.ItemCallback<SavingPaymentHistoryModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull SavingPaymentHistoryModel oldItem, @NonNull SavingPaymentHistoryModel newItem) {
            // Objects.equals lets two records whose scp_id is null count as the same item instead
            // of throwing.
            return Objects.equals(oldItem.scp_id, newItem.scp_id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull SavingPaymentHistoryModel oldItem, @NonNull SavingPaymentHistoryModel newItem) {
            // Compares the full Gson JSON of both records; the argument order does not matter
            // because string equality is symmetric. Any field change, such as a new scp_status,
            // triggers a rebind.
            return new Gson().toJson(newItem).equals(new Gson().toJson(oldItem));
        }
    };

    public String scp_id;
    public String scp_order_id;
    public String scp_sc_id;
    public String scp_inst_no;
    public String scp_gold_rate;
    public String scp_gold_gram;
    public String scp_gross;
    public String scp_discount;
    public String scp_total;
    public String scp_paid_at;
    public String scp_due_date;
    public String scp_payment_mode;
    public String scp_status;
    public String scp_created;
    public String scp_receipt;
    public String scp_received_at;
    public String scp_received_by;
    public String scp_transaction_id;

}
