package com.jalrabex.store.models;

import java.util.List;

/**
 * One page of custom orders.
 */
public class CustomOrderResponse {

    public List<CustomOrder> data;
}
