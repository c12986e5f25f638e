/*
 * Wraps a server response whose data list holds wishlist products.
 */
package com.jalrabex.store.models;

import com.jalrabex.store.Product;

import java.util.List;

public class DataModelWishlist {

    private List<Product> data;

    public List<Product> getData() {
        return data;
    }
}
