package com.jalrabex.store;

import com.jalrabex.store.models.CartProduct;

/**
 * A shop product as the server sends it. Price and weight are numeric strings; cart is the
 * product's cart line, set while it is in the server cart.
 */
public class Product {

    public String p_id;
    public String pp_total;
    public String pro_weight;
    public CartProduct cart;
}
