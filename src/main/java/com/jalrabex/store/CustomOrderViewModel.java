/*
 * Turns a stream of filters into paged order data. Each new filter value makes switchMap build a
 * fresh Pager of 10-item pages over a CustomOrderSource for that filter.
 */
package com.jalrabex.store;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import com.jalrabex.store.models.CustomOrder;

/**
 * Pages of custom orders for the current filter. Each filter gets its own Pager over a
 * CustomOrderSource, and pagingDataFlow follows the newest one.
 */
public class CustomOrderViewModel extends AndroidViewModel {

    private final MutableLiveData<CustomOrderFilter> filterLiveData = new MutableLiveData<>();
    public LiveData<PagingData<CustomOrder>> pagingDataFlow;

    public CustomOrderViewModel(@NonNull Application application) {
        super(application);
    }

    public void initPagination(CustomOrderFilter filter) {
        // initPagination must run before pagingDataFlow is observed, because the field is null
        // until then; the source factory reuses the same filter on each refresh.
        pagingDataFlow = Transformations.switchMap(filterLiveData, it -> PagingLiveData.getLiveData(
                new Pager<>(new PagingConfig(10), () -> new CustomOrderSource(getApplication(), it))));
        setNew(filter);
    }

    public void setNew(CustomOrderFilter filter) {
        // LiveData.setValue must be called on the main thread.
        filterLiveData.setValue(filter);
    }
}
