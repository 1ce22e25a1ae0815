/*
 * Holds typed references to the views of the item_visit_small layout: a CardView root with six
 * TextViews. The inflate overloads build the layout and delegate to bind. bind uses the root as
 * card and resolves the six TextViews by ID in alphabetical field order, and any missing one
 * aborts the bind with an exception.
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

public final class ItemVisitSmallBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The root view cast to CardView, not a child, so card and getRoot() are the same object.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView companyNameTV;

  @NonNull
  public final TextView endDayTV;

  @NonNull
  public final TextView endHourTV;

  @NonNull
  public final TextView startDayTV;

  @NonNull
  public final TextView startHourTV;

  @NonNull
  public final TextView titleTV;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private ItemVisitSmallBinding(@NonNull CardView rootView, @NonNull CardView card,
      @NonNull TextView companyNameTV, @NonNull TextView endDayTV, @NonNull TextView endHourTV,
      @NonNull TextView startDayTV, @NonNull TextView startHourTV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.card = card;
    this.companyNameTV = companyNameTV;
    this.endDayTV = endDayTV;
    this.endHourTV = endHourTV;
    this.startDayTV = startDayTV;
    this.startHourTV = startHourTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the branch below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_visit_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitSmallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      CardView card = (CardView) rootView;

      // Six lookups follow, each setting id before searching, so the first miss leaves its own ID
      // for the error path.
      id = R.id.companyNameTV;
      TextView companyNameTV = ViewBindings.findChildViewById(rootView, id);
      if (companyNameTV == null) {
        break missingId;
      }

      id = R.id.endDayTV;
      TextView endDayTV = ViewBindings.findChildViewById(rootView, id);
      if (endDayTV == null) {
        break missingId;
      }

      id = R.id.endHourTV;
      TextView endHourTV = ViewBindings.findChildViewById(rootView, id);
      if (endHourTV == null) {
        break missingId;
      }

      id = R.id.startDayTV;
      TextView startDayTV = ViewBindings.findChildViewById(rootView, id);
      if (startDayTV == null) {
        break missingId;
      }

      id = R.id.startHourTV;
      TextView startHourTV = ViewBindings.findChildViewById(rootView, id);
      if (startHourTV == null) {
        break missingId;
      }

      // Checked last, so a missing titleTV is reported only when the other five were found.
      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new ItemVisitSmallBinding((CardView) rootView, card, companyNameTV, endDayTV,
          endHourTV, startDayTV, startHourTV, titleTV);
    }
    // For example, with endDayTV absent, the break happens after companyNameTV and before
    // endHourTV is tried, and the message names R.id.endDayTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
