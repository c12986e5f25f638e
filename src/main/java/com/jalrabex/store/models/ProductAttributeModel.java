package com.jalrabex.store.models;

/**
 * One attribute (such as a size) of a product, with how many of it go into the cart.
 */
public class ProductAttributeModel {

    public String pa_id;
    public String pa_weight;
    public int cc_count;
}
