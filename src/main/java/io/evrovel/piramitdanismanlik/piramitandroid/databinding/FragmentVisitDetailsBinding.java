/*
 * Binds the visit-details screen: a LinearLayout root holding four TextViews, three CardViews and
 * eleven LinearLayout sections, all kept as typed final fields. Callers obtain an instance by
 * inflating the layout or by binding an existing root. Either way bind runs eighteen lookups in a
 * fixed order and builds the instance only if every one returns a view. Otherwise it throws an
 * exception naming the first id it could not find. The instance keeps no state other than these
 * references.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evrovel.piramitdanismanlik.piramitandroid.R;

public final class FragmentVisitDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four TextView fields come first in the constructor but are otherwise handled like the
   * rest; any of them absent from the layout makes bind throw.
   */
  @NonNull
  public final TextView addressTV;

  /**
   * The sections typed as LinearLayout give callers LinearLayout methods without a cast; the
   * layout must use that exact class or a subclass of it, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout audioView;

  @NonNull
  public final TextView cityCountyTV;

  @NonNull
  public final TextView companyNameTV;

  @NonNull
  public final TextView companyTitleTV;

  @NonNull
  public final LinearLayout coordinatesView;

  /**
   * finishCard, startCard and viewSentDocuments are typed as AndroidX CardView, so the layout must
   * use that class, or a subclass of it, under these ids.
   */
  @NonNull
  public final CardView finishCard;

  @NonNull
  public final LinearLayout formInfoView;

  @NonNull
  public final LinearLayout itemsView;

  @NonNull
  public final LinearLayout otherImagesView;

  @NonNull
  public final LinearLayout questionFormView;

  @NonNull
  public final LinearLayout receiptView;

  @NonNull
  public final LinearLayout scenarioView;

  @NonNull
  public final LinearLayout slipView;

  @NonNull
  public final CardView startCard;

  @NonNull
  public final LinearLayout videoInfoView;

  @NonNull
  public final LinearLayout videoView;

  @NonNull
  public final CardView viewSentDocuments;

  /**
   * Private, so every instance passes through bind; the argument order must match the order used
   * in the call at the end of bind, since several arguments share the LinearLayout type and a
   * swapped pair would still compile.
   */
  private FragmentVisitDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView addressTV,
      @NonNull LinearLayout audioView, @NonNull TextView cityCountyTV,
      @NonNull TextView companyNameTV, @NonNull TextView companyTitleTV,
      @NonNull LinearLayout coordinatesView, @NonNull CardView finishCard,
      @NonNull LinearLayout formInfoView, @NonNull LinearLayout itemsView,
      @NonNull LinearLayout otherImagesView, @NonNull LinearLayout questionFormView,
      @NonNull LinearLayout receiptView, @NonNull LinearLayout scenarioView,
      @NonNull LinearLayout slipView, @NonNull CardView startCard,
      @NonNull LinearLayout videoInfoView, @NonNull LinearLayout videoView,
      @NonNull CardView viewSentDocuments) {
    this.rootView = rootView;
    this.addressTV = addressTV;
    this.audioView = audioView;
    this.cityCountyTV = cityCountyTV;
    this.companyNameTV = companyNameTV;
    this.companyTitleTV = companyTitleTV;
    this.coordinatesView = coordinatesView;
    this.finishCard = finishCard;
    this.formInfoView = formInfoView;
    this.itemsView = itemsView;
    this.otherImagesView = otherImagesView;
    this.questionFormView = questionFormView;
    this.receiptView = receiptView;
    this.scenarioView = scenarioView;
    this.slipView = slipView;
    this.startCard = startCard;
    this.videoInfoView = videoInfoView;
    this.videoView = videoView;
    this.viewSentDocuments = viewSentDocuments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root is neither attached nor given container layout
    // parameters; the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the root is always inflated detached and added by hand
    // below, so passing true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_visit_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so when bind throws, the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentVisitDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step saves the id before its lookup and breaks out on a null result, so the code after
    // the block always sees the id that failed. Lookups run from addressTV down to
    // viewSentDocuments; for example, if coordinatesView and videoView were both absent, the
    // message would name coordinatesView, and videoView would only be reported by the next bind.
    missingId: {
      id = R.id.addressTV;
      TextView addressTV = ViewBindings.findChildViewById(rootView, id);
      if (addressTV == null) {
        break missingId;
      }

      id = R.id.audioView;
      LinearLayout audioView = ViewBindings.findChildViewById(rootView, id);
      if (audioView == null) {
        break missingId;
      }

      id = R.id.cityCountyTV;
      TextView cityCountyTV = ViewBindings.findChildViewById(rootView, id);
      if (cityCountyTV == null) {
        break missingId;
      }

      id = R.id.companyNameTV;
      TextView companyNameTV = ViewBindings.findChildViewById(rootView, id);
      if (companyNameTV == null) {
        break missingId;
      }

      id = R.id.companyTitleTV;
      TextView companyTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (companyTitleTV == null) {
        break missingId;
      }

      id = R.id.coordinatesView;
      LinearLayout coordinatesView = ViewBindings.findChildViewById(rootView, id);
      if (coordinatesView == null) {
        break missingId;
      }

      // Lookups do not depend on one another, so the checks can be reordered freely; that only
      // changes which id is reported when several are absent.
      id = R.id.finishCard;
      CardView finishCard = ViewBindings.findChildViewById(rootView, id);
      if (finishCard == null) {
        break missingId;
      }

      id = R.id.formInfoView;
      LinearLayout formInfoView = ViewBindings.findChildViewById(rootView, id);
      if (formInfoView == null) {
        break missingId;
      }

      id = R.id.itemsView;
      LinearLayout itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.otherImagesView;
      LinearLayout otherImagesView = ViewBindings.findChildViewById(rootView, id);
      if (otherImagesView == null) {
        break missingId;
      }

      id = R.id.questionFormView;
      LinearLayout questionFormView = ViewBindings.findChildViewById(rootView, id);
      if (questionFormView == null) {
        break missingId;
      }

      id = R.id.receiptView;
      LinearLayout receiptView = ViewBindings.findChildViewById(rootView, id);
      if (receiptView == null) {
        break missingId;
      }

      id = R.id.scenarioView;
      LinearLayout scenarioView = ViewBindings.findChildViewById(rootView, id);
      if (scenarioView == null) {
        break missingId;
      }

      id = R.id.slipView;
      LinearLayout slipView = ViewBindings.findChildViewById(rootView, id);
      if (slipView == null) {
        break missingId;
      }

      id = R.id.startCard;
      CardView startCard = ViewBindings.findChildViewById(rootView, id);
      if (startCard == null) {
        break missingId;
      }

      id = R.id.videoInfoView;
      LinearLayout videoInfoView = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoView == null) {
        break missingId;
      }

      id = R.id.videoView;
      LinearLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.viewSentDocuments;
      CardView viewSentDocuments = ViewBindings.findChildViewById(rootView, id);
      if (viewSentDocuments == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups have succeeded; the remaining cast requires the
      // layout root to be a LinearLayout and throws ClassCastException otherwise.
      return new FragmentVisitDetailsBinding((LinearLayout) rootView, addressTV, audioView,
          cityCountyTV, companyNameTV, companyTitleTV, coordinatesView, finishCard, formInfoView,
          itemsView, otherImagesView, questionFormView, receiptView, scenarioView, slipView,
          startCard, videoInfoView, videoView, viewSentDocuments);
    }
    // Converts the saved id into its package:type/entry resource name, which the exception message
    // carries so the layout that lacks the view can be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
