/*
 * Wraps a server response whose data list holds product categories.
 */
package com.jalrabex.store.models;

import java.util.List;

public class DataModelCategory {

    private List<CategoryModel> data;

    public List<CategoryModel> getData() {
        return data;
    }
}
