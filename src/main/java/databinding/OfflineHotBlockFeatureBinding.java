/*
 * Inflates one feature row of the hot-block card and keeps its plain text, highlighted text and
 * icon views as fields; only the static inflate creates a binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.NetImageView;

/** Views of one feature row of the hot-block card (layout offline_hot_block_feature). */
public final class OfflineHotBlockFeatureBinding implements ViewBinding {
    public final View root;
    public final TextView tvFeatureText;
    public final TextView tvFeatureHighlightText;
    public final NetImageView ivIcon;

    private OfflineHotBlockFeatureBinding(View root) {
        this.root = root;
        // Lookups are unchecked, so an id absent from the layout leaves that field null.
        tvFeatureText = root.findViewById(R.id.tv_feature_text);
        tvFeatureHighlightText = root.findViewById(R.id.tv_feature_highlight_text);
        ivIcon = root.findViewById(R.id.iv_icon);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static OfflineHotBlockFeatureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attach is handed to the inflater unchanged, adding the row to parent when true.
        return new OfflineHotBlockFeatureBinding(inflater.inflate(R.layout.offline_hot_block_feature, parent, attach));
    }
}
