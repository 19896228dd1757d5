/*
 * Item hooks: bindView receives the View to fill, and onRecycle takes no arguments.
 */
package p4;

import android.view.View;

public interface ItemCallback {

    void onRecycle();

    void bindView(View view);
}
