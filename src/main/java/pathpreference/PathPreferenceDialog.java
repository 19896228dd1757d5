/*
 * Shows the route preference picker as a dialog pinned to the bottom of the screen. onCreate reads
 * refer from the arguments, and onCreateView inflates the layout and binds its PathPreferenceView
 * to MapSettingPreferences, narrowed to a business type when one is set. The confirm button only
 * dismisses the dialog, and onDestroy saves the view's choices. onResume resizes the window on
 * every resume.
 */
package pathpreference;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.map.setting.sdk.BaseDialogFragment;
import com.didi.map.setting.sdk.MapSettingPreferences;
import com.didi.map.setting.sdk.R;
import com.didi.map.setting.sdk.pathprefer.PathPreferenceView;

public class PathPreferenceDialog extends BaseDialogFragment {

    public static final String TAG = "PathPreference";

    /**
     * Stays 1 when the dialog has no arguments, so bind never receives 0.
     */
    public int refer = 1;

    /**
     * 偏好控件
     */
    public PathPreferenceView pathPreferenceView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.pathpreference_dialog);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 for a missing key, so a missing refer and an explicit 0 both end up
            // as 1 on the next line.
            refer = bundle.getInt("refer");
            if (refer == 0) {
                refer = 1;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // With a null root the layout's own size attributes are dropped, so onResume sets the
        // window size instead.
        View contentView = inflater.inflate(R.layout.map_setting_path_prefer_activity, null);
        pathPreferenceView = contentView.findViewById(R.id.path_preference_layout);

        // -1 means no business type was given
        if (bizType == -1) {
            // bizType comes from the base class; the same false flag and refer go to bind in both
            // branches.
            pathPreferenceView.bind(
                    MapSettingPreferences.getInstance(getContext()), false, refer);
        } else {
            // forBizType scopes the shared preferences to the business type, so choices are kept
            // per type rather than in the common set.
            pathPreferenceView.bind(MapSettingPreferences
                            .getInstance(getContext()).forBizType(bizType),
                    false, refer);
        }

        // Saving happens in onDestroy, so choices are written whether the dialog closes through
        // this button or any other way.
        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return contentView;
    }

    @Override
    public void onDestroy() {
        // onDestroy can run without onCreateView having run, which leaves the view null, so the
        // save is skipped.
        if (pathPreferenceView != null) {
            pathPreferenceView.save(getContext());
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The attributes are changed before super.onResume; getDialog() is not checked for null
        // here.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }
}
