/*
 * Base for the app's activities, giving subclasses shared fragment switching, snackbars, dialogs,
 * toasts and keyboard handling. onCreate caches the activity, the application context and the
 * AppTM instance. setContentView looks up the layout's mainLayout view, which snackbars attach to.
 * onResume and onPause keep isPaused current so feedback is skipped while the screen is in the
 * background. Fragments are swapped into the R.id.content container: changeFragment starts a fresh
 * stack and addToPopStack pushes onto it.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.evrovel.piramitdanismanlik.piramitandroid.R;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so each onCreate overwrites it with the newest activity's class name for every
     * instance.
     */
    protected static String TAG = BaseActivity.class.getName();

    protected BaseActivity mActivity;
    protected Context mContext;
    protected AppTM mApp;
    protected FragmentManager mFragmentManager;
    /**
     * Set by setContentView; a layout without an R.id.mainLayout view leaves it null, and
     * showSnackbar builds its snackbar on it.
     */
    View mainLayout;
    MaterialDialog dialog;
    /**
     * True between onPause and onResume; showSnackbar and BaseFragment's info dialogs show nothing
     * while it is set.
     */
    public boolean isPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getName();
        mApp = (AppTM)getApplication();
        mActivity = this;
        mContext = getApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mainLayout = findViewById(R.id.mainLayout);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump applies the Calligraphy font config installed in
        // AppTM to every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public void setBarTitle(String title) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    /**
     * Fetches the fragment manager lazily, and addToPopStack and the pop methods use that field,
     * so this must run before them. If the back stack has entries it is emptied first, so the new
     * fragment becomes the root. Nothing happens once the activity is finishing.
     */
    public void changeFragment(Fragment fragment) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        if (!isFinishing()) {
            if (mFragmentManager.getBackStackEntryCount() > 0) {
                clearPop();
            }
            // commitAllowingStateLoss lets the switch go through even after the activity has saved
            // its state; the change is then missing if that saved state is restored.
            mFragmentManager.beginTransaction()
                    .replace(R.id.content, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The back stack entry is named after the fragment's class, and popBack reverses one such
     * push.
     */
    public void addToPopStack(Fragment fragment) {
        mFragmentManager.beginTransaction()
                .replace(R.id.content, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    public void clearPop() {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
            mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popBack() {
        try {
            mFragmentManager.popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Snackbar getSnackbar() {
        return Snackbar.make(this.mainLayout, "", Snackbar.LENGTH_LONG);
    }

    public void showSnackbar(String msg) {
        // Null text is ignored and nothing shows while paused, so results that arrive in the
        // background raise no snackbar.
        if (msg == null || isPaused) return;
        getSnackbar().setText(msg).show();
    }

    public void showSnackbar(int msg) {
        showSnackbar(getString(msg));
    }

    public void showInfoDialog(String message) {
        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                .title(R.string.app_name)
                .content(message)
                .positiveText(R.string.ok)
                .build();

        dialog.show();
    }

    public void showInfoDialog(int message) {
        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                .title(R.string.app_name)
                .content(message)
                .positiveText(R.string.ok)
                .build();

        dialog.show();
    }

    public void showInfoDialog(int message, MaterialDialog.SingleButtonCallback callback) {
        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                .title(R.string.app_name)
                .content(message)
                .positiveText(R.string.ok)
                .onPositive(callback)
                .build();

        dialog.show();
    }

    public void hideKeyboard() {
        if (mActivity != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE);
            if (mActivity.getCurrentFocus() != null && imm != null) {
                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public String getStr(String s) {
        return (s == null ? "" : s);
    }

    public void message(String message, boolean longDuration) {
        Toast toast = Toast.makeText(mContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // Newer platforms return no view for text toasts
        View toastView = toast.getView();
        if (toastView != null) {
            toastView.setBackgroundResource(R.drawable.shape_radius_orange);
        }
        toast.show();
    }

    public void message(String message) {
        message(message,false);
    }

    public void message(int message) {
        message(getString(message),false);
    }


    /**
     * Keeps the dialog so dismissDialog can close it. It shows an indeterminate spinner and the
     * user cannot cancel it, so each call needs a matching dismissDialog.
     */
    public void showLoadingDialog(int titleTxt) {
        dialog = new MaterialDialog.Builder(mActivity)
                .title(R.string.app_name)
                .content(titleTxt)
                .progress(true, 0)
                .cancelable(false)
                .show();

    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
