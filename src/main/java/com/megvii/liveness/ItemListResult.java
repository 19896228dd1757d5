/*
 * Result pairing a list of agreement items with a count, turning a null list into an empty one and
 * a negative count into zero.
 */
package com.megvii.liveness;

import java.util.Collections;
import java.util.List;

public class ItemListResult {
    public final List<AgreementItemData> items;
    public final int count;

    public ItemListResult(List<AgreementItemData> items, int count) {
        List<AgreementItemData> arr;
        if (items == null) {
            arr = Collections.emptyList();
        } else {
            arr = items;
        }
        this.items = arr;
        // The count is held apart from the list size and may differ from it; for example -3
        // becomes 0.
        this.count = Math.max(0, count);
    }

    public static ItemListResult empty() {
        return new ItemListResult(Collections.<AgreementItemData>emptyList(), 0);
    }

    public List<AgreementItemData> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    /**
     * Tests the list, not count.
     */
    public boolean hasItems() {
        return !this.items.isEmpty();
    }
}
