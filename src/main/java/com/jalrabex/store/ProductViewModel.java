/*
 * Holds product-screen state as LiveData and fills it from server calls. Each parsed reply is
 * posted with postValue, which can be called off the main thread. Cart changes take two steps: the
 * local session cart kept by SessionManager is updated first and its new CartData posted to
 * sessionCartLiveData, then the server request goes out through ProductRepository. Most methods
 * here ignore server errors, so their LiveData keeps its last value. Recent and wishlist results
 * share productListLiveData, so whichever reply arrives last is what observers see.
 */
package com.jalrabex.store;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagingData;

import com.android.volley.Request;
import com.jalrabex.store.models.CartData;
import com.jalrabex.store.models.CartItem;
import com.jalrabex.store.models.CartProduct;
import com.jalrabex.store.models.CartResponse;
import com.jalrabex.store.models.CategoryModel;
import com.jalrabex.store.models.DataModelCategory;
import com.jalrabex.store.models.DataModelRecentlyViewed;
import com.jalrabex.store.models.DataModelWishlist;
import com.jalrabex.store.models.ProductAttributeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductViewModel extends AndroidViewModel {

    public MutableLiveData<Product> productDetailsLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Product>> productListLiveData = new MutableLiveData<>();
    public MutableLiveData<List<CategoryModel>> categoryListLiveData = new MutableLiveData<>();
    public MutableLiveData<CartResponse> cartLiveData = new MutableLiveData<>();
    /**
     * Every session change below posts the CartData that SessionManager returns, so observers see
     * new counts without waiting for the server.
     */
    public MutableLiveData<CartData> sessionCartLiveData = new MutableLiveData<>();
    public LiveData<PagingData<Product>> pagingDataFlow;


    public ProductViewModel(@NonNull Application application) {
        super(application);
        // Seeds the session cart from storage at creation, so observers have a value before any
        // request returns.
        sessionCartLiveData.postValue(new SessionManager(application).getCart());
    }

    public void getProductDetails(String p_id){
        String url = MyConfig.URL+"customer-products/get_product_details";
        Map<String, String> params = new HashMap<>();
        params.put("p_id", p_id);

        // The parameters go with a GET request; on success the parsed Product replaces
        // productDetailsLiveData.
        new GsonRequest<>(getApplication(), Request.Method.GET, url, params, Product.class, new ApiCallBack<Product>() {
            @Override
            public void onSuccess(Product product) {
                productDetailsLiveData.postValue(product);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    public void getRecentProducts(){

        String url = MyConfig.URL+"customer-app/get_recent_view";

        new GsonRequest<>(getApplication(), Request.Method.GET, url, null, DataModelRecentlyViewed.class, new ApiCallBack<DataModelRecentlyViewed>() {
            @Override
            public void onSuccess(DataModelRecentlyViewed model) {
                productListLiveData.postValue(model.getData());
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    public void getWishlistProducts(){

        String url = MyConfig.URL+"customer-app/get_wishlist";

        new GsonRequest<>(getApplication(), Request.Method.GET, url, null, DataModelWishlist.class, new ApiCallBack<DataModelWishlist>() {
            @Override
            public void onSuccess(DataModelWishlist model) {
                productListLiveData.postValue(model.getData());
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    public void getCart(){

        ProductRepository.getCart(getApplication(), new ApiCallBack<CartResponse>() {
            @Override
            public void onSuccess(CartResponse cartResponse) {
                cartLiveData.postValue(cartResponse);
                sessionCartLiveData.postValue(new SessionManager(getApplication()).getCart());
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * parent and level are passed as given to get_catalogues, and the returned list replaces
     * categoryListLiveData.
     */
    public void getCatalogues(String parent, String level){

        String url = MyConfig.URL+"customer-products/get_catalogues";
        Map<String, String> params = new HashMap<>();
        params.put("parent", parent);
        params.put("level", level);

        new GsonRequest<>(getApplication(), Request.Method.GET, url, params, DataModelCategory.class, new ApiCallBack<DataModelCategory>() {
            @Override
            public void onSuccess(DataModelCategory model) {
                categoryListLiveData.postValue(model.getData());
            }

            @Override
            public void onError(String error) {

            }
        });

    }
    public void addToWishList(String p_id){
        ProductRepository.addToWishList(getApplication(), p_id);
    }

    public void removeFromWishList(String p_id){
        ProductRepository.removeFromWishList(getApplication(), p_id);
    }

    /**
     * The session cart updates first, then the server call depends on whether product.cart already
     * holds a server cart entry. A product without one is added, and the returned CartProduct is
     * saved on it, so later calls take the update path with cart.cc_id. For example, a first tap
     * with count 1 hits add_to_cart, and a later tap with count 2 sends update_cart for that
     * cc_id.
     */
    public void addToCart(Product product, int count){
        addIntoSessionCart(product, count);
        if(product.cart != null)
            updateCartItemCount(product.cart.cc_id, count);
        else {
            addToCart(product.p_id, count, new ApiCallBack<CartProduct>() {
                @Override
                public void onSuccess(CartProduct mCartProduct) {
                    // If two adds for the same product overlapped, the first reply to arrive is
                    // kept and later ones don't replace it.
                    if(product.cart == null)
                        product.cart = mCartProduct;
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }
    public void addToCart(String p_id, int count, ApiCallBack<CartProduct> apiCallBack){
        ProductRepository.addToCart(getApplication(), p_id, count, new ApiCallBack<CartProduct>() {
            @Override
            public void onSuccess(CartProduct model) {
                // apiCallBack must be non-null.
                apiCallBack.onSuccess(model);
            }

            @Override
            public void onError(String error) {
                apiCallBack.onError(error);
            }
        });
    }

    /**
     * Session entries are written before the request and are left in place when the server call
     * fails. The server always receives the single product.p_id with count and the custom_pro
     * string. apiCallBack and custom_pro must be non-null.
     */
    public void addToCart(boolean isMoveToCart, Product product, String purity, int count, String comment, String custom_pro, List<ProductAttributeModel> attributeModelList, ApiCallBack<CartProduct> apiCallBack){

        // With custom attributes, each attribute with cc_count > 0 becomes its own session entry,
        // keyed by p_id, a dash and pa_id. For example, "12" and "3" give "12-3". pp_total "0.000"
        // means these entries add weight but no price.
        if(!custom_pro.isEmpty() && !custom_pro.equalsIgnoreCase("[]")){
            // attributeModelList is read only in this branch, so it is never touched when
            // custom_pro is "" or "[]".
            for (ProductAttributeModel productAttributeModel : attributeModelList){
                if(productAttributeModel.cc_count > 0){
                    // Each synthetic Product sets only id, price and weight, the three fields
                    // addIntoSessionCart reads.
                    Product mProduct = new Product();
                    mProduct.p_id = product.p_id+"-"+productAttributeModel.pa_id;
                    mProduct.pp_total = "0.000";
                    mProduct.pro_weight = productAttributeModel.pa_weight;
                    addIntoSessionCart(mProduct, productAttributeModel.cc_count);
                }
            }
        }
        else {
            addIntoSessionCart(product, count);
        }
        ProductRepository.addToCart(getApplication(), isMoveToCart, product.p_id, count, purity, comment, custom_pro, new ApiCallBack<CartProduct>() {
            @Override
            public void onSuccess(CartProduct model) {
                apiCallBack.onSuccess(model);
            }

            @Override
            public void onError(String error) {
                apiCallBack.onError(error);
            }
        });
    }

    /**
     * Only the server is called; the session cart is not changed here, so a local removal needs
     * removeFromSessionCart as well.
     */
    public void removeFromCart(String cart_id){
        ProductRepository.removeFromCart(getApplication(), cart_id, new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object cartResponse) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    public void moveToWishlist(CartProduct cartProduct){
        // The session entry is removed by product p_id, while the server call uses the cart
        // entry's cc_id.
        removeFromSessionCart(cartProduct.getProduct().p_id);
        moveToWishlist(cartProduct.cc_id);
    }

    public void moveToWishlist(String cart_id){
        ProductRepository.moveToWishlist(getApplication(), cart_id);
    }

    /**
     * Passes count to the session cart for the product, then sends the same count for cc_id.
     * Server errors leave the session value as written.
     */
    public void updateCartItemCount(final CartProduct cartProduct, int count){
        addIntoSessionCart(cartProduct.getProduct(), count);
        updateCartItemCount(cartProduct.cc_id, count);
    }

    public void updateCartItemCount(String cart_id, int count){

        ProductRepository.updateCartItemCount(getApplication(), cart_id, count, new ApiCallBack<Object>() {
            @Override
            public void onSuccess(Object mCartResponse) {
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    //===================== SESSION CART =======================================
    public void addIntoSessionCart(Product product, int count){
        // pp_total and pro_weight must be numeric strings: Float.parseFloat throws
        // NumberFormatException on input such as "1,250.00" and NullPointerException on null. For
        // "0.000" and "2.5" the CartItem gets price 0.0 and weight 2.5.
        CartData cartData = new SessionManager(getApplication()).addToCart(new CartItem(product.p_id, count, Float.parseFloat(product.pp_total), Float.parseFloat(product.pro_weight)));
        sessionCartLiveData.postValue(cartData);
    }

    public void removeFromSessionCart(String p_id){
        // Posts the CartData that SessionManager returns after removal, so observers drop the
        // entry at once.
        CartData cartData = new SessionManager(getApplication()).removeFromCart(p_id);
        sessionCartLiveData.postValue(cartData);
    }
}
