/*
 * Plain constants with no value attached; only their identity and declared order tell them apart.
 */
package com.didi.sdk.business.core.orderselector.constants

/** The steps (dialogs) a grab of a selectable order goes through, in the order a list gives. */
enum class GrabDialogRes {
    CHECK_INTERCEPT_STATUS,
    GRAB_NORMAL,
    PK,
    GRAB_NUTUAL_SELECTION,
    ASK_IF_PSG_AGREE,
    QUERY_IF_PSG_AGREE
}
