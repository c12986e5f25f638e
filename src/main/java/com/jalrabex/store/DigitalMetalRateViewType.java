package com.jalrabex.store;

/**
 * Which metal rate row layout to show: the plain one, or the one with a radio button.
 */
public enum DigitalMetalRateViewType {
    DIGI_GOLD, CHECKABLE
}
