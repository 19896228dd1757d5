package com.didi.sdk.business.core.broadorder.filter.api;

/**
 * What happens to an order broadcast while a screen marked with {@link OrderFiltering} is shown.
 */
public enum OrderFilteringPolicy {
    /** The order is dropped, not shown over the screen. */
    DISCARD
}
