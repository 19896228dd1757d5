/*
 * Shows a two-item list dialog whose labels are string resource ids set through Builder; tapping
 * an item calls the listener's revise or delete method with the dialog itself. The ids survive
 * recreation through the saved-instance bundle, but the listener does not, so after recreation it
 * is looked up again from the parent fragment or the hosting activity.
 */
package ee0;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** The menu of a set address: revise it or delete it. */
public class MenuDialog extends DialogFragment {
    public interface Listener {
        void onReviseClick(DialogFragment dialog);

        void onDeleteClick(DialogFragment dialog);
    }

    /**
     * String resource ids; both must be valid when the dialog is created, since each is passed to
     * getString.
     */
    private int reviseText;
    private int deleteText;
    private Listener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            reviseText = savedInstanceState.getInt("reviseText");
            deleteText = savedInstanceState.getInt("deleteText");
        }
        // Only reached when no listener came through Builder, as after recreation; the parent
        // fragment is checked before the activity, so it wins when both implement Listener.
        if (listener == null) {
            if (getParentFragment() instanceof Listener) {
                listener = (Listener) getParentFragment();
            } else if (getActivity() instanceof Listener) {
                listener = (Listener) getActivity();
            }
        }
        CharSequence[] items = {getString(reviseText), getString(deleteText)};
        return new AlertDialog.Builder(requireContext()).setItems(items, (d, which) -> {
            if (listener == null) {
                return;
            }
            // Index 0 is the revise label because it is placed first in items; any other index
            // means delete.
            if (which == 0) {
                listener.onReviseClick(this);
            } else {
                listener.onDeleteClick(this);
            }
        }).create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("reviseText", reviseText);
        outState.putInt("deleteText", deleteText);
    }

    public static class Builder {
        private final MenuDialog dialog = new MenuDialog();

        public Builder setReviseText(int textRes) {
            dialog.reviseText = textRes;
            return this;
        }

        public Builder setDeleteText(int textRes) {
            dialog.deleteText = textRes;
            return this;
        }

        public Builder setListener(Listener listener) {
            dialog.listener = listener;
            return this;
        }

        public MenuDialog build() {
            return dialog;
        }
    }
}
