/*
 * Keeps an in-memory cart as a list of CartItem entries and derives totals from it. Each total
 * walks the whole list and multiplies count by the per-unit price or weight. Lookups match on p_id
 * and return the first hit, and addItem swaps out an existing entry with the same p_id, so each
 * product normally appears once.
 */
package com.jalrabex.store.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CartData {

    /**
     * Final, so the list object never changes; replacing the contents goes through clear and
     * addAll.
     */
    private final List<CartItem> data = new ArrayList<>();

    public void setNewData(List<CartItem> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    public void clear() {
        data.clear();
    }

    public int getTotalCount() {
        int count = 0;
        for (CartItem item : data) {
            count += item.count;
        }
        return count;
    }

    /**
     * Example: items with count 2 at 150.5 and count 1 at 99 give 2 × 150.5 + 99 = 400.0. Float
     * arithmetic can drift on large sums.
     */
    public float getTotalPrice() {
        float total = 0;
        for (CartItem item : data) {
            total += item.count * item.price;
        }
        return total;
    }

    public float getTotalWeight() {
        float total = 0F;
        for (CartItem item : data) {
            total += item.count * item.weight;
        }
        return total;
    }

    public int getCount(String p_id) {
        for (CartItem item : data) {
            if (Objects.equals(item.p_id, p_id)) {
                return item.count;
            }
        }
        return 0;
    }

    public CartItem getItem(String p_id) {
        for (CartItem item : data) {
            if (Objects.equals(item.p_id, p_id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Any non-zero count, including a negative one, counts as in the cart; an entry with count 0,
     * or no entry at all, gives false.
     */
    public boolean isCart(String p_id) {
        return getCount(p_id) != 0;
    }

    /**
     * The old entry is removed and the new one appended, so an update moves the product to the end
     * of the list.
     */
    public CartData addItem(CartItem item) {
        if (getItem(item.p_id) != null) {
            removeItem(item.p_id);
        }
        data.add(item);
        return this;
    }

    /**
     * Replaces the whole cart the same way setNewData does, but returns this for chaining.
     */
    public CartData addAllItems(List<CartItem> list) {
        data.clear();
        data.addAll(list);
        return this;
    }

    /**
     * Removes the entry found by p_id; a p_id not in the cart leaves the list unchanged.
     */
    public CartData removeItem(String p_id) {
        if (getItem(p_id) != null) {
            data.remove(getItem(p_id));
        }
        return this;
    }
}
