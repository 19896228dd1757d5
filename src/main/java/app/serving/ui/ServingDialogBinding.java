/*
 * Holds typed references to the views of the hh_serving_dialog_layout layout. Each inflate
 * overload builds the layout and passes its root to bind. bind looks up the one required child,
 * the FrameLayout with id serving_dialog, and throws if it is absent, so a binding is only
 * returned with both fields set.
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

public final class ServingDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout servingDialog;

  public ServingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout servingDialog) {
    this.rootView = rootView;
    this.servingDialog = servingDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the parent only supplies layout params, and it is attached
    // separately below. Passing true for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.hh_serving_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServingDialogBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the lookup in progress, so after a break the exception can name the missing view.
    missingId: {
      id = R.id.serving_dialog;
      FrameLayout servingDialog = ViewBindings.findChildViewById(rootView, id);
      if (servingDialog == null) {
        break missingId;
      }

      return new ServingDialogBinding((RelativeLayout) rootView, servingDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
