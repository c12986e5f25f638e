/*
 * Feeds paged CustomOrder items to a RecyclerView, making rows through
 * CustomOrderViewHolder.create and filling each with the order at its position.
 */
package com.jalrabex.store;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.jalrabex.store.models.CustomOrder;

public class CustomOrderAdapter extends PagingDataAdapter<CustomOrder, CustomOrderViewHolder> {

    /**
     * The given callback decides which rows move or rebind when a new page list arrives.
     */
    public CustomOrderAdapter(@NonNull DiffUtil.ItemCallback<CustomOrder> diff) {
        super(diff);
    }

    @NonNull
    @Override
    public CustomOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CustomOrderViewHolder.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomOrderViewHolder holder, int position) {
        holder.bind(getItem(position));
    }
}
