/*
 * View binding for the grab-order loading dialog layout. bind requires a LottieSupportNetImageView
 * animation view and a KfTextView for the loading text, and the root must be a LinearLayout. A
 * missing child raises NullPointerException naming its resource ID.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.LottieSupportNetImageView;

public final class GrabOrderLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieSupportNetImageView animView;

  @NonNull
  public final KfTextView loadingText;

  public GrabOrderLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieSupportNetImageView animView, @NonNull KfTextView loadingText) {
    this.rootView = rootView;
    this.animView = animView;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrabOrderLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrabOrderLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. The optional addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.hh_orderselector_dialog_grab_order_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrabOrderLoadingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing child is reported by its own resource name.
    int id;
    // Lookups run in order, so if both children are missing the error names animView, the first
    // one checked.
    missingId: {
      id = R.id.animView;
      LottieSupportNetImageView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.loading_text;
      KfTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // Casting the root to LinearLayout relies on the inflated layout's root type.
      return new GrabOrderLoadingBinding((LinearLayout) rootView, animView, loadingText);
    }
    // The id reaching here is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
