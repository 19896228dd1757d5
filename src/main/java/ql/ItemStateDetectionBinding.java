/*
 * Inflates the state-detection item and looks up its title, content and settings views once. It
 * exposes them as final fields and the root through ViewBinding.
 */
package ql;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.statedetection.R;

/** Views of a state-detection item (layout item_state_detection). */
public final class ItemStateDetectionBinding implements ViewBinding {
    public final View root;
    public final TextView txTitle;
    public final TextView txContent;
    public final TextView btSetting;

    /**
     * Each lookup gives null when the inflated tree lacks that id, and the field then stays null,
     * because no check is made.
     */
    private ItemStateDetectionBinding(View root) {
        this.root = root;
        txTitle = root.findViewById(R.id.tx_title);
        txContent = root.findViewById(R.id.tx_content);
        btSetting = root.findViewById(R.id.bt_setting);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ItemStateDetectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ItemStateDetectionBinding(inflater.inflate(R.layout.item_state_detection, parent, attach));
    }
}
