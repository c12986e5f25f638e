/*
 * Exercises ProductViewModel and SessionManager against the backend that setUp starts in-process,
 * covering product details, cart add, update and remove, wishlist moves, recently viewed products,
 * catalogues and the locally stored session cart. Server answers are awaited through
 * Host.askUntil, which clears the target LiveData and repeats the request until a value passes the
 * given predicate, so a stale answer from an earlier request is never checked. The backend's lists
 * are static and carry over between tests, so tests find their own cart lines by cc_id instead of
 * assuming an empty cart.
 */
package com.jalrabex.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.jalrabex.store.models.CartData;
import com.jalrabex.store.models.CartItem;
import com.jalrabex.store.models.CartProduct;
import com.jalrabex.store.models.CartResponse;
import com.jalrabex.store.models.ProductAttributeModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductViewModelTest {

    ProductViewModel viewModel;

    @Before
    public void setUp() {
        Host.startBackend();
        // Robolectric's MediaPlayer shadow needs media info for each data source it is given; this
        // provider answers every source with a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Scoping the provider to the activity gives the test the same ProductViewModel instance
        // the screen would use.
        viewModel = new ViewModelProvider(screen).get(ProductViewModel.class);
    }

    private Product details(String p_id) {
        // The predicate accepts anything, so this returns the first non-null details answer after
        // askUntil has cleared the LiveData.
        return Host.askUntil(() -> viewModel.getProductDetails(p_id), viewModel.productDetailsLiveData, p -> true);
    }

    private CartResponse cartUntil(java.util.function.Predicate<CartResponse> ok) {
        return Host.askUntil(viewModel::getCart, viewModel.cartLiveData, ok);
    }

    /**
     * Returns null when no line has this cc_id, which the removal checks rely on; the match is
     * exact.
     */
    private static CartProduct line(CartResponse cart, String cc_id) {
        for (CartProduct line : cart.getData()) if (line.cc_id.equals(cc_id)) return line;
        return null;
    }

    /**
     * Adapts a callback-style call to askUntil: onSuccess feeds a fresh LiveData, and onError
     * fails the test by throwing while the main looper is being idled.
     */
    private <T> T answer(java.util.function.Consumer<ApiCallBack<T>> call) {
        MutableLiveData<T> data = new MutableLiveData<>();
        Host.askUntil(() -> call.accept(new ApiCallBack<T>() {
            public void onSuccess(T model) { data.setValue(model); }
            public void onError(String error) { throw new AssertionError(error); }
        }), data, it -> true);
        return data.getValue();
    }

    @Test
    public void addToCartAddsThenUpdatesAndSessionCartFollowsServer() {
        Product ring = details("3");
        viewModel.addToCart(ring, 2);
        // The session count changes at once, before the server has answered.
        assertEquals(2, viewModel.sessionCartLiveData.getValue().getCount("3"));
        // The test expects the product passed in to get its cart line once the server answers.
        Host.runUntil(() -> ring.cart != null);
        String cc_id = ring.cart.cc_id;
        CartResponse cart = cartUntil(c -> line(c, cc_id) != null);
        assertEquals("2", line(cart, cc_id).cc_count);
        CartData session = viewModel.sessionCartLiveData.getValue();
        // Once the cart has been fetched, the session totals are expected to equal the server's
        // totals.
        assertEquals(Integer.parseInt(cart.getTotal_items()), session.getTotalCount());
        assertEquals(Float.parseFloat(cart.getTotal_price()), session.getTotalPrice(), 0.01);
        assertEquals(Float.parseFloat(cart.getTotal_wt()), session.getTotalWeight(), 0.01);

        // Fresh details now carry the existing cart line, so adding 5 is expected to update that
        // line rather than add a second one, which is why the next check reuses the same cc_id.
        viewModel.addToCart(details("3"), 5);
        assertEquals(5, viewModel.sessionCartLiveData.getValue().getCount("3"));
        cartUntil(c -> "5".equals(line(c, cc_id).cc_count));
    }

    @Test
    public void attributesSplitTheSessionCart() {
        // Product 17 exists only locally; it is put in the session cart to show that an attribute
        // add leaves other items alone.
        Product seventeen = new Product();
        seventeen.p_id = "17";
        seventeen.pp_total = "100";
        seventeen.pro_weight = "1";
        viewModel.addIntoSessionCart(seventeen, 4);
        // The counts 2, 0 and 1 check that each attribute with a non-zero count gets its own
        // session entry and that a zero count gets none.
        ProductAttributeModel small = attribute("7", "1.500", 2), none = attribute("8", "2.000", 0), large = attribute("9", "3.000", 1);
        CartProduct added = answer(callBack -> viewModel.addToCart(false, details("1"), "22K", 3, "", "[7,9]", List.of(small, none, large), callBack));
        assertEquals("3", added.cc_count);
        CartData session = viewModel.sessionCartLiveData.getValue();
        // Session keys join product and attribute ids: product 1 with attribute 7 becomes "1-7".
        assertEquals(2, session.getCount("1-7"));
        assertEquals(1, session.getCount("1-9"));
        assertEquals(4, session.getCount("17"));
        // The zero-count attribute is left out, and the product does not appear under its bare id.
        assertFalse(session.isCart("1-8") || session.isCart("1"));
        assertEquals(0, session.getItem("1-7").price, 0);
        // The line's weight comes from the attribute's pa_weight, "1.500", while its price is
        // expected to be 0.
        assertEquals(1.5, session.getItem("1-7").weight, 0.001);
    }

    private static ProductAttributeModel attribute(String pa_id, String pa_weight, int cc_count) {
        ProductAttributeModel model = new ProductAttributeModel();
        model.pa_id = pa_id;
        model.pa_weight = pa_weight;
        model.cc_count = cc_count;
        return model;
    }

    @Test
    public void updateRemoveAndMoveBetweenCartAndWishlist() {
        // Uses the overload that takes only a product id and a count.
        CartProduct bangle = answer(callBack -> viewModel.addToCart("4", 1, callBack));
        viewModel.updateCartItemCount(bangle, 4);
        assertEquals(4, viewModel.sessionCartLiveData.getValue().getCount("4"));
        cartUntil(c -> "4".equals(line(c, bangle.cc_id).cc_count));
        viewModel.removeFromCart(bangle.cc_id);
        cartUntil(c -> line(c, bangle.cc_id) == null);

        CartProduct chain = answer(callBack -> viewModel.addToCart("2", 1, callBack));
        // Chain is added to the session by hand so that the check after moveToWishlist can show it
        // is removed from there.
        viewModel.addIntoSessionCart(chain.getProduct(), 1);
        viewModel.moveToWishlist(chain);
        assertFalse(viewModel.sessionCartLiveData.getValue().isCart("2"));
        cartUntil(c -> line(c, chain.cc_id) == null);
        // The wishlist and the recently viewed list share productListLiveData, so the predicate
        // waits for the answer that contains the moved product.
        Host.askUntil(viewModel::getWishlistProducts, viewModel.productListLiveData, list -> ids(list).contains("2"));
        // Moving back goes through the repository directly; the backend drops the product from the
        // wishlist on move_to_cart, which the next wait confirms.
        ProductRepository.moveToCart(RuntimeEnvironment.getApplication(), "2", 1);
        Host.askUntil(viewModel::getWishlistProducts, viewModel.productListLiveData, list -> !ids(list).contains("2"));
    }

    @Test
    public void wishlistAddRemoveAndList() {
        viewModel.addToWishList("1");
        Host.askUntil(viewModel::getWishlistProducts, viewModel.productListLiveData, list -> ids(list).contains("1"));
        viewModel.removeFromWishList("1");
        Host.askUntil(viewModel::getWishlistProducts, viewModel.productListLiveData, list -> !ids(list).contains("1"));
    }

    private static String ids(List<Product> products) {
        StringBuilder ids = new StringBuilder();
        for (Product product : products) ids.append(product.p_id).append(' ');
        return ids.toString();
    }

    @Test
    public void productDetailsRecentAndCatalogues() {
        Product earrings = details("3");
        // The backend seeds prices and weights with three decimals, so 4200 becomes "4200.000" and
        // 3.75 becomes "3.750".
        assertEquals("4200.000", earrings.pp_total);
        assertEquals("3.750", earrings.pro_weight);
        details("2");
        // The recently viewed list is newest first: after viewing 3 and then 2, product 2 leads.
        List<Product> recent = Host.askUntil(viewModel::getRecentProducts, viewModel.productListLiveData, list -> true);
        assertEquals("2", recent.get(0).p_id);
        assertEquals("3", recent.get(1).p_id);
        // The backend sets parent to id / 4 and level to id / 4 + 1, so parent 0 at level 1
        // matches ids 1 to 3, giving 3 categories.
        assertEquals(3, Host.askUntil(() -> viewModel.getCatalogues("0", "1"), viewModel.categoryListLiveData, list -> true).size());
        // Parent 1 at level 2 matches ids 4 and 5, and id 4 is "Gold Rings".
        assertEquals("Gold Rings", Host.askUntil(() -> viewModel.getCatalogues("1", "2"), viewModel.categoryListLiveData, list -> true).get(0).cat_name);

        String[] error = {null};
        // Nothing else is called on the request, so the test relies on its constructor to send it;
        // product 99 is unknown to the backend, which answers 404 with "unknown p_id 99".
        new GsonRequest<>(RuntimeEnvironment.getApplication(), MyConfig.URL + "customer-products/get_product_details?p_id=99", null, Product.class, new ApiCallBack<Product>() {
            public void onSuccess(Product model) { }
            public void onError(String message) { error[0] = message; }
        });
        Host.runUntil(() -> error[0] != null);
        assertTrue(error[0], error[0].startsWith("HTTP 404") && error[0].contains("unknown p_id 99"));
    }

    @Test
    public void sessionCartRulesAndStorage() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.addToCart(new CartItem("a", 2, 150.5f, 1.25f));
        // Totals after the second add: count 2 + 1 = 3, price 2 × 150.5 + 1 × 10 = 311, weight 2 ×
        // 1.25 + 1 × 2 = 4.5.
        CartData cart = session.addToCart(new CartItem("b", 1, 10f, 2f));
        assertEquals(3, cart.getTotalCount());
        assertEquals(311f, cart.getTotalPrice(), 0.001);
        assertEquals(4.5f, cart.getTotalWeight(), 0.001);
        // Adding an id that is already present replaces its count instead of adding to it, so "a"
        // ends at 1; the object checked is the one returned earlier, so the session is expected to
        // change that same CartData.
        session.addToCart(new CartItem("a", 1, 150.5f, 1.25f));
        assertEquals(1, cart.getCount("a"));
        session.removeFromCart("b");
        assertNull(cart.getItem("b"));

        // The cart is stored as Gson JSON under "cart" in the "session" preferences, so it is read
        // back here independently of SessionManager.
        CartData stored = new Gson().fromJson(RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).getString("cart", null), CartData.class);
        assertEquals(1, stored.getCount("a"));
        assertEquals(1, stored.getTotalCount());
        // refreshCart replaces every item: a new SessionManager reads back only "c", and the
        // earlier CartData object no longer holds "a".
        session.refreshCart(List.of(new CartItem("c", 3, 1f, 1f)));
        assertEquals(3, new SessionManager(RuntimeEnvironment.getApplication()).getCart().getCount("c"));
        assertFalse(cart.isCart("a"));
    }
}
