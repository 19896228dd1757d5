/*
 * Single-method interface returning the View that stands for an item.
 */
package p4;

import android.view.View;

public interface ItemView {
    View getView();
}
