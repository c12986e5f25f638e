/*
 * Holds one category's id, name and image reference as strings given to the constructor.
 */
package com.jalrabex.store.models;

/**
 * A product category (catalogue).
 */
public class CategoryModel {

    public String cat_id;
    public String cat_name;
    public String cat_image;

    public CategoryModel(String cat_id, String cat_name, String cat_image) {
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.cat_image = cat_image;
    }
}
