/*
 * Base for the app's screens that runs a fixed setup order and shares the host activity's feedback
 * helpers. onCreateView inflates the layout given by getLayoutId, then calls findViews and init
 * and sets the bar title from getTitle, so subclasses look up views in findViews and use them in
 * init. The host must be a BaseActivity inside an AppTM application, since onCreate casts both.
 * Broadcasts reach onBroadcastReceive through one lazily built receiver that is registered with
 * the app's ActionManager and released in onDestroy.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.interfaces.TmResult;
import io.realm.Realm;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected BaseActivity mActivity;
    protected Context mContext;
    protected AppTM mApp;
    protected Bundle mArgs;
    protected LayoutInflater mInflater;
    /**
     * Set by onAttach and cleared by onDetach; the message methods check it so no toast is
     * attempted once the fragment has no host.
     */
    public boolean mAttached;

    protected String TAG;

    private MaterialDialog dialog;
    private View mRootView;
    private BroadcastReceiver broadcastReceiver;

    /**
     * The store instance a screen opens for its spinners, which hold the store's objects while
     * the view lives; closed with the view.
     */
    protected Realm defaultInstance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getName();
        // Missing arguments become an empty Bundle so subclasses can read mArgs without a null
        // check.
        mArgs = getArguments();

        if (mArgs == null)
            mArgs = new Bundle();

        mActivity = (BaseActivity) getActivity();
        mApp = (AppTM) mActivity.getApplication();
        mContext = mActivity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mInflater = inflater;
        // mRootView must be set before findViews runs, because this class's findViewById searches
        // only inside it.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        findViews();
        init(savedInstanceState);
        setBarTitle(getTitle());
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // A screen that never opened a store instance leaves this null, and nothing is closed.
        if (defaultInstance != null)
            defaultInstance.close();
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract String getTitle();

    protected abstract void findViews();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        // The same receiver object is passed here as in registerReceiver; getBroadcastReceiver
        // builds one if none exists yet.
        unregisterReceiver();
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAttached = false;
    }

    /**
     * Fetches the activity again if mActivity is null, and does nothing when there is still none,
     * for example after detachment.
     */
    protected void changeFragment(Fragment fragment) {
        if (mActivity == null) {
            mActivity = (BaseActivity)getActivity();
        }
        if (mActivity != null) mActivity.changeFragment(fragment);
    }

    protected void addToPopStack(Fragment fragment) {
        if (mActivity == null) {
            mActivity = (BaseActivity)getActivity();
        }
        if (mActivity != null)
            mActivity.addToPopStack(fragment);
    }

    protected final <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public void showInfoDialog(int message, TmResult callback) {
        showInfoDialog(getString(message), callback);
    }

    public void showInfoDialog(String message, TmResult callback) {
        // No dialog is shown while the host is finishing or paused, and in that case the callback
        // never runs.
        if (mActivity.isFinishing() || mActivity.isPaused) return;
        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                .title(R.string.app_name)
                .content(message)
                .positiveText(R.string.ok)
                .onPositive((dialog1, which) -> {
                    callback.OnFinish();
                })
                .build();

        dialog.show();
    }

    public void showInfoDialog(int message) {
        this.showInfoDialog(getString(message));
    }

    public void showInfoDialog(String message) {

        if (mActivity.isFinishing() || mActivity.isPaused) return;

        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                .title(R.string.app_name)
                .content(message)
                .positiveText(R.string.ok)
                .build();

        dialog.show();
    }


    /**
     * Built once with an indeterminate spinner and the launcher icon. showLoadingDialog replaces
     * this reference with its own dialog, so dismissDialog closes whichever dialog was stored
     * last.
     */
    public MaterialDialog getDialog() {
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(mActivity)
                    .title(R.string.app_name)
                    .progress(true, 0)
                    .icon(getResources().getDrawable(R.drawable.ic_launcher))
                    .build();
        }
        return dialog;
    }

    public void showLoadingDialog(int titleTxt) {
        dialog = new MaterialDialog.Builder(mActivity)
                .title(R.string.app_name)
                .content(titleTxt)
                .progress(true, 0)
                .cancelable(false)
                .show();

    }

    public void dismissDialog() {
        // If no loading dialog was shown, this builds the default dialog and dismisses it, so the
        // call still works without a prior show.
        getDialog().dismiss();
    }

    /**
     * text acts as a one-element holder. text[0] is reset to "" and then mirrors the field's text on
     * every change. The keyboard is hidden on both focus gain and focus loss.
     */
    public void setupET(EditText et, String[] text) {
        text[0] = "";
        et.setOnFocusChangeListener((view, b) -> {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                text[0] = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public void setBarTitle(String title) {
        mActivity.setBarTitle(title);
    }

    protected abstract void onBroadcastReceive(Intent intent);

    /**
     * One receiver per fragment is created and kept, so unregisterReceiver passes the same object
     * that registerReceiver added. An intent without an action is logged and not forwarded.
     */
    private BroadcastReceiver getBroadcastReceiver() {
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && intent.getAction() != null) {
                        onBroadcastReceive(intent);
                    } else {
                        Log.w(TAG, "null intent or action");
                    }
                }
            };
        }
        return broadcastReceiver;
    }

    /**
     * Registers the shared receiver for the given action through the app's ActionManager;
     * onBroadcastReceive gets every such intent and can tell them apart by action.
     */
    protected void registerReceiver(String action) {
        mApp.getActionManager().registerReceiver(getBroadcastReceiver(), action);
    }

    public void unregisterReceiver() {
        mApp.getActionManager().unregisterReceiver(getBroadcastReceiver());
    }

    public String getStr(String s) {
        return (s == null ? "" : s);
    }

    public void message(int resId, boolean longDuration) {
        if (mAttached)
            mActivity.message(getString(resId), longDuration);
    }

    public void message(int resId) {
        if (mAttached) {
            // Exceptions from building or showing the toast are swallowed, so a failed message
            // does not reach the caller.
            try {
                mActivity.message(getString(resId), false);
            } catch (Exception e) {
            }
        }
    }

    public void message(String message) {
        if (mAttached) {
            try {
                mActivity.message(message, false);
            } catch (Exception e) {
            }
        }
    }

}
