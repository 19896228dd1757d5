/*
 * View binding for the card info item layout. inflate creates the layout, and bind looks up its
 * three required KfTextView children by ID. It either returns a binding holding them or throws,
 * naming the first missing ID. The root must be a ConstraintLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class CardInfoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final KfTextView titleView;

  @NonNull
  public final KfTextView valueUnitView;

  @NonNull
  public final KfTextView valueView;

  public CardInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull KfTextView titleView, @NonNull KfTextView valueUnitView,
      @NonNull KfTextView valueView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.valueUnitView = valueUnitView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params. Attaching is done
    // below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.hh_orderselector_layout_card_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInfoItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing child is reported by its own resource name.
    int id;
    // Breaking out of this labeled block skips construction and falls through to the error path,
    // with id still set to the child that was not found.
    missingId: {
      id = R.id.titleView;
      KfTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.valueUnitView;
      KfTextView valueUnitView = ViewBindings.findChildViewById(rootView, id);
      if (valueUnitView == null) {
        break missingId;
      }

      id = R.id.valueView;
      KfTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root cast fails if the layout root is
      // not a ConstraintLayout.
      return new CardInfoItemBinding((ConstraintLayout) rootView, titleView, valueUnitView,
          valueView);
    }
    // For example, a missing valueView yields the resource name of R.id.valueView in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
