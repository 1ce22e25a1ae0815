/*
 * Inflates or wraps the fragment_my_bank_info layout and holds a ScrollView root plus twelve
 * TextViews as public final fields, so display code can set each text without further lookups.
 * Both inflate overloads end in bind, which searches for the twelve children one by one in a fixed
 * order and constructs the holder only when all are found. The first absent view stops the search
 * and is named in a NullPointerException, so at most one missing id is reported per call.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.evrovel.piramitdanismanlik.piramitandroid.R;

public final class FragmentMyBankInfoBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView accountNameTV;

    @NonNull
    public final TextView accountOwnerTV;

    @NonNull
    public final TextView balanceNoTV;

    @NonNull
    public final TextView bankAccountSituationTV;

    @NonNull
    public final TextView bankCodeTV;

    @NonNull
    public final TextView bankNameTV;

    @NonNull
    public final TextView branchCodeTV;

    @NonNull
    public final TextView branchNameTV;

    @NonNull
    public final TextView currencyTV;

    @NonNull
    public final TextView ibanTV;

    @NonNull
    public final TextView tcNoTV;

    @NonNull
    public final TextView updateDateTV;

    /**
     * The constructor is private, so instances come only from bind, which has already checked
     * every argument for null.
     */
    private FragmentMyBankInfoBinding(@NonNull ScrollView rootView,
                                      @NonNull TextView accountNameTV, @NonNull TextView accountOwnerTV,
                                      @NonNull TextView balanceNoTV, @NonNull TextView bankAccountSituationTV,
                                      @NonNull TextView bankCodeTV, @NonNull TextView bankNameTV,
                                      @NonNull TextView branchCodeTV, @NonNull TextView branchNameTV,
                                      @NonNull TextView currencyTV, @NonNull TextView ibanTV,
                                      @NonNull TextView tcNoTV, @NonNull TextView updateDateTV) {
        this.rootView = rootView;
        this.accountNameTV = accountNameTV;
        this.accountOwnerTV = accountOwnerTV;
        this.balanceNoTV = balanceNoTV;
        this.bankAccountSituationTV = bankAccountSituationTV;
        this.bankCodeTV = bankCodeTV;
        this.bankNameTV = bankNameTV;
        this.branchCodeTV = branchCodeTV;
        this.branchNameTV = branchNameTV;
        this.currencyTV = currencyTV;
        this.ibanTV = ibanTV;
        this.tcNoTV = tcNoTV;
        this.updateDateTV = updateDateTV;
    }

    /**
     * Returns the ScrollView type rather than View, so callers can use scroll methods without a
     * cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyBankInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is not attached and gets no layout params
        // from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyBankInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params during inflation; attaching is done separately
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_my_bank_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyBankInfoBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        // The labelled block lets any failed lookup jump past the return to the single shared
        // throw below, instead of having twelve separate throw statements.
        missingId: {
            // Lookups follow the constructor's parameter order. For example, if the first eleven
            // views exist but updateDateTV is missing, those eleven results are discarded and the
            // message ends in ":id/updateDateTV".
            id = R.id.accountNameTV;
            TextView accountNameTV = ViewBindings.findChildViewById(rootView, id);
            if (accountNameTV == null) {
                break missingId;
            }
            id = R.id.accountOwnerTV;
            TextView accountOwnerTV = ViewBindings.findChildViewById(rootView, id);
            if (accountOwnerTV == null) {
                break missingId;
            }
            id = R.id.balanceNoTV;
            TextView balanceNoTV = ViewBindings.findChildViewById(rootView, id);
            if (balanceNoTV == null) {
                break missingId;
            }
            id = R.id.bankAccountSituationTV;
            TextView bankAccountSituationTV = ViewBindings.findChildViewById(rootView, id);
            if (bankAccountSituationTV == null) {
                break missingId;
            }
            id = R.id.bankCodeTV;
            TextView bankCodeTV = ViewBindings.findChildViewById(rootView, id);
            if (bankCodeTV == null) {
                break missingId;
            }
            id = R.id.bankNameTV;
            TextView bankNameTV = ViewBindings.findChildViewById(rootView, id);
            if (bankNameTV == null) {
                break missingId;
            }
            id = R.id.branchCodeTV;
            TextView branchCodeTV = ViewBindings.findChildViewById(rootView, id);
            if (branchCodeTV == null) {
                break missingId;
            }
            id = R.id.branchNameTV;
            TextView branchNameTV = ViewBindings.findChildViewById(rootView, id);
            if (branchNameTV == null) {
                break missingId;
            }
            id = R.id.currencyTV;
            TextView currencyTV = ViewBindings.findChildViewById(rootView, id);
            if (currencyTV == null) {
                break missingId;
            }
            id = R.id.ibanTV;
            TextView ibanTV = ViewBindings.findChildViewById(rootView, id);
            if (ibanTV == null) {
                break missingId;
            }
            id = R.id.tcNoTV;
            TextView tcNoTV = ViewBindings.findChildViewById(rootView, id);
            if (tcNoTV == null) {
                break missingId;
            }
            id = R.id.updateDateTV;
            TextView updateDateTV = ViewBindings.findChildViewById(rootView, id);
            if (updateDateTV == null) {
                break missingId;
            }
            // The ScrollView cast comes last, so a layout whose root is another type passes every
            // lookup and then fails with ClassCastException instead of the missing-view error.
            return new FragmentMyBankInfoBinding((ScrollView) rootView, accountNameTV, accountOwnerTV,
                    balanceNoTV, bankAccountSituationTV, bankCodeTV, bankNameTV, branchCodeTV,
                    branchNameTV, currencyTV, ibanTV, tcNoTV, updateDateTV);
        }
        // id is read here only after a break, when it holds the id just searched; getResourceName
        // gives it a readable "package:type/entry" name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
