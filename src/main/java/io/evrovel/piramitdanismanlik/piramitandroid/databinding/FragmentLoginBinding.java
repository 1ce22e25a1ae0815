/*
 * Inflates or wraps the fragment_login layout and exposes its RelativeLayout root plus three
 * TextViews, two TextInputEditText fields and a Button as public final fields. Views are resolved
 * once in bind, which both inflate overloads call, so callers keep these references for the life
 * of the holder instead of searching again. Any missing child aborts with a NullPointerException
 * that names its resource id.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import io.evrovel.piramitdanismanlik.piramitandroid.R;

public final class FragmentLoginBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView confidentialityAgreement;

    @NonNull
    public final TextView forgotPassView;

    @NonNull
    public final TextInputEditText gmNoET;

    @NonNull
    public final Button loginButton;

    /**
     * mainLayout is not a separate child: bind fills it with the root itself, so this field and
     * getRoot() return the same object.
     */
    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final TextInputEditText passET;

    @NonNull
    public final TextView webLink;

    private FragmentLoginBinding(@NonNull RelativeLayout rootView,
                                 @NonNull TextView confidentialityAgreement,
                                 @NonNull TextView forgotPassView, @NonNull TextInputEditText gmNoET,
                                 @NonNull Button loginButton, @NonNull RelativeLayout mainLayout,
                                 @NonNull TextInputEditText passET, @NonNull TextView webLink) {
        this.rootView = rootView;
        this.confidentialityAgreement = confidentialityAgreement;
        this.forgotPassView = forgotPassView;
        this.gmNoET = gmNoET;
        this.loginButton = loginButton;
        this.mainLayout = mainLayout;
        this.passET = passET;
        this.webLink = webLink;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is not attached and gets no layout params
        // from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; adding to it happens separately below,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            // Children are checked top to bottom and the first null ends the block. For example,
            // if confidentialityAgreement is present but forgotPassView is missing, id holds
            // R.id.forgotPassView and the later views are never looked up.
            id = R.id.confidentialityAgreement;
            TextView confidentialityAgreement = ViewBindings.findChildViewById(rootView, id);
            if (confidentialityAgreement == null) {
                break missingId;
            }
            id = R.id.forgotPassView;
            TextView forgotPassView = ViewBindings.findChildViewById(rootView, id);
            if (forgotPassView == null) {
                break missingId;
            }
            id = R.id.gmNoET;
            TextInputEditText gmNoET = ViewBindings.findChildViewById(rootView, id);
            if (gmNoET == null) {
                break missingId;
            }
            id = R.id.loginButton;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }
            // The cast happens mid-sequence, so a root that is not a RelativeLayout throws
            // ClassCastException here, before passET and webLink are checked.
            RelativeLayout mainLayout = (RelativeLayout) rootView;
            id = R.id.passET;
            TextInputEditText passET = ViewBindings.findChildViewById(rootView, id);
            if (passET == null) {
                break missingId;
            }
            id = R.id.webLink;
            TextView webLink = ViewBindings.findChildViewById(rootView, id);
            if (webLink == null) {
                break missingId;
            }
            return new FragmentLoginBinding((RelativeLayout) rootView, confidentialityAgreement,
                    forgotPassView, gmNoET, loginButton, mainLayout, passET, webLink);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // "package:type/entry" form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
