/*
 * Asks for an account number and sends it to the password-reset service. init binds the text field
 * to the one-element gmNo array through setupET, and the reset button reads that array when
 * clicked.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.BaseResponseModel;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;

public class FragmentForgotPass extends BaseFragment {

    /**
     * One-element holder that setupET writes the field's text into.
     */
    String[] gmNo = new String[1];

    @Override
    protected void findViews() {
        findViewById(R.id.resetPassButton).setOnClickListener(this);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.resettingPass);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgot_pass;
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setupET((EditText) findViewById(R.id.gmNoET), gmNo);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.resetPassButton) {
            resetPassClicked();
        }
    }

    private void resetPassClicked() {
        // An empty number shows the "please fill" message and no request is sent.
        if (!gmNo[0].isEmpty()) {
            Service.service.resetPass(gmNo[0], new BaseCallBack<BaseResponseModel>() {
                @Override
                public void onSuccess(Response response, BaseResponseModel resp) {
                    // A null response and a response with isError both show the same service-error
                    // message as a transport failure.
                    if (resp != null &&!resp.isError) {
                        message(R.string.resetPassSuccess);
                    } else {
                        message(R.string.serviceError);
                    }
                }

                @Override
                public void onTmError(WaspError err) {
                    message(R.string.serviceError);
                }
            });
        } else {
            message(R.string.pleaseFill);
        }

    }
}
