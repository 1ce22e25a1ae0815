/*
 * Login screen: reads an account number and password, checks them with the login service, stores
 * the credentials and the returned visits in the app, then replaces the current activity with
 * ControlActivity. It also opens the forgot-password screen, an external web page and the
 * confidentiality-agreement text. The two text fields are bound by setupET to one-element holders,
 * which loginClicked reads.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.orhanobut.wasp.Callback;
import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.AppTM;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.models.Credits;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.AboutResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.LoginResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.Utils;

public class FragmentLogin extends BaseFragment {

    EditText gmNoET;
    EditText passET;
    /**
     * One-element holders that setupET keeps filled with the fields' current text.
     */
    String[] gmNoStr = {""};
    String[] passStr = {""};

    /**
     * Created lazily by getInstance; every later call returns this same fragment.
     */
    private static FragmentLogin frag;

    public static Fragment getInstance() {
        if (frag == null)
            frag = new FragmentLogin();
        return frag;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.loginTitle);
    }

    @Override
    protected void findViews() {
        findViewById(R.id.loginButton).setOnClickListener(this);
        findViewById(R.id.forgotPassView).setOnClickListener(this);
        findViewById(R.id.confidentialityAgreement).setOnClickListener(this);
        findViewById(R.id.webLink).setOnClickListener(this);
        gmNoET = (EditText) findViewById(R.id.gmNoET);
        passET = (EditText) findViewById(R.id.passET);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setupET(gmNoET, gmNoStr);
        setupET(passET, passStr);
        Credits credits = AppTM.getCredits();

        // Only the account number is prefilled from stored credentials; the password field stays
        // empty.
        if (credits != null) {
            gmNoET.setText(credits.gmNo);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgotPassView:
                addToPopStack(new FragmentForgotPass());
                break;
            case R.id.loginButton:
                loginClicked();
                break;
            case R.id.webLink:
                webLinkClicked();
                break;
            case R.id.confidentialityAgreement:
                confidentialityAgreementClicked();
                break;
        }
    }

    private void webLinkClicked() {
        // The URL comes from a string resource; ACTION_VIEW lets the system pick an app that can
        // open it.
        String url = getString(R.string.fullWebLink);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    private void confidentialityAgreementClicked() {
        // Uses the plain wasp Callback, so failures arrive in onError rather than onTmError.
        Service.service.getAboutUs(new Callback<AboutResponse>() {
            @Override
            public void onSuccess(Response response, AboutResponse resp) {
                if (resp != null)
                    showInfoDialog(resp.confidentialityAgreement);
                else {
                    message(R.string.cantGetText);
                }
            }

            @Override
            public void onError(WaspError err) {
                message(R.string.serviceError);
            }
        });
    }

    private void loginClicked() {
        // Both fields must be non-empty; they are not trimmed here, so spaces alone count as
        // filled.
        if (!gmNoStr[0].isEmpty() && !passStr[0].isEmpty()) {
            callLoginService(gmNoStr[0], passStr[0]);
        } else {
            message(R.string.infoFillTheFieldsRequired);
        }
    }

    private void callLoginService(String gmNo, String pass) {
        // Alongside the credentials the request carries the token saved under "INSTANCE_ID", the
        // device id, the fixed OS name "Android", the OS version, the IMEI and the app version
        // name.
        String imei = Utils.getImei(mContext);
        String token = getStr(AppTM.getPrefs().getStringValue("INSTANCE_ID"));
        Service.service.login(gmNo, pass, token, getStr(Utils.getDeviceId(mContext)), "Android", getStr(Utils.getOsVersion()), imei, Utils.getAppVersionName(mContext), new BaseCallBack<LoginResponse>() {
            @Override
            public void onSuccess(Response response, LoginResponse resp) {
                if (resp != null) {
                    // isLogin false means the server refused the credentials and shows the login
                    // error; a null response shows a service error.
                    if (resp.isLogin) {
                        message(R.string.loginSucceed);
                        // The new Credits combine the typed number and password with the full name
                        // from the server and are stored through mApp.setCredits.
                        Credits credits = new Credits();
                        credits.fullName = resp.fullName;
                        credits.gmNo = gmNo;
                        credits.pass = pass;
                        mApp.setCredits(credits);
                        // Visits from the response replace the app's list; a null list clears the
                        // old one so no earlier visits remain.
                        if (resp.visits != null)
                            mApp.visits = resp.visits;
                        else
                            mApp.visits.clear();
                        // The login activity finishes before ControlActivity starts; any exception
                        // here is only printed.
                        try {
                            mActivity.finish();
                            startActivity(new Intent(mActivity, ControlActivity.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        message(R.string.loginError);
                    }
                } else {
                    message(R.string.serviceError);
                }
            }
            @Override
            public void onTmError(WaspError err) {
                message(R.string.serviceError);
            }
        });
    }

    /**
     * Same login flow sent as a form POST through AndroidNetworking; here the number and password
     * are trimmed for the request, while the stored credits keep the values as typed.
     */
    private void callLoginService2(String gmNo, String pass) {
        String imei = getStr(Utils.getImei(mContext));
        // Body logging would expose the password in the log
        AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BASIC);
        AndroidNetworking.post("https://api.service-host.example/GM_Services/app/LoginCheck.php")
                .addBodyParameter("gmno", gmNo.trim())
                .addBodyParameter("pass", pass.trim())
                .addBodyParameter("token", getStr(AppTM.getPrefs().getStringValue("INSTANCE_ID")))
                .addBodyParameter("uuid", getStr(Utils.getDeviceId(mContext)))
                .addBodyParameter("os", "ANDROID")
                .addBodyParameter("os_version", getStr(Utils.getOsVersion()))
                .addBodyParameter("imei", imei)
                .addBodyParameter("version", getStr(Utils.getAppVersionName(mContext)))
                .setTag("evrovel")
                .setPriority(Priority.HIGH)
                .build()
                .getAsObject(LoginResponse.class, new ParsedRequestListener() {
                    @Override
                    public void onResponse(Object resp) {
                        Log.e(TAG, "onANDSucceed" + resp);
                        // The listener is untyped, so the parsed object is cast back to
                        // LoginResponse, the class passed to getAsObject.
                        LoginResponse loginResp = (LoginResponse) resp;
                        if (loginResp != null) {
                            // Handled exactly as in callLoginService: store credits and visits,
                            // then switch to ControlActivity.
                            if (loginResp.isLogin) {
                                message(R.string.loginSucceed);
                                Credits credits = new Credits();
                                credits.fullName = loginResp.fullName;
                                credits.gmNo = gmNo;
                                credits.pass = pass;
                                mApp.setCredits(credits);
                                if (loginResp.visits != null)
                                    mApp.visits = loginResp.visits;
                                else
                                    mApp.visits.clear();
                                try {
                                    mActivity.finish();
                                    startActivity(new Intent(mActivity, ControlActivity.class));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                message(R.string.loginError);
                            }
                        } else {
                            message(R.string.serviceError);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network and parse errors are logged and shown as a service error.
                        Log.e(TAG, "onANDError" + anError.getMessage());
                        message(R.string.serviceError);
                    }
                });

    }


}
