/*
 * Binds the hh_serving_recommend_psg_card_view layout, a RelativeLayout root wrapping one
 * FrameLayout used as a card container. Each inflate overload inflates the layout and delegates to
 * bind. bind requires that container child and returns a binding holding both views.
 */
package app.serving.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;

public final class ServingRecommendPsgBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flServingRecommendPsgCardContainer;

  public ServingRecommendPsgBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flServingRecommendPsgCardContainer) {
    this.rootView = rootView;
    this.flServingRecommendPsgCardContainer = flServingRecommendPsgCardContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServingRecommendPsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServingRecommendPsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false, so the parent contributes only layout
    // params. When attaching is requested, parent must be non-null.
    View root = inflater.inflate(R.layout.hh_serving_recommend_psg_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServingRecommendPsgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the container is missing, control leaves the labeled block with id still set to it. The
      // code after the block then reports that id by name in a NullPointerException.
      id = R.id.fl_serving_recommend_psg_card_container;
      FrameLayout flServingRecommendPsgCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (flServingRecommendPsgCardContainer == null) {
        break missingId;
      }

      return new ServingRecommendPsgBinding((RelativeLayout) rootView,
          flServingRecommendPsgCardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
