/*
 * The label layout's root is itself a TextView, so the binding holds just that one view and looks
 * nothing up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.statedetection.R;

/** A label of the hot-block card (layout offline_hot_block_label). */
public final class OfflineHotBlockLabelBinding implements ViewBinding {
    public final TextView root;

    private OfflineHotBlockLabelBinding(TextView root) {
        this.root = root;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    public static OfflineHotBlockLabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast throws ClassCastException if the view the inflater returns is not a TextView.
        return new OfflineHotBlockLabelBinding((TextView) inflater.inflate(R.layout.offline_hot_block_label, parent, attach));
    }
}
