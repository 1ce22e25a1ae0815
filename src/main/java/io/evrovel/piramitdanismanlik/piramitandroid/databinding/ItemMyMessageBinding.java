/*
 * Holds typed references to the views of the item_my_message layout: a LinearLayout root holding
 * two TextViews and a circular profile image. Inflation goes through inflate into bind. bind casts
 * the root once for card and looks up the other three views by ID, throwing on the first one that
 * is absent.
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

import de.hdodenhof.circleimageview.CircleImageView;

import io.evrovel.piramitdanismanlik.piramitandroid.R;

public final class ItemMyMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView dateTV;

  @NonNull
  public final TextView messageTV;

  /**
   * CircleImageView comes from the de.hdodenhof library; the view under R.id.miniProfileIV must be
   * that class, or the assignment in bind throws.
   */
  @NonNull
  public final CircleImageView miniProfileIV;

  private ItemMyMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout card,
      @NonNull TextView dateTV, @NonNull TextView messageTV,
      @NonNull CircleImageView miniProfileIV) {
    this.rootView = rootView;
    this.card = card;
    this.dateTV = dateTV;
    this.messageTV = messageTV;
    this.miniProfileIV = miniProfileIV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // card is the root itself and needs no lookup; a root that is not a LinearLayout fails here
      // with a ClassCastException before any ID is checked.
      LinearLayout card = (LinearLayout) rootView;

      id = R.id.dateTV;
      TextView dateTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTV == null) {
        break missingId;
      }

      id = R.id.messageTV;
      TextView messageTV = ViewBindings.findChildViewById(rootView, id);
      if (messageTV == null) {
        break missingId;
      }

      id = R.id.miniProfileIV;
      CircleImageView miniProfileIV = ViewBindings.findChildViewById(rootView, id);
      if (miniProfileIV == null) {
        break missingId;
      }

      return new ItemMyMessageBinding((LinearLayout) rootView, card, dateTV, messageTV,
          miniProfileIV);
    }
    // Only the three ID lookups can lead here; with dateTV present and messageTV absent, the name
    // of R.id.messageTV is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
