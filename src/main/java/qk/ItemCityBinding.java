/*
 * Inflates the city row layout and keeps its root and city-name text view, so the name can be set
 * without looking the view up again.
 */
package qk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sdk.address.R;

/** The view binding of the city row layout item_city. */
public final class ItemCityBinding {
    private final View rootView;
    public final TextView tvCityName;

    private ItemCityBinding(View rootView, TextView tvCityName) {
        this.rootView = rootView;
        this.tvCityName = tvCityName;
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemCityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_city, parent, attachToParent);
        // The text view is null if the layout has no view with that id, and nothing checks for
        // that.
        return new ItemCityBinding(root, root.findViewById(R.id.tvCityName));
    }
}
