/*
 * Carries a cart's totals, its products and its weight breakdown, and converts the products into
 * CartItem entries that CartData can total. The totals stay as strings; only getCartItems parses
 * numbers.
 */
package com.jalrabex.store.models;

import java.util.ArrayList;
import java.util.List;

public class CartResponse {

    /**
     * Field names differ from the constructor's parameter names and the accessor names: total_wt
     * maps to total_weight, and total_items maps to total_count.
     */
    public String total_price, total_weight, total_count;

    public List<CartProduct> data;
    public List<CartWeightModel> weight_details;

    public CartResponse(String total_price, String total_wt, String total_items, List<CartProduct> data, List<CartWeightModel> weight_details) {
        this.total_price = total_price;
        this.total_weight = total_wt;
        this.total_count = total_items;
        this.data = data;
        this.weight_details = weight_details;
    }

    /**
     * Builds one CartItem per product, taking count from cc_count and price and weight from the
     * product's pp_total and pro_weight. Example: cc_count "2", pp_total "1500.50" and pro_weight
     * "4.2" give count 2, price 1500.5 and weight 4.2. data must be non-null, and text that is not
     * a number makes parsing throw.
     */
    public List<CartItem> getCartItems() {
        List<CartItem> cartItems = new ArrayList<>();
        for (CartProduct cartProduct : data) {
            cartItems.add(new CartItem(
                    cartProduct.getProduct().p_id,
                    Integer.parseInt(cartProduct.cc_count),
                    Float.parseFloat(cartProduct.getProduct().pp_total),
                    Float.parseFloat(cartProduct.getProduct().pro_weight)
            ));
        }
        return cartItems;
    }

    public List<CartProduct> getData() {
        return data;
    }

    public String getTotal_items() {
        return total_count;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getTotal_wt() {
        return total_weight;
    }

    public List<CartWeightModel> getWeight_details() {
        return weight_details;
    }

    public void setData(List<CartProduct> data) {
        this.data = data;
    }

    public void setTotal_items(String total_items) {
        this.total_count = total_items;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public void setTotal_wt(String total_wt) {
        this.total_weight = total_wt;
    }

    public void setWeight_details(List<CartWeightModel> weight_details) {
        this.weight_details = weight_details;
    }

}
