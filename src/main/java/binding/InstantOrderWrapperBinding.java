/*
 * View binding for the instant order wrapper layout, which exposes only its FrameLayout root and
 * no child views.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.orderselector.R;

public final class InstantOrderWrapperBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public InstantOrderWrapperBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstantOrderWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstantOrderWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, which requires parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.hh_orderselector_fragment_instant_order_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstantOrderWrapperBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test and the FrameLayout cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails the cast with ClassCastException.
    return new InstantOrderWrapperBinding((FrameLayout) rootView);
  }
}
