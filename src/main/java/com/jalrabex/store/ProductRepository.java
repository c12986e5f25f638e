/*
 * Sends the customer cart and wishlist calls to the server. Each method joins MyConfig.URL with an
 * endpoint path, fills a string parameter map, and builds a GsonRequest that parses the reply into
 * the given class and reports to an inner ApiCallBack. The short addToCart and both moveToCart
 * overloads funnel into one addToCart that picks the endpoint. getCart also copies the returned
 * items into SessionManager, and updateCartItemCount plays a short sound before its request.
 * Success on updateCartItemCount and removeFromCart reports an empty string rather than the parsed
 * reply.
 */
package com.jalrabex.store;

import android.content.Context;
import android.media.MediaPlayer;

import com.android.volley.Request;
import com.like.LikeButton;
import com.jalrabex.store.models.CartProduct;
import com.jalrabex.store.models.CartResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers for the customer-app cart and wishlist endpoints. Unless a callback is handed in,
 * responses are ignored and errors are silently dropped.
 */
public class ProductRepository {


    /**
     * Posts p_id to add_to_wishlist; the reply is parsed only as a plain Object.
     */
    public static void addToWishList(final Context context, String p_id){

        String url = MyConfig.URL+"customer-app/add_to_wishlist";
        Map<String, String> params = new HashMap<>();
        params.put("p_id", p_id);

        new GsonRequest<>(context, Request.Method.POST, url, params, Object.class, new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object model) {
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * Delegates with a null LikeButton.
     */
    public static void removeFromWishList(final Context context, String p_id){
        removeFromWishList(context, p_id, null);
    }
    public static void removeFromWishList(final Context context, String p_id, final LikeButton likeButton){

        String url = MyConfig.URL+"customer-app/remove_from_wishlist";
        Map<String, String> params = new HashMap<>();
        params.put("p_id", p_id);

        new GsonRequest<>(context, Request.Method.POST, url, params, Object.class, new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object model) {
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * Sends a GET with no parameters. apiCallBack must be non-null, since both outcomes call it
     * unconditionally.
     */
    public static void getCart(Context context, ApiCallBack<CartResponse> apiCallBack){

        String url = MyConfig.URL+"customer-app/get_cart";

        new GsonRequest<>(context, Request.Method.GET, url, null, CartResponse.class, new ApiCallBack<CartResponse>() {
            @Override
            public void onSuccess(CartResponse mCartResponse) {
                // The caller's onSuccess runs first; only after it returns does refreshCart
                // replace the stored session cart with the returned items.
                apiCallBack.onSuccess(mCartResponse);
                new SessionManager(context).refreshCart(mCartResponse.getCartItems());
            }

            @Override
            public void onError(String error) {
                apiCallBack.onError(error);
            }
        });

    }


    /**
     * Always sends count "1" alongside the comment, so this call never sends any other quantity.
     */
    public static void updateCart(final Context context, String cart_id, String comment){

        String url = MyConfig.URL+"customer-app/update_cart";
        Map<String, String> params = new HashMap<>();
        params.put("cart_id", cart_id);
        params.put("count", "1");
        params.put("comment", comment);

        new GsonRequest<>(context, Request.Method.POST, url, params, Object.class, new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object mCartResponse) {
            }

            @Override
            public void onError(String error) {
            }
        });

    }
    /**
     * apiCallBack must be non-null; both outcomes reach it. count is sent as its decimal string,
     * so 4 becomes "4".
     */
    public static void updateCartItemCount(final Context context, String cart_id, final int count, final ApiCallBack<Object> apiCallBack){

        String url = MyConfig.URL+"customer-app/update_cart";
        // The sound uses the application context, and each player releases itself when playback
        // completes, so repeated taps don't leave players open.
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), R.raw.digi_plink);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
        Map<String, String> params = new HashMap<>();
        params.put("cart_id", cart_id);
        params.put("count", String.valueOf(count));

        new GsonRequest<>(context, Request.Method.POST, url, params, Object.class, new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object mCartResponse) {
                apiCallBack.onSuccess("");
            }

            @Override
            public void onError(String error) {
                apiCallBack.onError(error);
            }
        });

    }

    /**
     * custom_pro must be non-null, since isEmpty is called on it; the short overloads pass "" for
     * it.
     */
    public static void addToCart(final Context context, boolean isMoveToCart, String p_id, int count, String purity, String comment, String custom_pro, final ApiCallBack<CartProduct> apiCallBack){

        // isMoveToCart true selects move_to_cart and false selects add_to_cart; both send the same
        // parameters.
        String url = MyConfig.URL+(isMoveToCart ? "customer-app/move_to_cart" : "customer-app/add_to_cart");
        Map<String, String> params = new HashMap<>();
        params.put("p_id", p_id);
        params.put("count", String.valueOf(count));
        params.put("comment", comment);
        params.put("purity", purity);
        // custom_pro is sent only when it is neither "" nor "[]". For "[]" the request carries
        // just p_id, count, comment and purity.
        if(!custom_pro.isEmpty() && !custom_pro.equalsIgnoreCase("[]"))
            params.put("custom_pro", custom_pro);

        new GsonRequest<>(context, Request.Method.POST, url, params, CartProduct.class, new ApiCallBack<CartProduct>() {
            @Override
            public void onSuccess(CartProduct model) {
                // These null checks let moveToCart pass a null callback, so the request still goes
                // out with nobody listening for the reply.
                if(apiCallBack!= null)
                    apiCallBack.onSuccess(model);
            }

            @Override
            public void onError(String error) {
                if(apiCallBack!= null)
                    apiCallBack.onError(error);
            }
        });

    }

    public static void addToCart(final Context context, String p_id, int count, final ApiCallBack<CartProduct> apiCallBack){
        addToCart(context, false, p_id, count, "", "", "", apiCallBack);
    }
    public static void moveToCart(final Context context, String p_id, int count, String purity, String comment, String custom_pro){
        addToCart(context, true, p_id, count, purity, comment, custom_pro, null);
    }
    public static void moveToCart(final Context context, String p_id, int count){
        addToCart(context, true, p_id, count, "", "", "", null);
    }

    /**
     * apiCallBack must be non-null. Errors pass through as given, and success reports an empty
     * string.
     */
    public static void removeFromCart(Context context, String cart_id, final ApiCallBack<Object> apiCallBack){

        String url = MyConfig.URL+"customer-app/remove_cart";
        Map<String, String> params = new HashMap<>();
        params.put("cart_id", cart_id);

        new GsonRequest<>(context, Request.Method.POST, url, params, Object.class, new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object cartResponse) {
                apiCallBack.onSuccess("");
            }

            @Override
            public void onError(String error) {
                apiCallBack.onError(error);
            }

        });
    }

    /**
     * Takes a cart_id rather than a p_id, because the item is identified by its cart entry.
     */
    public static void moveToWishlist(final Context context, String cart_id){

        String url = MyConfig.URL+"customer-app/move_to_wishlist";
        Map<String, String> params = new HashMap<>();
        params.put("cart_id", cart_id);

        new GsonRequest<>(context, Request.Method.POST, url, params, Object.class, new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object model) {
            }

            @Override
            public void onError(String error) {

            }
        });

    }

}
