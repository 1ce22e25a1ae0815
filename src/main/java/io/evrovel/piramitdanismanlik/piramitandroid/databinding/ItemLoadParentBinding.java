/*
 * Holds typed references to the views of the item_load_parent layout: a LinearLayout root, an
 * inner LinearLayout and a TextView. inflate builds the layout and delegates to bind, which finds
 * both children by ID and throws if either is missing.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evrovel.piramitdanismanlik.piramitandroid.R;

public final class ItemLoadParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by R.id.parentView, not the root, so it is a different LinearLayout from the one
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final TextView textViewOk;

  private ItemLoadParentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parentView,
      @NonNull TextView textViewOk) {
    this.rootView = rootView;
    this.parentView = parentView;
    this.textViewOk = textViewOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoadParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the branch below does it instead, so a true flag
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_load_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadParentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, leaving that view's ID in id for
      // the error path.
      id = R.id.parentView;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.textViewOk;
      TextView textViewOk = ViewBindings.findChildViewById(rootView, id);
      if (textViewOk == null) {
        break missingId;
      }

      return new ItemLoadParentBinding((LinearLayout) rootView, parentView, textViewOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
