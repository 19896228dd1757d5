/*
 * Binds the hh_serving_fragment_popup_h5 layout. It has a LinearLayout root holding a loading
 * image, a web view frame, close and uninterest text views, a placeholder view and a card
 * container. inflate builds the layout and hands its root to bind. bind resolves the six children
 * in a fixed order and returns a binding only when all of them are found.
 */
package app.serving.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

public final class ServingFragmentPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final FrameLayout layoutWebView;

  @NonNull
  public final KfTextView tvClose;

  @NonNull
  public final KfTextView tvUninterest;

  @NonNull
  public final View viewPlaceholder;

  @NonNull
  public final CardView webContainer;

  public ServingFragmentPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoading,
      @NonNull FrameLayout layoutWebView, @NonNull KfTextView tvClose,
      @NonNull KfTextView tvUninterest, @NonNull View viewPlaceholder,
      @NonNull CardView webContainer) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.layoutWebView = layoutWebView;
    this.tvClose = tvClose;
    this.tvUninterest = tvUninterest;
    this.viewPlaceholder = viewPlaceholder;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServingFragmentPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServingFragmentPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards only on request, so a null parent is
    // allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.hh_serving_fragment_popup_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServingFragmentPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id and breaks out of the block on a miss. After the
    // block, id therefore names the first missing view in this order. For example, it is tv_close
    // when iv_loading and layout_web_view were found.
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.layout_web_view;
      FrameLayout layoutWebView = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebView == null) {
        break missingId;
      }

      id = R.id.tv_close;
      KfTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_uninterest;
      KfTextView tvUninterest = ViewBindings.findChildViewById(rootView, id);
      if (tvUninterest == null) {
        break missingId;
      }

      id = R.id.view_placeholder;
      View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      id = R.id.web_container;
      CardView webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding any other root type fails with
      // ClassCastException even when all children exist.
      return new ServingFragmentPopupBinding((LinearLayout) rootView, ivLoading, layoutWebView,
          tvClose, tvUninterest, viewPlaceholder, webContainer);
    }
    // The resource name of the missing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
