/*
 * Exposes one text, the reason, from an order filter's report.
 */
package com.didi.sdk.business.core.broadorder.api.model;

/** What an order filter reports about the orders it dropped. */
public interface FilterReportModelI {
    String getReason();
}
