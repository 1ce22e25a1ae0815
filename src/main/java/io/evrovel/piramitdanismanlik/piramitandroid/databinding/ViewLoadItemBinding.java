/*
 * Binds the view_load_item layout: a LinearLayout root with error, success and upload images, a
 * MaterialProgressBar, and loading and reload text views. All six are required; bind finds them in
 * field order and throws at the first absent one, naming it. inflate creates the layout without
 * attaching, adds it to the parent itself when asked, then calls bind. Each instance therefore
 * holds views of one inflated tree, and getRoot returns its top LinearLayout.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evrovel.piramitdanismanlik.piramitandroid.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ViewLoadItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; the six
   * public fields are its children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewError;

  @NonNull
  public final AppCompatImageView imageViewSucceed;

  @NonNull
  public final AppCompatImageView imageViewUpload;

  @NonNull
  public final MaterialProgressBar loadingBar;

  @NonNull
  public final AppCompatTextView textViewLoading;

  @NonNull
  public final AppCompatTextView textViewReload;

  private ViewLoadItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageViewError, @NonNull AppCompatImageView imageViewSucceed,
      @NonNull AppCompatImageView imageViewUpload, @NonNull MaterialProgressBar loadingBar,
      @NonNull AppCompatTextView textViewLoading, @NonNull AppCompatTextView textViewReload) {
    this.rootView = rootView;
    this.imageViewError = imageViewError;
    this.imageViewSucceed = imageViewSucceed;
    this.imageViewUpload = imageViewUpload;
    this.loadingBar = loadingBar;
    this.textViewLoading = textViewLoading;
    this.textViewReload = textViewReload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the unparented LinearLayout is bound even when parent is null;
    // true requires a non-null parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.view_load_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Example: if imageViewError and imageViewSucceed are found but imageViewUpload is not, id
    // holds R.id.imageViewUpload when the break exits, the last three lookups never run, and the
    // exception below reports that name.
    missingId: {
      id = R.id.imageViewError;
      AppCompatImageView imageViewError = ViewBindings.findChildViewById(rootView, id);
      if (imageViewError == null) {
        break missingId;
      }

      id = R.id.imageViewSucceed;
      AppCompatImageView imageViewSucceed = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSucceed == null) {
        break missingId;
      }

      id = R.id.imageViewUpload;
      AppCompatImageView imageViewUpload = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUpload == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      // The layout must declare this exact progress bar class, or a subclass of it, under
      // loadingBar, or the assignment fails with a ClassCastException.
      MaterialProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.textViewLoading;
      AppCompatTextView textViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoading == null) {
        break missingId;
      }

      id = R.id.textViewReload;
      AppCompatTextView textViewReload = ViewBindings.findChildViewById(rootView, id);
      if (textViewReload == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast then requires the bound
      // view to be a LinearLayout.
      return new ViewLoadItemBinding((LinearLayout) rootView, imageViewError, imageViewSucceed,
          imageViewUpload, loadingBar, textViewLoading, textViewReload);
    }
    // The message uses the resource name rather than the number, for example
    // "io.evrovel.piramitdanismanlik.piramitandroid:id/loadingBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
