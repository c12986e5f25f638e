package com.jalrabex.store;

/**
 * What the custom orders list shows. Only the status reaches the server; an empty status means
 * every order.
 */
public class CustomOrderFilter {

    public String status;

    public CustomOrderFilter() {
        this("", "", "", "0");
    }

    public CustomOrderFilter(String fromDate, String toDate, String status, String page) {
        this.status = status;
    }
}
