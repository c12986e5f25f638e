package com.jalrabex.store;

/**
 * Told which status was picked in the filter sheet.
 */
public interface CustomOrderFilterCallback {

    void onFilterClick(String status);
}
