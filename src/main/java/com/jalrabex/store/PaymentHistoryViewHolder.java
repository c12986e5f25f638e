/*
 * Binds one saving-plan installment row in a RecyclerView. The constructor looks up the row's
 * views once, and bind fills them from a SavingPaymentHistoryModel, then sets visibility, icon and
 * button behaviour from the model's status. A "paid" row shows its paid date, hides the pay button
 * and shows the gold rate lines only when showGoldRate is set. A "pending" row shows its due date
 * and, when showPayButton is set, a pay button whose tap either reaches
 * pendingPaymentClickListener or opens an alert. The details text is wired on every bind to open a
 * payment-details dialog.
 */
package com.jalrabex.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.jalrabex.store.models.SavingPaymentHistoryModel;

import java.util.Calendar;

/**
 * Holds view references found once per row view, so bind, which runs each time the row is reused,
 * only sets text, images and listeners.
 */
class PaymentHistoryViewHolder extends RecyclerView.ViewHolder{

        ImageView ivSavingPaymentHistoryStatus;
        TextView tvSavingPaymentHistoryDetails,
                tvSavingPaymentHistoryName,
                tvSavingPaymentHistoryAmount,
                tvSavingPaymentHistoryDate,
                tvSavingPaymentHistoryGoldRate,
                tvSavingPaymentHistoryGoldLocked;

        MaterialButton mbSavingPaymentHistoryPay;

        /**
         * Every id must exist in the item layout; findViewById returns null for a missing one, and
         * bind would then throw on first use.
         */
        PaymentHistoryViewHolder(View itemView) {
            super(itemView);

            ivSavingPaymentHistoryStatus = itemView.findViewById(R.id.ivSavingPaymentHistoryStatus);
            tvSavingPaymentHistoryDetails = itemView.findViewById(R.id.tvSavingPaymentHistoryDetails);
            tvSavingPaymentHistoryName = itemView.findViewById(R.id.tvSavingPaymentHistoryName);
            tvSavingPaymentHistoryAmount = itemView.findViewById(R.id.tvSavingPaymentHistoryAmount);
            tvSavingPaymentHistoryDate = itemView.findViewById(R.id.tvSavingPaymentHistoryDate);
            tvSavingPaymentHistoryGoldRate = itemView.findViewById(R.id.tvSavingPaymentHistoryGoldRate);
            tvSavingPaymentHistoryGoldLocked = itemView.findViewById(R.id.tvSavingPaymentHistoryGoldLocked);
            mbSavingPaymentHistoryPay = itemView.findViewById(R.id.mbSavingPaymentHistoryPay);

        }

        /**
         * The four text fields are set for every status before the branch, so a pending row still
         * carries gold text in views it then hides. Status is compared ignoring case, so "PAID"
         * and "Paid" take the paid branch; model.scp_status must be non-null or equalsIgnoreCase
         * throws.
         */
        public void bind(final SavingPaymentHistoryModel model,
                         final boolean showGoldRate,
                         final boolean showPayButton,
                         final PendingPaymentClickListener pendingPaymentClickListener){
            // For scp_inst_no 3 this reads "Installment 3"; %s accepts any object through its
            // toString.
            tvSavingPaymentHistoryName.setText(String.format("Installment %s", model.scp_inst_no));
            tvSavingPaymentHistoryGoldRate.setText("Gold Rate: \u20b9 "+model.scp_gold_rate);
            tvSavingPaymentHistoryGoldLocked.setText("(Gold locked for you - "+model.scp_gold_gram+" gm)");
            // A total of 1500 shows as the rupee sign, a space, then "1500 /-".
            tvSavingPaymentHistoryAmount.setText(String.format("\u20b9 %s /-", model.scp_total));

            if(model.scp_status.equalsIgnoreCase("paid")){
                tvSavingPaymentHistoryDate.setText(MyConfig.getTimeInMonth(model.scp_paid_at));
                mbSavingPaymentHistoryPay.setVisibility(View.GONE);
                // Both branches set the two gold lines explicitly, so a recycled row never keeps
                // the visibility from its previous item.
                if(showGoldRate){
                    tvSavingPaymentHistoryGoldLocked.setVisibility(View.VISIBLE);
                    tvSavingPaymentHistoryGoldRate.setVisibility(View.VISIBLE);
                }else {
                    tvSavingPaymentHistoryGoldLocked.setVisibility(View.GONE);
                    tvSavingPaymentHistoryGoldRate.setVisibility(View.GONE);
                }
                tvSavingPaymentHistoryDetails.setVisibility(View.VISIBLE);
                ivSavingPaymentHistoryStatus.setImageResource(R.drawable.ic_digi_gold_transaction_paid);

            }
            else if(model.scp_status.equalsIgnoreCase("pending")){
                // Pending rows hide the gold lines and the details text, and use the payment-due
                // icon instead of the paid one.
                tvSavingPaymentHistoryGoldLocked.setVisibility(View.GONE);
                tvSavingPaymentHistoryGoldRate.setVisibility(View.GONE);
                tvSavingPaymentHistoryDetails.setVisibility(View.GONE);
                ivSavingPaymentHistoryStatus.setImageResource(R.drawable.ic_payment_due);


                tvSavingPaymentHistoryDate.setText(String.format("DUE DATE - %s", MyConfig.getDate(model.scp_due_date)));
                if(showPayButton){
                    // The branch is decided by the current time minus the due date in
                    // milliseconds. With a due date ten days ago the difference is about
                    // 864,000,000, which lies between 0 and 5,184,000,000, so the button calls the
                    // listener. A future due date gives a negative difference and takes the else
                    // branch.
                    try{
                        // A due date that can't be read is printed and hides the pay button.
                        // Payable only when the due date has passed, within 60 days
                        if(Calendar.getInstance().getTimeInMillis()-(MyConfig.convertDateToLong(model.scp_due_date)) > 0 &&
                                Calendar.getInstance().getTimeInMillis()-(MyConfig.convertDateToLong(model.scp_due_date)) < 5184000000L){
                            mbSavingPaymentHistoryPay.setVisibility(View.VISIBLE);
                            mbSavingPaymentHistoryPay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pendingPaymentClickListener.onClick(model);
                                }
                            });
                        }
                        else {
                            // Outside that window the button is still visible, but its tap only
                            // shows a PopupFragment alert. itemView's context must be an
                            // AppCompatActivity for the cast to succeed.
                            mbSavingPaymentHistoryPay.setVisibility(View.VISIBLE);
                            mbSavingPaymentHistoryPay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PopupFragment.newInstance("Alert", "Sorry, You can't pay before due date")
                                                .show(((AppCompatActivity) itemView.getContext()).getSupportFragmentManager(), "popup_fragment");
                                }
                            });
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mbSavingPaymentHistoryPay.setVisibility(View.GONE);
                    }
                }
                else
                    mbSavingPaymentHistoryPay.setVisibility(View.GONE);
            }
            // Set on every bind, replacing any listener from an earlier item. The dialog gets the
            // same model and showGoldRate flag, and the row's context must be a FragmentActivity.
            tvSavingPaymentHistoryDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SavingPlanPaymentDetailsFragment(model, showGoldRate)
                            .show(((FragmentActivity) itemView.getContext()).getSupportFragmentManager(), "saving_plan_payment_details");
                }
            });
        }

    }
