/*
 * Binds one custom order to a list row and maps raw order status codes to display text and
 * colours. The constructor finds the row's views and decides once whether the signed-in user is a
 * karigar. bind passes that flag to every status, colour and due-date lookup on the model. Tapping
 * a row opens a details sheet for that order. In the two static helpers, the karigar flag changes
 * the wording for "ready" and "karigar" and the colour for "karigar".
 */
package com.jalrabex.store;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.jalrabex.store.models.CustomOrder;

public class CustomOrderViewHolder extends RecyclerView.ViewHolder {
    TextView tvCustomOrderNo, tvCustomOrderDate, tvCustomOrderName, tvCustomOrderStatus, tvCustomOrderQuantity, tvCustomOrderKarigarDueDate, tvCustomOrderWeight;
    ShapeableImageView sivCustomOrder;
    /**
     * Read once per holder, so a recycled holder keeps the same value for every order it binds.
     */
    boolean isKarigar = false;

    public CustomOrderViewHolder(@NonNull View itemView) {
        super(itemView);
        tvCustomOrderNo = itemView.findViewById(R.id.tvCustomOrderNo);
        tvCustomOrderDate = itemView.findViewById(R.id.tvCustomOrderDate);
        tvCustomOrderName = itemView.findViewById(R.id.tvCustomOrderName);
        tvCustomOrderWeight = itemView.findViewById(R.id.tvCustomOrderWeight);
        tvCustomOrderQuantity = itemView.findViewById(R.id.tvCustomOrderQuantity);
        sivCustomOrder = itemView.findViewById(R.id.sivCustomOrder);
        tvCustomOrderStatus = itemView.findViewById(R.id.tvCustomOrderStatus);
        tvCustomOrderKarigarDueDate = itemView.findViewById(R.id.tvCustomOrderKarigarDueDate);
        // True only when a session model exists and its c_type is exactly "2". With no session,
        // the row falls back to the non-karigar wording.
        isKarigar = new SessionManager(itemView.getContext()).getSessionModel() != null && (new SessionManager(itemView.getContext()).getSessionModel().c_type.equals("2"));
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    public static CustomOrderViewHolder create(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_custom_order_item, viewGroup, false);
        return new CustomOrderViewHolder(view);
    }

    public void bind(CustomOrder model) {
        tvCustomOrderNo.setText(model.getOrderId());
        tvCustomOrderDate.setText(MyConfig.getDate(model.ordered_at));
        tvCustomOrderName.setText(model.pro_name);
        tvCustomOrderWeight.setText(model.getWeight());
        tvCustomOrderQuantity.setText(String.format("Qty: %s %s", model.count, model.count_type));
        // Fallback URL for orders without an image, so Glide always gets a source and a recycled
        // row does not keep the previous order's picture.
        String image_url = MyConfig.CLOUDINARY_DEFAULT + "1";
        if (model.image != null) {
            image_url = model.image.getImageString();
        }
        Glide.with(itemView.getContext()).load(image_url).into(sivCustomOrder);
        // Tints the status label's background drawable instead of replacing it, so it keeps its
        // shape while taking the status colour.
        tvCustomOrderStatus.getBackground().setColorFilter(ContextCompat.getColor(itemView.getContext(), model.getStatusColor(isKarigar)), PorterDuff.Mode.SRC_ATOP);
        tvCustomOrderStatus.setText(model.getStatus(isKarigar));
        tvCustomOrderKarigarDueDate.setText(String.format("Due Date: %s", model.getDueDate(isKarigar)));
        // Dates due within three days, as judged by the model, are shown in red. All others are
        // set back to black, which also resets recycled rows.
        tvCustomOrderKarigarDueDate.setTextColor(ContextCompat.getColor(itemView.getContext(), model.isDueInThreeDays(isKarigar) ? R.color.light_red_color : R.color.black));
        itemView.setOnClickListener(v -> {
            CustomOrderDetailsFragment sheet = new CustomOrderDetailsFragment(model);
            Context context = itemView.getContext();
            // The row's context must be an AppCompatActivity; any other context fails this cast
            // when the row is tapped.
            sheet.show(((AppCompatActivity) context).getSupportFragmentManager(), "custom_order_details_fragment");
        });
    }

    /**
     * Unknown codes give an empty string. For example, "ready" reads "Order Ready" for a customer
     * but "Delivered" for a karigar. A null status throws NullPointerException, as switching on a
     * null String does.
     */
    public static String getStatusText(String status, boolean isKarigar) {
        String output = "";
        switch (status) {
            case "pending":
                output = "Pending";
                break;
            case "accepted":
                output = "Accepted";
                break;
            case "declined":
                output = "Declined";
                break;
            case "inprogress":
                output = "In progress";
                break;
            case "ready":
                output = isKarigar ? "Delivered" : "Order Ready";
                break;
            case "delivered":
                output = "Delivered";
                break;
            case "karigar":
                output = isKarigar ? "New Order" : "Assigned to karigar";
                break;
            case "cancelled":
                output = "Customer Cancelled";
                break;
        }
        return output;
    }

    public static int getStatusColor(String status, boolean isKarigar) {
        // Unknown codes keep this inprogress colour instead of producing an empty value. Only
        // "karigar" depends on the flag.
        int output = R.color.inprogress;
        switch (status) {
            case "pending":
                output = R.color.pending;
                break;
            case "accepted":
                output = R.color.accepted;
                break;
            case "declined":
                output = R.color.declined;
                break;
            case "inprogress":
                output = R.color.inprogress;
                break;
            case "ready":
                output = R.color.ready;
                break;
            case "delivered":
                output = R.color.delivered;
                break;
            case "karigar":
                output = isKarigar ? R.color.new_order : R.color.karigar;
                break;
            case "cancelled":
                output = R.color.cancelled;
                break;
        }
        return output;
    }
}
