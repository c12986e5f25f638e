/*
 * Holds one response's lists of categories, products, banners, rates, reviews and options, and
 * derives display lists from them. It splits banners into three runs, drops recent entries that
 * have no product, and caps the category row. Each getter builds its list again on every call
 * rather than caching it.
 */
package com.jalrabex.store.models;

import com.jalrabex.store.Product;

import java.util.ArrayList;
import java.util.List;

public class DataModelIndex {

    public List<CategoryModel> subcats;
    public List<Product> trend_pro;
    public List<Product> new_pro;
    public List<Product> special_pro;
    public List<BannerModel> banners;
    public List<MetalRateModel> metal_prices;
    /**
     * Only reviews starts as an empty list; every other field is null until assigned, and each
     * getter below needs its field to be set.
     */
    public List<TestimonialModel> reviews = new ArrayList<>();
    public List<RecentProduct> recent_view;
    public List<ChitOption> chit_options;
    public OfferPopupModel popup;

    // Splits the banners into three consecutive parts; with fewer than three, each part holds them all.
    private List<List<BannerModel>> splitBanners() {
        int s = banners.size();
        // The fallback repeats the same list object three times rather than making copies, so an
        // empty banner list yields three empty parts.
        if (s < 3) return new ArrayList<>(List.of(banners, banners, banners));
        // The first remainder parts get one extra item each. Example: 7 banners give perPart 2 and
        // remainder 1, so the sizes are 3, 2 and 2, sliced as 0–3, 3–5 and 5–7.
        int perPart = s / 3;
        int remainder = s % 3;
        List<List<BannerModel>> list = new ArrayList<>();
        int s1 = perPart + (remainder >= 1 ? 1 : 0);
        int s2 = perPart + (remainder >= 2 ? 1 : 0);
        int s3 = s - s1 - s2;
        int i1 = 0, i2 = s1, i3 = s1 + s2, i4 = s1 + s2 + s3;
        // Each part is copied out of its subList view, so later changes to banners do not affect
        // parts already returned.
        list.add(new ArrayList<>(banners.subList(i1, i2)));
        list.add(new ArrayList<>(banners.subList(i2, i3)));
        list.add(new ArrayList<>(banners.subList(i3, i4)));
        return list;
    }

    /**
     * Each banner getter splits the whole list again on every call.
     */
    public List<BannerModel> getBanners1() {
        return splitBanners().get(0);
    }

    public List<BannerModel> getBanners2() {
        return splitBanners().get(1);
    }

    public List<BannerModel> getBanners3() {
        return splitBanners().get(2);
    }

    /**
     * Entries whose product is null are skipped, so the result can be shorter than recent_view.
     */
    public List<Product> getRecentProducts() {
        List<Product> list = new ArrayList<>();
        for (RecentProduct recentProduct : recent_view) {
            if (recentProduct.product != null) {
                list.add(recentProduct.product);
            }
        }
        return list;
    }

    /**
     * More than four categories are cut to the first three plus a "More" entry, which keeps the
     * row at four items; for example, 6 categories give three plus More. Four or fewer are
     * returned as they are, and in that case the result is the field's own list, not a copy.
     */
    public List<CategoryModel> getIndexCat() {
        if (subcats.size() > 4) {
            List<CategoryModel> list = new ArrayList<>(subcats.subList(0, 3));
            list.add(new CategoryModel("more", "More", ""));
            return list;
        } else {
            return subcats;
        }
    }

}
