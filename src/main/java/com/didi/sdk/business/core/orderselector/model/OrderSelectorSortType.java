/*
 * Public fields filled from the list answer; getText gives a picker the name, and type is what
 * InstantOrderListViewModel.sortBy stores and sends.
 */
package com.didi.sdk.business.core.orderselector.model;

import av.PickerData;

/** A way the server can sort the selectable orders: its name and the type sent back with the list request. */
public class OrderSelectorSortType implements PickerData {
    public int type;
    public String name;

    @Override
    public String getText() {
        return name;
    }
}
