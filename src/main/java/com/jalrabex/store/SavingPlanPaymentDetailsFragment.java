/*
 * Shows one saving-plan installment as a single padded text view in a bottom sheet, built in code
 * from the model held since construction.
 */
package com.jalrabex.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrabex.store.models.SavingPaymentHistoryModel;

/**
 * Sheet with one paid installment's details; the gold rate and grams only when showGoldRate.
 */
public class SavingPlanPaymentDetailsFragment extends BottomSheetDialogFragment {

    private final SavingPaymentHistoryModel model;
    private final boolean showGoldRate;

    public SavingPlanPaymentDetailsFragment(SavingPaymentHistoryModel model, boolean showGoldRate) {
        this.model = model;
        this.showGoldRate = showGoldRate;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The paid time goes through getTimeInMonth, which shows text it cannot parse as is and
        // null as empty; other null fields print as "null".
        StringBuilder text = new StringBuilder(String.format("Installment %s\nAmount: \u20b9 %s\nPaid: %s\nMode: %s\nTransaction: %s",
                model.scp_inst_no, model.scp_total, MyConfig.getTimeInMonth(model.scp_paid_at), model.scp_payment_mode, model.scp_transaction_id));
        if (showGoldRate) {
            // Appended only when showGoldRate is true, after the transaction line.
            text.append(String.format("\nGold Rate: \u20b9 %s\nGold: %s gm", model.scp_gold_rate, model.scp_gold_gram));
        }
        TextView details = new TextView(requireContext());
        // Padding is in raw pixels.
        details.setPadding(48, 32, 48, 32);
        details.setText(text);
        return details;
    }
}
