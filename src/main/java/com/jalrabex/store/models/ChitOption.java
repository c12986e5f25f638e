/*
 * Maps a savings option's type code to a fixed subtitle and an icon resource for display; only the
 * codes "1" to "4" are recognised.
 */
package com.jalrabex.store.models;

import com.jalrabex.store.R;

public class ChitOption {

    public String type;
    public String name;

    /**
     * An unrecognised type gives an empty subtitle; a null type makes the string switch throw
     * NullPointerException.
     */
    public String getSubtitle() {
        switch (type) {
            case "1": {
                return "Book, track and manage digital gold effortlessly";
            }
            case "2": {
                return "Join monthly installment plans and start saving effortlessly";
            }
            case "3": {
                return "Gift yourself or your loved ones with our versatile Gift Voucher option";
            }
            case "4": {
                return "Book, track and manage digital silver effortlessly";
            }
            default:
                return "";
        }
    }

    /**
     * Unrecognised types fall back to a transparent color resource id rather than one of the four
     * drawables.
     */
    public int getIcon() {
        switch (type) {
            case "1": {
                return R.drawable.ic_digital_gold_index;
            }
            case "2": {
                return R.drawable.ic_saving_plan_index;
            }
            case "3": {
                return R.drawable.ic_gift_card_index;
            }
            case "4": {
                return R.drawable.ic_digital_silver_index;
            }
            default:
                return R.color.transparent;
        }
    }

}
