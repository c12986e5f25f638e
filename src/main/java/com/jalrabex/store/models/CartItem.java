/*
 * Holds one cart line: the product id, its quantity, and the unit price and unit weight that
 * CartData multiplies by count.
 */
package com.jalrabex.store.models;

public class CartItem {

    public String p_id;
    public int count;
    public float price;
    public float weight;

    public CartItem(String p_id, int count, float price, float weight) {
        this.p_id = p_id;
        this.count = count;
        this.price = price;
        this.weight = weight;
    }
}
