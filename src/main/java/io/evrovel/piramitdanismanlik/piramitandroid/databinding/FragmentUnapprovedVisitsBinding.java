/*
 * Binds the unapproved-visits layout, a LinearLayout root with a TextView infoView and a
 * RecyclerView recycler. Both inflate methods delegate to bind, which looks up the two children in
 * order and returns an instance holding them. If a child is absent, bind throws with that child's
 * resource name. The instance holds only these three references.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evrovel.piramitdanismanlik.piramitandroid.R;

public final class FragmentUnapprovedVisitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoView;

  @NonNull
  public final RecyclerView recycler;

  private FragmentUnapprovedVisitsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView infoView, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.infoView = infoView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnapprovedVisitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnapprovedVisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent used only for layout parameters; when attachToParent is
    // true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_unapproved_visits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnapprovedVisitsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // infoView is checked before recycler, so if both are absent the message names infoView; after
    // one is fixed, the next bind reports recycler.
    missingId: {
      id = R.id.infoView;
      TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.recycler;
      // Declared as the plain AndroidX RecyclerView, so any subclass in the layout also passes,
      // but a view of another class throws ClassCastException.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new FragmentUnapprovedVisitsBinding((LinearLayout) rootView, infoView, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
