/*
 * Loads pages of custom orders from the server for the Paging library. Each request sends the page
 * number and the filter's status as parameters, and each reply becomes a page result with
 * neighbouring keys.
 */
package com.jalrabex.store;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.paging.ListenableFuturePagingSource;
import androidx.paging.PagingState;

import com.android.volley.Request;
import com.google.common.util.concurrent.ListenableFuture;
import com.jalrabex.store.models.CustomOrder;
import com.jalrabex.store.models.CustomOrderResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomOrderSource extends ListenableFuturePagingSource<Integer, CustomOrder> {
    Application app;
    CustomOrderFilter filter;

    public CustomOrderSource(Application app,CustomOrderFilter filter) {
        this.app = app;
        this.filter = filter;
    }

    @Override
    public ListenableFuture<LoadResult<Integer, CustomOrder>> loadFuture(@NonNull LoadParams<Integer> loadParams) {
        // A null key means the initial load, which starts at page 1.
        int page = loadParams.getKey()!=null?loadParams.getKey():1;
        String url = MyConfig.URL + "customer-app/get_custom_orders";

        Map<String,String> mp = new HashMap<>();
        mp.put("page", String.valueOf(page));
        mp.put("status", filter.status);
        // Bridges the callback-style request to a ListenableFuture. The lambda's return value
        // serves only as a debug label for the future.
        return CallbackToFutureAdapter.getFuture(completer -> {
            return new GsonRequest<>(app, Request.Method.GET, url, mp, CustomOrderResponse.class, new ApiCallBack<CustomOrderResponse>() {
                @Override
                public void onSuccess(CustomOrderResponse model) {
                    completer.set(toLoadResult(model.data, page));
                }

                @Override
                public void onError(String error) {
                    // Failures become LoadResult.Error carrying the message, so Paging records a
                    // load error instead of a page.
                    completer.set(new LoadResult.Error<>(new Exception(error)));
                }
            });
        });
    }

    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, CustomOrder> pagingState) {
        // Returning null makes every refresh restart from page 1.
        return null;
    }

    private LoadResult<Integer, CustomOrder> toLoadResult(List<CustomOrder> models, int page){
        // Page 1 has no previous key, and an empty list ends forward loading. For example, page 3
        // with items gives prev 2 and next 4, while an empty page 3 gives prev 2 and next null.
        return new LoadResult.Page<>(models, page==1?null:page-1, !models.isEmpty()?page+1:null);
    }
}
