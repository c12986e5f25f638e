/*
 * Told which metal rate row was tapped, and at which list position.
 */
package com.jalrabex.store;

public interface DigitalMetalRateClickListener {

    void onClick(int position, DigitalMetalRate model);
}
