/*
 * Holds typed references to the views of the item_my_vehicle layout: a CardView root with one
 * TextView. inflate builds the layout and delegates to bind, which wraps the root as card and
 * requires the TextView under R.id.infoTV.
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

public final class ItemMyVehicleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The root CardView itself, so card and getRoot() return one object.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView infoTV;

  private ItemMyVehicleBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView infoTV) {
    this.rootView = rootView;
    this.card = card;
    this.infoTV = infoTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since the branch below calls addView
    // on it.
    View root = inflater.inflate(R.layout.item_my_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyVehicleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      CardView card = (CardView) rootView;

      // This is the only ID lookup, so the missing-view exception from this bind can only name
      // R.id.infoTV.
      id = R.id.infoTV;
      TextView infoTV = ViewBindings.findChildViewById(rootView, id);
      if (infoTV == null) {
        break missingId;
      }

      // rootView is cast a second time for the constructor; it is the same object already stored
      // in card.
      return new ItemMyVehicleBinding((CardView) rootView, card, infoTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
