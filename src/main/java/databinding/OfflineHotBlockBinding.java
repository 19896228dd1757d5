/*
 * Inflates the hot-block card layout and looks up its eight child views once, so callers use
 * fields instead of repeated findViewById calls; only the static inflate creates a binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.NetImageView;

/** Views of the hot-block card (layout offline_hot_block). */
public final class OfflineHotBlockBinding implements ViewBinding {
    public final View root;
    public final TextView titleTv;
    public final TextView locationTv;
    public final NetImageView locationLeftIcon;
    public final TextView locationTip;
    public final NetImageView locationRightIcon;
    public final LinearLayout llFeatures;
    public final LinearLayout llLabels;
    public final TextView btStartOff;

    private OfflineHotBlockBinding(View root) {
        this.root = root;
        // findViewById is unchecked here, so an id missing from the layout leaves its field null
        // instead of failing at inflate time.
        titleTv = root.findViewById(R.id.title_tv);
        locationTv = root.findViewById(R.id.location_tv);
        locationLeftIcon = root.findViewById(R.id.location_left_icon);
        locationTip = root.findViewById(R.id.location_tip);
        locationRightIcon = root.findViewById(R.id.location_right_icon);
        llFeatures = root.findViewById(R.id.ll_features);
        llLabels = root.findViewById(R.id.ll_labels);
        btStartOff = root.findViewById(R.id.bt_start_off);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static OfflineHotBlockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attach goes straight to the inflater, which adds the inflated layout to parent when it
        // is true.
        return new OfflineHotBlockBinding(inflater.inflate(R.layout.offline_hot_block, parent, attach));
    }
}
