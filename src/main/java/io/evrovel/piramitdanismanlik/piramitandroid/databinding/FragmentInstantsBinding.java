/*
 * Inflates or wraps the fragment_instants layout and holds typed references to its root
 * LinearLayout, an info LinearLayout and a RecyclerView. Both inflate overloads end in bind. bind
 * looks up each required child by id and either builds the holder or throws a NullPointerException
 * naming the first id it could not find, so a holder exists only when every view is present.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evrovel.piramitdanismanlik.piramitandroid.R;

public final class FragmentInstantsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout infoView;

    @NonNull
    public final RecyclerView recycler;

    private FragmentInstantsBinding(@NonNull LinearLayout rootView,
                                    @NonNull LinearLayout infoView, @NonNull RecyclerView recycler) {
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
    public static FragmentInstantsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInstantsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater so the root gets layout params suited to it, but
        // attaching is left to the step below. When attachToParent is true, the parent must be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_instants, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInstantsBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            // Lookups run in a fixed order and id is reassigned before each one, so after a break
            // it holds the first missing id. For example, with infoView found and recycler absent,
            // the message ends in ":id/recycler".
            id = R.id.infoView;
            LinearLayout infoView = ViewBindings.findChildViewById(rootView, id);
            if (infoView == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            // The root itself is cast, so a layout whose top element is not a LinearLayout fails
            // here with ClassCastException, after every lookup has succeeded.
            return new FragmentInstantsBinding((LinearLayout) rootView, infoView, recycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
