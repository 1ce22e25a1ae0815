/*
 * Wraps the profile-update layout so that its RelativeLayout root and eleven required child views
 * can be reached through typed final fields instead of repeated id lookups. Callers either inflate
 * the layout with one of the two inflate methods or pass an existing view to bind, and both paths
 * end in bind. bind finds every child once and stops with the resource name of the first id it
 * cannot find. Only after all lookups succeed does it run the private constructor. The instance
 * holds plain references and no other state, so it stays valid only as long as that view hierarchy
 * is in use.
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

public final class FragmentProfileUpdateBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns RelativeLayout, the same type that
   * bind casts the root view to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText addressET;

  /**
   * Declared as a Button despite its name, so callers get Button methods on it; if the layout puts
   * another widget class under this id, bind fails with a ClassCastException.
   */
  @NonNull
  public final Button birthDateTV;

  @NonNull
  public final EditText hometownET;

  @NonNull
  public final EditText nameET;

  @NonNull
  public final MaterialSpinner spinnerCity;

  @NonNull
  public final MaterialSpinner spinnerCounty;

  @NonNull
  public final MaterialSpinner spinnerGender;

  @NonNull
  public final MaterialSpinner spinnerMartial;

  @NonNull
  public final EditText surnameET;

  @NonNull
  public final EditText tcET;

  @NonNull
  public final Button updateButton;

  /**
   * Private, so every instance comes from bind, which has already checked each argument against
   * null; the constructor itself only stores the references.
   */
  private FragmentProfileUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText addressET, @NonNull Button birthDateTV, @NonNull EditText hometownET,
      @NonNull EditText nameET, @NonNull MaterialSpinner spinnerCity,
      @NonNull MaterialSpinner spinnerCounty, @NonNull MaterialSpinner spinnerGender,
      @NonNull MaterialSpinner spinnerMartial, @NonNull EditText surnameET, @NonNull EditText tcET,
      @NonNull Button updateButton) {
    this.rootView = rootView;
    this.addressET = addressET;
    this.birthDateTV = birthDateTV;
    this.hometownET = hometownET;
    this.nameET = nameET;
    this.spinnerCity = spinnerCity;
    this.spinnerCounty = spinnerCounty;
    this.spinnerGender = spinnerGender;
    this.spinnerMartial = spinnerMartial;
    this.surnameET = surnameET;
    this.tcET = tcET;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is not attached,
    // so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is always done by hand below, so attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_profile_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step stores its id before the lookup, so after a break the code below the block sees
    // the id that failed. The lookups run in the order shown, so if nameET and tcET were both
    // absent, the message would name nameET. A view that exists but has another class than the
    // declared local throws ClassCastException on assignment instead of taking the break.
    missingId: {
      id = R.id.addressET;
      EditText addressET = ViewBindings.findChildViewById(rootView, id);
      if (addressET == null) {
        break missingId;
      }

      id = R.id.birthDateTV;
      Button birthDateTV = ViewBindings.findChildViewById(rootView, id);
      if (birthDateTV == null) {
        break missingId;
      }

      id = R.id.hometownET;
      EditText hometownET = ViewBindings.findChildViewById(rootView, id);
      if (hometownET == null) {
        break missingId;
      }

      id = R.id.nameET;
      EditText nameET = ViewBindings.findChildViewById(rootView, id);
      if (nameET == null) {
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

      id = R.id.spinnerGender;
      MaterialSpinner spinnerGender = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGender == null) {
        break missingId;
      }

      id = R.id.spinnerMartial;
      MaterialSpinner spinnerMartial = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMartial == null) {
        break missingId;
      }

      id = R.id.surnameET;
      EditText surnameET = ViewBindings.findChildViewById(rootView, id);
      if (surnameET == null) {
        break missingId;
      }

      id = R.id.tcET;
      EditText tcET = ViewBindings.findChildViewById(rootView, id);
      if (tcET == null) {
        break missingId;
      }

      id = R.id.updateButton;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view; the cast requires the layout root to
      // be a RelativeLayout.
      return new FragmentProfileUpdateBinding((RelativeLayout) rootView, addressET, birthDateTV,
          hometownET, nameET, spinnerCity, spinnerCounty, spinnerGender, spinnerMartial, surnameET,
          tcET, updateButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable; the error is thrown as a NullPointerException even though nothing was
    // dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
