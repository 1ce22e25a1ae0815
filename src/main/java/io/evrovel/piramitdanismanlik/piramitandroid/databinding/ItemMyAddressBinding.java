/*
 * Holds typed references to the views of the item_my_address layout: a CardView root with three
 * TextViews and an ImageView. The inflate overloads build that layout and delegate to bind. bind
 * resolves each child by ID, reuses the root itself for card, and returns a binding only when all
 * the children are present.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evrovel.piramitdanismanlik.piramitandroid.R;

public final class ItemMyAddressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addressTypeTV;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView cityCountyTV;

  @NonNull
  public final TextView eduLinkTV;

  /**
   * Typed as ImageView; if the view under R.id.mapView were not one, the assignment in bind would
   * throw a ClassCastException.
   */
  @NonNull
  public final ImageView mapView;

  private ItemMyAddressBinding(@NonNull CardView rootView, @NonNull TextView addressTypeTV,
      @NonNull CardView card, @NonNull TextView cityCountyTV, @NonNull TextView eduLinkTV,
      @NonNull ImageView mapView) {
    this.rootView = rootView;
    this.addressTypeTV = addressTypeTV;
    this.card = card;
    this.cityCountyTV = cityCountyTV;
    this.eduLinkTV = eduLinkTV;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_address, parent, false);
    // The root is added only after inflating with attach set to false, so the returned binding
    // wraps the same root view whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.addressTypeTV;
      // Each lookup assigns id first, so a break always leaves id naming the view that was not
      // found.
      TextView addressTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (addressTypeTV == null) {
        break missingId;
      }

      CardView card = (CardView) rootView;

      id = R.id.cityCountyTV;
      TextView cityCountyTV = ViewBindings.findChildViewById(rootView, id);
      if (cityCountyTV == null) {
        break missingId;
      }

      id = R.id.eduLinkTV;
      TextView eduLinkTV = ViewBindings.findChildViewById(rootView, id);
      if (eduLinkTV == null) {
        break missingId;
      }

      id = R.id.mapView;
      ImageView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      return new ItemMyAddressBinding((CardView) rootView, addressTypeTV, card, cityCountyTV,
          eduLinkTV, mapView);
    }
    // For example, if addressTypeTV, cityCountyTV and eduLinkTV resolve but mapView does not, the
    // exception reads "Missing required view with ID: " followed by the resource name of
    // R.id.mapView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
