/*
 * Holds typed references to the views of the item_instant layout, whose root is a CardView with
 * four TextView children. The inflate overloads inflate that layout and hand the root to bind,
 * which is also the entry point for a root inflated elsewhere. bind resolves the children in a
 * fixed order and either returns a fully populated binding or throws.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evrovel.piramitdanismanlik.piramitandroid.R;

public final class ItemInstantBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView balanceTV;

  /**
   * This is the root CardView itself, not a separate child, so card and getRoot() are the same
   * object.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView dateTV;

  @NonNull
  public final TextView totalTV;

  @NonNull
  public final TextView typeTV;

  private ItemInstantBinding(@NonNull CardView rootView, @NonNull TextView balanceTV,
      @NonNull CardView card, @NonNull TextView dateTV, @NonNull TextView totalTV,
      @NonNull TextView typeTV) {
    this.rootView = rootView;
    this.balanceTV = balanceTV;
    this.card = card;
    this.dateTV = dateTV;
    this.totalTV = totalTV;
    this.typeTV = typeTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstantBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, so
    // layout_* attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_instant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstantBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.balanceTV;
      TextView balanceTV = ViewBindings.findChildViewById(rootView, id);
      if (balanceTV == null) {
        break missingId;
      }

      // A ClassCastException here means the layout's root is not a CardView; the same cast is
      // repeated for the constructor's rootView argument.
      CardView card = (CardView) rootView;

      id = R.id.dateTV;
      TextView dateTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTV == null) {
        break missingId;
      }

      id = R.id.totalTV;
      TextView totalTV = ViewBindings.findChildViewById(rootView, id);
      if (totalTV == null) {
        break missingId;
      }

      id = R.id.typeTV;
      TextView typeTV = ViewBindings.findChildViewById(rootView, id);
      if (typeTV == null) {
        break missingId;
      }

      return new ItemInstantBinding((CardView) rootView, balanceTV, card, dateTV, totalTV, typeTV);
    }
    // id holds the last ID tried, which is the missing one: if balanceTV and dateTV resolve but
    // totalTV does not, the message ends with the resource name of R.id.totalTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
