/*
 * Holds typed references to the views of the item_my_message_no_pic layout. Its fields and lookups
 * match those of the item_my_message binding, including a required CircleImageView under
 * R.id.miniProfileIV, so this layout must still contain that view or bind throws. inflate creates
 * the view tree and delegates to bind, which checks the children in order.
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

public final class ItemMyMessageNoPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of the root LinearLayout, assigned from the cast root in bind rather than found by ID.
   */
  @NonNull
  public final LinearLayout card;

  @NonNull
  public final TextView dateTV;

  @NonNull
  public final TextView messageTV;

  @NonNull
  public final CircleImageView miniProfileIV;

  private ItemMyMessageNoPicBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout card,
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
  public static ItemMyMessageNoPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyMessageNoPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params; attaching happens in the branch
    // below, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_my_message_no_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyMessageNoPicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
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

      // Checked last, so it is reported only when dateTV and messageTV were both found.
      id = R.id.miniProfileIV;
      CircleImageView miniProfileIV = ViewBindings.findChildViewById(rootView, id);
      if (miniProfileIV == null) {
        break missingId;
      }

      return new ItemMyMessageNoPicBinding((LinearLayout) rootView, card, dateTV, messageTV,
          miniProfileIV);
    }
    // The ID is resolved through the root's Resources, which turns the int into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
