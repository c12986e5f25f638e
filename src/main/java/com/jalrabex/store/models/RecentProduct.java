package com.jalrabex.store.models;

import com.jalrabex.store.Product;

/**
 * One recently viewed entry; product is null when the product is gone.
 */
public class RecentProduct {

    public Product product;
}
