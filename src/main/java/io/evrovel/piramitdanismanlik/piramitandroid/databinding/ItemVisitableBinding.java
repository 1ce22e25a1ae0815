/*
 * Holds direct references to the views of the item_visitable layout, whose root is a CardView, so
 * callers can read and set the address, city/county, short name and title texts and the send
 * button without repeated lookups. Both inflate overloads end in bind, which resolves each child
 * by id and builds the instance only when every one is found. Otherwise bind throws, naming the
 * first id that was absent.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evrovel.piramitdanismanlik.piramitandroid.R;

public final class ItemVisitableBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView addressTV;

  /**
   * Set in bind to the root view itself, so card and getRoot() return the same CardView object.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView cityCountyTV;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView shortNameTV;

  @NonNull
  public final TextView titleTV;

  private ItemVisitableBinding(@NonNull CardView rootView, @NonNull TextView addressTV,
      @NonNull CardView card, @NonNull TextView cityCountyTV, @NonNull Button sendButton,
      @NonNull TextView shortNameTV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.addressTV = addressTV;
    this.card = card;
    this.cityCountyTV = cityCountyTV;
    this.sendButton = sendButton;
    this.shortNameTV = shortNameTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params for the root, but attaching is left to
    // the check below; attachToParent true needs a non-null parent, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.item_visitable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // holding the exact view that was absent, which the message after the block reports.
    missingId: {
      id = R.id.addressTV;
      TextView addressTV = ViewBindings.findChildViewById(rootView, id);
      if (addressTV == null) {
        break missingId;
      }

      // The root is cast rather than looked up because card is the layout's root; a root of any
      // other type fails here with a ClassCastException before the remaining lookups run.
      CardView card = (CardView) rootView;

      id = R.id.cityCountyTV;
      TextView cityCountyTV = ViewBindings.findChildViewById(rootView, id);
      if (cityCountyTV == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.shortNameTV;
      TextView shortNameTV = ViewBindings.findChildViewById(rootView, id);
      if (shortNameTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new ItemVisitableBinding((CardView) rootView, addressTV, card, cityCountyTV,
          sendButton, shortNameTV, titleTV);
    }
    // Reached only through a break, so id is the first required view that findChildViewById did
    // not find, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
