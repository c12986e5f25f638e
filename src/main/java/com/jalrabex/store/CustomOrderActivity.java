/*
 * Shows the customer's custom orders as a paged list and wires the screen's controls to a view
 * model that owns the paging filter. onCreate obtains the view model, binds the views, then
 * installs the listeners. listener starts pagination with a default filter and passes each emitted
 * paging data object to the list adapter. The filter button, the clear button and pull-to-refresh
 * each replace the view model's filter through setNew, and the add button opens the order-creation
 * screen with a blank order.
 */
package com.jalrabex.store;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.jalrabex.store.models.CustomOrder;
import com.jalrabex.store.models.CustomOrderResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class CustomOrderActivity extends AppCompatActivity implements CustomOrderFilterCallback {
    String url = MyConfig.URL + "customer-app/get_custom_orders";
    private CustomOrderViewModel viewModel;
    List<CustomOrder> list = new ArrayList<>();
    Context context;

    ImageView ivCustomOrdersBack;
    RecyclerView rvCustomOrders;
    MaterialButton mbCustomOrdersFilter, mbCustomOrdersClearFilter, mbCustomOrdersAdd;
    SwipeRefreshLayout srlCustomOrders;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_order);
        context = this;
        // Created before listener runs, because listener starts pagination on it and observes its
        // flow. Obtained through ViewModelProvider so the same instance survives configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(CustomOrderViewModel.class);
        fromXml();

        listener();
    }

    private void fromXml() {
        ivCustomOrdersBack = findViewById(R.id.ivCustomOrdersBack);
        rvCustomOrders = findViewById(R.id.rvCustomOrders);
        mbCustomOrdersFilter = findViewById(R.id.mbCustomOrdersFilter);
        mbCustomOrdersClearFilter = findViewById(R.id.mbCustomOrdersClearFilter);
        mbCustomOrdersAdd = findViewById(R.id.mbCustomOrdersAdd);
        srlCustomOrders = findViewById(R.id.srlCustomOrders);
    }


    private void listener() {
        // Pagination has to be initialised before pagingDataFlow is observed a few lines below,
        // and the first load uses the default filter.
        viewModel.initPagination(new CustomOrderFilter());
        CustomOrderAdapter adapter = new CustomOrderAdapter(CustomOrder.diff);
        rvCustomOrders.setAdapter(adapter);
        // submitData is tied to the activity lifecycle, and the adapter compares each new data set
        // with the old one using CustomOrder.diff.
        viewModel.pagingDataFlow.observe(this, customOrderPagingData -> adapter.submitData(getLifecycle(), customOrderPagingData));
        ivCustomOrdersBack.setOnClickListener(v -> onBackPressed());
        mbCustomOrdersClearFilter.setOnClickListener(v -> onFilterClick(""));
        // The sheet gets this activity as its CustomOrderFilterCallback.
        mbCustomOrdersFilter.setOnClickListener(v -> new CustomOrderFilterFragment(this).show(getSupportFragmentManager(), "custom_order_filter_fragment"));
        mbCustomOrdersAdd.setOnClickListener(v -> {
            AddCustomOrderActivity.open(context,new CustomOrder());
        });
        srlCustomOrders.setOnRefreshListener(() -> {
            // Refresh replaces any chosen filter with a default one. The spinner is hidden at
            // once, not when the new data arrives.
            viewModel.setNew(new CustomOrderFilter());
            srlCustomOrders.setRefreshing(false);
        });
    }

    private void getData() {
        ApiCallBack<CustomOrderResponse> apiCallBack = new ApiCallBack<CustomOrderResponse>() {
            @Override
            public void onSuccess(CustomOrderResponse model) {
                list = model.data;
                onFilterClick("");
            }

            @Override
            public void onError(String error) {

            }
        };
        new GsonRequest<>(
                context,
                url,
                null,
                CustomOrderResponse.class,
                apiCallBack
        );

    }


    @Override
    public void onFilterClick(String s) {
        // Only the third constructor argument varies, and the clear button passes an empty string
        // through here.
        viewModel.setNew(new CustomOrderFilter("", "", s, "0"));
    }

    List<CustomOrder> filter(String status) {
        List<CustomOrder> flist = new ArrayList<>();
        if (status.isEmpty()) {
            flist = list;
        } else {
            flist = list.stream().filter(it -> Objects.equals(it.order_status, status)).collect(Collectors.toList());
        }
        return flist;
    }
}
