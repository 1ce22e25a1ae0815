/*
 * Wraps the spinner_text layout, whose root is a single TextView with no children, so the binding
 * has no child fields and getRoot returns that TextView. inflate creates the layout, and bind only
 * checks for null and casts.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.evrovel.piramitdanismanlik.piramitandroid.R;

public final class SpinnerTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerTextBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the child lookups other bindings use; a null root
    // fails here with the message "rootView", and a root that is not a TextView fails on the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpinnerTextBinding((TextView) rootView);
  }
}
