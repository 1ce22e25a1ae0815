/*
 * Binds the nav_header_main layout, a LinearLayout root holding two text views, a circular profile
 * image and a profileView text view, into one object with typed fields. inflate creates the layout
 * and passes it to bind. bind can also take a view inflated elsewhere, as long as that view
 * contains all four ids and is itself a LinearLayout. The lookups run in field order and stop at
 * the first absent id, which the thrown exception names.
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

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fullNameTV;

  @NonNull
  public final TextView gmNoTV;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView profileView;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull TextView fullNameTV,
      @NonNull TextView gmNoTV, @NonNull CircleImageView profileImage,
      @NonNull TextView profileView) {
    this.rootView = rootView;
    this.fullNameTV = fullNameTV;
    this.gmNoTV = gmNoTV;
    this.profileImage = profileImage;
    this.profileView = profileView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout's own root; had the inflater
    // attached it, inflate would return the parent instead. With attachToParent true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup so that, when a lookup returns null, the break leaves
    // behind the id to report.
    missingId: {
      id = R.id.fullNameTV;
      TextView fullNameTV = ViewBindings.findChildViewById(rootView, id);
      if (fullNameTV == null) {
        break missingId;
      }

      id = R.id.gmNoTV;
      TextView gmNoTV = ViewBindings.findChildViewById(rootView, id);
      if (gmNoTV == null) {
        break missingId;
      }

      id = R.id.profileImage;
      // findChildViewById is generic, so this variable's type sets the cast; a view with this id
      // but of another class fails here with a ClassCastException rather than giving null.
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileView;
      TextView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      // All four children have been found by this point; the root cast still requires the bound
      // view to be a LinearLayout.
      return new NavHeaderMainBinding((LinearLayout) rootView, fullNameTV, gmNoTV, profileImage,
          profileView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
