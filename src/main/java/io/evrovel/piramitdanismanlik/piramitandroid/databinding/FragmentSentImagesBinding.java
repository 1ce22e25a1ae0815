/*
 * Gives typed access to the sent-images layout, whose LinearLayout root must contain a child with
 * id recycler of the project's AutofitRecylerView class. Both inflate methods hand their result to
 * bind. bind looks that child up and throws with its resource name if it is absent; otherwise it
 * builds an instance that only holds the two references.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.views.AutofitRecylerView;

public final class FragmentSentImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutofitRecylerView recycler;

  private FragmentSentImagesBinding(@NonNull LinearLayout rootView,
      @NonNull AutofitRecylerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSentImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSentImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; when attachToParent is true the root is added by hand, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sent_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSentImagesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.recycler;
      AutofitRecylerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast requires the top of the layout to be a LinearLayout; any other root class throws
      // ClassCastException.
      return new FragmentSentImagesBinding((LinearLayout) rootView, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
