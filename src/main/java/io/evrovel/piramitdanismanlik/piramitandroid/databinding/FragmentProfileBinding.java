/*
 * Inflates or wraps the fragment_profile layout and exposes its LinearLayout root with seven
 * TextViews, a CircleImageView and an ImageView as public final fields. Both inflate overloads
 * pass the new tree to bind, which locates each child by id in a fixed order. A holder is returned
 * only when all nine are present; otherwise the first missing id is reported in a
 * NullPointerException.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import io.evrovel.piramitdanismanlik.piramitandroid.R;

public final class FragmentProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addressTV;

    @NonNull
    public final TextView birthDateTV;

    @NonNull
    public final TextView fullNameTV;

    @NonNull
    public final TextView gmNoTV;

    @NonNull
    public final CircleImageView profileImage;

    @NonNull
    public final TextView showCariCancelsTV;

    @NonNull
    public final TextView showCariTV;

    @NonNull
    public final TextView tcNoTV;

    /**
     * This is a plain ImageView, unlike profileImage, so any ImageView or subclass with this id
     * satisfies the lookup.
     */
    @NonNull
    public final ImageView updateProfileView;

    private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView addressTV,
                                   @NonNull TextView birthDateTV, @NonNull TextView fullNameTV,
                                   @NonNull TextView gmNoTV, @NonNull CircleImageView profileImage,
                                   @NonNull TextView showCariCancelsTV, @NonNull TextView showCariTV,
                                   @NonNull TextView tcNoTV, @NonNull ImageView updateProfileView) {
        this.rootView = rootView;
        this.addressTV = addressTV;
        this.birthDateTV = birthDateTV;
        this.fullNameTV = fullNameTV;
        this.gmNoTV = gmNoTV;
        this.profileImage = profileImage;
        this.showCariCancelsTV = showCariCancelsTV;
        this.showCariTV = showCariTV;
        this.tcNoTV = tcNoTV;
        this.updateProfileView = updateProfileView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is not attached and gets no layout params
        // from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; attaching is done separately
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.addressTV;
            TextView addressTV = ViewBindings.findChildViewById(rootView, id);
            if (addressTV == null) {
                break missingId;
            }
            id = R.id.birthDateTV;
            TextView birthDateTV = ViewBindings.findChildViewById(rootView, id);
            if (birthDateTV == null) {
                break missingId;
            }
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
            // The generic lookup result is cast when it is assigned, so a view with this id that
            // is not a CircleImageView fails with ClassCastException rather than with the
            // missing-view error.
            CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }
            id = R.id.showCariCancelsTV;
            TextView showCariCancelsTV = ViewBindings.findChildViewById(rootView, id);
            if (showCariCancelsTV == null) {
                break missingId;
            }
            id = R.id.showCariTV;
            TextView showCariTV = ViewBindings.findChildViewById(rootView, id);
            if (showCariTV == null) {
                break missingId;
            }
            id = R.id.tcNoTV;
            TextView tcNoTV = ViewBindings.findChildViewById(rootView, id);
            if (tcNoTV == null) {
                break missingId;
            }
            // This is the last check. For example, if only updateProfileView is missing, the eight
            // earlier views are found and dropped, and the message ends in
            // ":id/updateProfileView".
            id = R.id.updateProfileView;
            ImageView updateProfileView = ViewBindings.findChildViewById(rootView, id);
            if (updateProfileView == null) {
                break missingId;
            }
            // The root is cast only after all nine lookups pass; a non-LinearLayout root then
            // throws ClassCastException.
            return new FragmentProfileBinding((LinearLayout) rootView, addressTV, birthDateTV,
                    fullNameTV, gmNoTV, profileImage, showCariCancelsTV, showCariTV, tcNoTV,
                    updateProfileView);
        }
        // Reached only through a break, with id holding the first child that was not found;
        // getResourceName renders it as "package:type/entry".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
