/*
 * Holds typed references to the views of the item_unapproved_visit layout: a CardView root with
 * three TextViews. The inflate overloads inflate the layout and delegate to bind. bind reuses the
 * root as card and resolves the TextViews by ID in a fixed order, returning a binding only when
 * all three exist.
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

public final class ItemUnapprovedVisitBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView companyNameTV;

  @NonNull
  public final TextView dateTV;

  @NonNull
  public final TextView situationTV;

  /**
   * Private, so instances come only from bind, which null-checks every view before passing it in.
   */
  private ItemUnapprovedVisitBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView companyNameTV, @NonNull TextView dateTV, @NonNull TextView situationTV) {
    this.rootView = rootView;
    this.card = card;
    this.companyNameTV = companyNameTV;
    this.dateTV = dateTV;
    this.situationTV = situationTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnapprovedVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater builds no layout params for the root, so layout_* attributes
    // on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnapprovedVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_unapproved_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnapprovedVisitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A root that is not a CardView throws a ClassCastException here, before any child lookup.
      CardView card = (CardView) rootView;

      id = R.id.companyNameTV;
      TextView companyNameTV = ViewBindings.findChildViewById(rootView, id);
      if (companyNameTV == null) {
        break missingId;
      }

      id = R.id.dateTV;
      TextView dateTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTV == null) {
        break missingId;
      }

      id = R.id.situationTV;
      TextView situationTV = ViewBindings.findChildViewById(rootView, id);
      if (situationTV == null) {
        break missingId;
      }

      return new ItemUnapprovedVisitBinding((CardView) rootView, card, companyNameTV, dateTV,
          situationTV);
    }
    // If companyNameTV resolves and dateTV does not, id still holds R.id.dateTV and situationTV is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
