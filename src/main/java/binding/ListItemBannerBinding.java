/*
 * View binding for the banner list item layout. The FrameLayout root doubles as the banner card,
 * and bind requires one HhBannerView child, throwing NullPointerException with its resource name
 * when that child is absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.business.view.banner.HhBannerView;

public final class ListItemBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout hhBannerCard;

  @NonNull
  public final HhBannerView hhBannerView;

  public ListItemBannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout hhBannerCard, @NonNull HhBannerView hhBannerView) {
    this.rootView = rootView;
    this.hhBannerCard = hhBannerCard;
    this.hhBannerView = hhBannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. addView below attaches only when asked, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.hh_orderselector_layout_list_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBannerBinding bind(@NonNull View rootView) {
    // The root view itself is the banner card.
    FrameLayout hhBannerCard = (FrameLayout) rootView;

    // Holds the ID being looked up so the error path below can name it.
    int id;
    // A null lookup breaks out of this block to the throw. Otherwise the binding is returned from
    // inside it.
    missingId: {
      id = R.id.hhBannerView;
      HhBannerView hhBannerView = ViewBindings.findChildViewById(rootView, id);
      if (hhBannerView == null) {
        break missingId;
      }

      // rootView and hhBannerCard are passed as the same object.
      return new ListItemBannerBinding((FrameLayout) rootView, hhBannerCard, hhBannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
