/*
 * Ties layout and window setup into the fragment lifecycle: onCreateView inflates the subclass
 * layout and has it bound, and onStart, once the dialog is shown, resizes its window.
 */
package base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that sits at the bottom of the screen at full width. Subclasses name their
 * layout in getLayoutId(); it is inflated into rootView and then initViews() binds it.
 */
public abstract class BaseDialog extends DialogFragment {
    protected View rootView;

    public abstract int getLayoutId();

    public abstract void initViews();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Runs after rootView is set, so initViews can look up children on rootView; getView() is
        // still null at this point.
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then the window setup
        // is skipped.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full width with height from the content; set after super.onStart so it replaces the
            // window's own size.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
