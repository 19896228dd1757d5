/*
 * parse maps strive_status 1 to 4 onto the first four values; OTHER covers everything else.
 */
package com.didi.sdk.business.core.broadorder.model;

/** Outcome of a grab. */
public enum StriveOrderResultCode {
    SUCCESS, WAIT, STRIVED_ORDER, ORDER_CANCEL, OTHER
}
