/*
 * Binds the home vertical carousel layout: inflate builds the view detached, attaches it on
 * request, and bind resolves every child id, failing at once if one is missing. Once a binding
 * exists all its fields are non-null, and bind can also wrap a view inflated elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.home.R;
import com.didi.sdk.tools.widgets.NetImageView;

/** Views of the vertical carousel (layout hh_home_layout_vertical_carousel). */
public final class VerticalCarouselBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final FrameLayout hhHomeVerticalCarouselBg;
    @NonNull
    public final LinearLayout hhHomeVerticalCarousel;
    @NonNull
    public final ImageView hhTitleLeftImg;
    @NonNull
    public final NetImageView hhHomeVerticalCarouselImg;
    @NonNull
    public final TextView hhHomeVerticalCarouselTitle;
    @NonNull
    public final View view;
    @NonNull
    public final TextView hhHomeVerticalCarouselContent;
    @NonNull
    public final NetImageView hhHomeVerticalCarouselRightImg;
    @NonNull
    public final ImageView hhHomeVerticalCarouselArrow;

    private VerticalCarouselBinding(View root) {
        // The cast throws ClassCastException if the root is not a FrameLayout.
        this.rootView = (FrameLayout) root;
        this.hhHomeVerticalCarouselBg = find(root, R.id.hhHomeVerticalCarouselBg);
        this.hhHomeVerticalCarousel = find(root, R.id.hhHomeVerticalCarousel);
        this.hhTitleLeftImg = find(root, R.id.hhTitleLeftImg);
        this.hhHomeVerticalCarouselImg = find(root, R.id.hhHomeVerticalCarouselImg);
        this.hhHomeVerticalCarouselTitle = find(root, R.id.hhHomeVerticalCarouselTitle);
        this.view = find(root, R.id.view);
        this.hhHomeVerticalCarouselContent = find(root, R.id.hhHomeVerticalCarouselContent);
        this.hhHomeVerticalCarouselRightImg = find(root, R.id.hhHomeVerticalCarouselRightImg);
        this.hhHomeVerticalCarouselArrow = find(root, R.id.hhHomeVerticalCarouselArrow);
    }

    private static <T extends View> T find(View root, int id) {
        // The result type is inferred from the field being assigned, so a view of the wrong class
        // fails with ClassCastException at that assignment.
        T v = ViewBindings.findChildViewById(root, id);
        if (v == null) {
            // A missing id fails here with its resource name, rather than leaving a null field to
            // fail later.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return v;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerticalCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Always inflated unattached and added by hand, so root is the carousel view itself rather
        // than the parent the inflater returns when attaching.
        View root = inflater.inflate(R.layout.hh_home_layout_vertical_carousel, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerticalCarouselBinding bind(@NonNull View rootView) {
        return new VerticalCarouselBinding(rootView);
    }
}
