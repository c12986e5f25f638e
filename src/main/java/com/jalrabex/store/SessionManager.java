package com.jalrabex.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalrabex.store.models.CartData;
import com.jalrabex.store.models.CartItem;
import com.jalrabex.store.models.SessionModel;

import java.util.List;

/**
 * The signed-in user and the session cart, kept in SharedPreferences as JSON. Every instance
 * shares one session CartData, which changes in place and is saved after each change, so a cart
 * handed out earlier shows later changes too.
 */
public class SessionManager {

    private static CartData cart;
    private static SharedPreferences cartStorage;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /** The signed-in user, or null when nobody is signed in. */
    public SessionModel getSessionModel() {
        return gson.fromJson(preferences.getString("session_model", null), SessionModel.class);
    }

    /** A signed-in karigar (c_type "2") sees the karigar's texts and dates. */
    public boolean isKarigar() {
        SessionModel model = getSessionModel();
        return model != null && "2".equals(model.c_type);
    }

    /** The session cart, read from storage when first asked for (or when the storage is another). */
    public CartData getCart() {
        if (cart == null || cartStorage != preferences) {
            CartData saved = gson.fromJson(preferences.getString("cart", null), CartData.class);
            cart = saved == null ? new CartData() : saved;
            cartStorage = preferences;
        }
        return cart;
    }

    public CartData addToCart(CartItem item) {
        return save(getCart().addItem(item));
    }

    public CartData removeFromCart(String p_id) {
        return save(getCart().removeItem(p_id));
    }

    /** Replaces the session cart's lines with the server's. */
    public void refreshCart(List<CartItem> items) {
        getCart().setNewData(items);
        save(cart);
    }

    private CartData save(CartData data) {
        preferences.edit().putString("cart", gson.toJson(data)).apply();
        return data;
    }
}
