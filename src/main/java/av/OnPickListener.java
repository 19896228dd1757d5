/*
 * Callback with each column's picked item and its index.
 */
package av;

import java.util.List;

/** The picked item of each column and its index. */
public interface OnPickListener<T> {
    void onPicked(List<T> selectedItems, int[] selectedIndex);
}
