/*
 * Inflates the travel confirm dialog detached and exposes its views: the car and seat lists and
 * the seat title as fields, the title and bottom rows as small holders. Every lookup, holders
 * included, searches the whole dialog root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.sfc.R;

/** Views of the inter-city travel confirm dialog (layout sfc_travel_confirm_dialog). */
public final class SfcTravelConfirmDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    public final Title layoutTitle;
    public final RecyclerView rvCarList;
    public final TextView tvSeatTitle;
    public final RecyclerView rvSeatList;
    public final Bottom layoutBottom;

    private SfcTravelConfirmDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Title and Bottom search from the dialog root, so iv_close, tv_title and tv_confirm must
        // be unique across the layout, since findViewById returns the first match.
        layoutTitle = new Title(rootView);
        rvCarList = rootView.findViewById(R.id.rv_car_list);
        tvSeatTitle = rootView.findViewById(R.id.tv_seat_title);
        rvSeatList = rootView.findViewById(R.id.rv_seat_list);
        layoutBottom = new Bottom(rootView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SfcTravelConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the caller must add the root to its dialog, and the root tag's
        // layout params are not applied at inflate time.
        return new SfcTravelConfirmDialogBinding((LinearLayout) inflater.inflate(R.layout.sfc_travel_confirm_dialog, null, false));
    }

    /** The title row: its text and close button. */
    public static final class Title {
        public final ImageView ivClose;
        public final TextView tvTitle;

        /**
         * Package-private, so only the binding builds a holder.
         */
        Title(View root) {
            ivClose = root.findViewById(R.id.iv_close);
            tvTitle = root.findViewById(R.id.tv_title);
        }
    }

    /** The bottom row: the confirm button. */
    public static final class Bottom {
        public final TextView tvConfirm;

        Bottom(View root) {
            tvConfirm = root.findViewById(R.id.tv_confirm);
        }
    }
}
