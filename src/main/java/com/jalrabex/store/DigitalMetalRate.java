package com.jalrabex.store;

/**
 * Rate of one metal and purity at a time; isChecked marks the rate picked in a checkable list.
 */
public class DigitalMetalRate {

    public String purity;
    public String rate;
    public String metal;
    public String created_at;
    public boolean isChecked;
}
