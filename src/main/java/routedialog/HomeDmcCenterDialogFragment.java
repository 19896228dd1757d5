package routedialog;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.core.sfc.pre.model.SFCRouteDialogModel;
import com.didi.sdk.business.view.dialog.hh.bottom_style.HHDialogFragment;

/** The travel route dialog over the home (the app's bottom-style dialog): the route's title and text, its button closes it. */
public class HomeDmcCenterDialogFragment extends HHDialogFragment {

    public interface OnDismissListener {
        void onDismiss();
    }

    public final String travelId;
    private OnDismissListener onDismissListener;

    /** For the system to recreate the dialog, which then closes (see HHDialogFragment.onCreate). */
    public HomeDmcCenterDialogFragment() {
        this(null, new DialogServiceProvider.DialogInfo());
    }

    public HomeDmcCenterDialogFragment(String travelId, DialogServiceProvider.DialogInfo info) {
        super(info);
        this.travelId = travelId;
    }

    public static HomeDmcCenterDialogFragment newInstance(String travelId, SFCRouteDialogModel model) {
        DialogServiceProvider.DialogInfo.Builder builder = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(model.getTitle())
                .setContent(model.getContent());
        if (model.getButtonText() != null) {
            builder.addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setButtonType(1)
                    .setHighlighted(true).setText(model.getButtonText()).build());
        }
        return new HomeDmcCenterDialogFragment(travelId, builder.build());
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void show(FragmentManager manager) {
        show(manager, "travel_route");
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
