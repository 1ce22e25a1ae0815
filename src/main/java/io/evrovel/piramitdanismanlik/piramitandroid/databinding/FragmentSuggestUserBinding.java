/*
 * Binds the suggest-user form layout so that its RelativeLayout root, six MaterialSpinner pickers,
 * three EditText fields and two buttons are held in typed final fields. Either inflate method
 * inflates the layout detached, optionally adds it to the given parent, and passes the root to
 * bind. bind looks each child up once, in a fixed order, and either builds the instance through
 * the private constructor or throws an exception naming the first id it could not find. No state
 * is kept beyond these view references.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaredrummler.materialspinner.MaterialSpinner;

import io.evrovel.piramitdanismanlik.piramitandroid.R;

public final class FragmentSuggestUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A Button even though the name ends in TV; the declared type must match the widget class in the
   * layout, or bind throws ClassCastException.
   */
  @NonNull
  public final Button birthDateTV;

  @NonNull
  public final EditText nameET;

  @NonNull
  public final EditText phoneET;

  @NonNull
  public final MaterialSpinner spinnerBrand;

  @NonNull
  public final MaterialSpinner spinnerCity;

  @NonNull
  public final MaterialSpinner spinnerCounty;

  @NonNull
  public final MaterialSpinner spinnerEdu;

  @NonNull
  public final MaterialSpinner spinnerGender;

  @NonNull
  public final MaterialSpinner spinnerProf;

  @NonNull
  public final EditText surnameET;

  @NonNull
  public final Button updateButton;

  /**
   * Private, so instances only come from bind after every lookup has returned a view; the
   * constructor stores the references without checking them again.
   */
  private FragmentSuggestUserBinding(@NonNull RelativeLayout rootView,
      @NonNull Button birthDateTV, @NonNull EditText nameET, @NonNull EditText phoneET,
      @NonNull MaterialSpinner spinnerBrand, @NonNull MaterialSpinner spinnerCity,
      @NonNull MaterialSpinner spinnerCounty, @NonNull MaterialSpinner spinnerEdu,
      @NonNull MaterialSpinner spinnerGender, @NonNull MaterialSpinner spinnerProf,
      @NonNull EditText surnameET, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.birthDateTV = birthDateTV;
    this.nameET = nameET;
    this.phoneET = phoneET;
    this.spinnerBrand = spinnerBrand;
    this.spinnerCity = spinnerCity;
    this.spinnerCounty = spinnerCounty;
    this.spinnerEdu = spinnerEdu;
    this.spinnerGender = spinnerGender;
    this.spinnerProf = spinnerProf;
    this.surnameET = surnameET;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuggestUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given container layout
    // parameters; callers place getRoot() themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuggestUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added to parent by hand
    // below, so passing true with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_suggest_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuggestUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The order of the steps below decides which id an error reports. For example, if both
    // spinnerEdu and updateButton were absent, the break at spinnerEdu would fire first and the
    // message would name only spinnerEdu.
    missingId: {
      id = R.id.birthDateTV;
      Button birthDateTV = ViewBindings.findChildViewById(rootView, id);
      if (birthDateTV == null) {
        break missingId;
      }

      id = R.id.nameET;
      EditText nameET = ViewBindings.findChildViewById(rootView, id);
      if (nameET == null) {
        break missingId;
      }

      id = R.id.phoneET;
      EditText phoneET = ViewBindings.findChildViewById(rootView, id);
      if (phoneET == null) {
        break missingId;
      }

      // Each spinner local is declared as MaterialSpinner, so a plain Spinner or any other class
      // under these ids throws ClassCastException at assignment instead of reaching the break.
      id = R.id.spinnerBrand;
      MaterialSpinner spinnerBrand = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBrand == null) {
        break missingId;
      }

      id = R.id.spinnerCity;
      MaterialSpinner spinnerCity = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCity == null) {
        break missingId;
      }

      id = R.id.spinnerCounty;
      MaterialSpinner spinnerCounty = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCounty == null) {
        break missingId;
      }

      id = R.id.spinnerEdu;
      MaterialSpinner spinnerEdu = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEdu == null) {
        break missingId;
      }

      id = R.id.spinnerGender;
      MaterialSpinner spinnerGender = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGender == null) {
        break missingId;
      }

      id = R.id.spinnerProf;
      MaterialSpinner spinnerProf = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProf == null) {
        break missingId;
      }

      id = R.id.surnameET;
      EditText surnameET = ViewBindings.findChildViewById(rootView, id);
      if (surnameET == null) {
        break missingId;
      }

      id = R.id.updateButton;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // All eleven children were found, so the only check left is the root cast, which throws
      // ClassCastException unless the layout root is a RelativeLayout.
      return new FragmentSuggestUserBinding((RelativeLayout) rootView, birthDateTV, nameET, phoneET,
          spinnerBrand, spinnerCity, spinnerCounty, spinnerEdu, spinnerGender, spinnerProf,
          surnameET, updateButton);
    }
    // Resolves the id saved by the last step that ran into its readable resource name; the
    // NullPointerException carries that name so a layout and binding that disagree are easy to
    // locate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
