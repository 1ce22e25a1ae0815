/*
 * Inflates or wraps the fragment_messages layout and binds its RelativeLayout root to four
 * children: a RelativeLayout, an EditText, a RecyclerView and an ImageView. inflate creates the
 * view tree and hands it to bind. bind resolves each child by id in declaration order and returns
 * a fully populated holder, or throws a NullPointerException naming the first child it could not
 * find.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evrovel.piramitdanismanlik.piramitandroid.R;

public final class FragmentMessagesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout bottomView;

    @NonNull
    public final EditText messageET;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final ImageView sendButton;

    private FragmentMessagesBinding(@NonNull RelativeLayout rootView,
                                    @NonNull RelativeLayout bottomView, @NonNull EditText messageET,
                                    @NonNull RecyclerView recycler, @NonNull ImageView sendButton) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.messageET = messageET;
        this.recycler = recycler;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the view is neither attached nor given layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView gives the same tree as attaching
        // directly, while still letting bind run on the root. A null parent with attachToParent
        // true fails at addView.
        View root = inflater.inflate(R.layout.fragment_messages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMessagesBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            // This is the first lookup. If bottomView is missing, the message names its id and
            // messageET, recycler and sendButton are never searched.
            id = R.id.bottomView;
            RelativeLayout bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }
            id = R.id.messageET;
            EditText messageET = ViewBindings.findChildViewById(rootView, id);
            if (messageET == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.sendButton;
            ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }
            // The root is cast only after all four lookups succeed, so a wrong root type surfaces
            // as ClassCastException rather than as the missing-view error.
            return new FragmentMessagesBinding((RelativeLayout) rootView, bottomView, messageET,
                    recycler, sendButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
