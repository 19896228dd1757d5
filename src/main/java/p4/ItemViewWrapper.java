/*
 * An ItemView that holds a View and an optional label; getView returns null until setView is
 * called.
 */
package p4;

import android.view.View;

public class ItemViewWrapper implements ItemView {

    public String label;

    public View view;

    public ItemViewWrapper() {
    }

    @Override
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Sets only the label; the view stays null.
     */
    public ItemViewWrapper(String label) {
        this.label = label;
    }
}
