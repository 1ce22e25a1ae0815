/*
 * Shows the user's bank account details in a fixed set of text views. init makes one service call
 * with the credentials from mApp.getCredits(). On success, only the first account in the returned
 * list is passed to populateViews. A null response, a null or empty list, or a service error all
 * produce the same cantGetMyBankInfo message. findViews is empty because populateViews looks up
 * each view by id when the data arrives.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.MyBankInfo;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.MyBanksResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;

public class FragmentMyBankInfo extends BaseFragment {
    @Override
    protected String getTitle() {
        return getString(R.string.bankInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_bank_info;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        callGetMyBankAccountService();
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {

    }

    @Override
    public void onClick(View v) {

    }

    private void callGetMyBankAccountService() {
        Service.service.getMyBankAccounts(mApp.getCredits().gmNo, mApp.getCredits().pass,new BaseCallBack<MyBanksResponse>() {
            @Override
            public void onSuccess(Response response, MyBanksResponse banksResponse) {
                // The checks run left to right, so list is read only once banksResponse is known
                // to be non-null. Any accounts after index 0 are ignored.
                if (banksResponse!=null&&banksResponse.list!=null&&!banksResponse.list.isEmpty()){
                    populateViews(banksResponse.list.get(0));
                }else {
                    message(R.string.cantGetMyBankInfo);
                }

            }

            @Override
            public void onTmError(WaspError error) {

                message(R.string.cantGetMyBankInfo);
            }
        });
    }

    /**
     * Each value is passed through getStr and placed in its own view. The views are looked up by
     * id on every call rather than kept in fields.
     */
    private void populateViews(MyBankInfo info) {
        ((TextView) findViewById(R.id.accountNameTV)).setText(getStr(info.accountName));
        ((TextView) findViewById(R.id.tcNoTV)).setText(getStr(info.tcNo));
        ((TextView) findViewById(R.id.bankCodeTV)).setText(getStr(info.bankCode));
        ((TextView) findViewById(R.id.bankNameTV)).setText(getStr(info.bankName));
        ((TextView) findViewById(R.id.branchCodeTV)).setText(getStr(info.branchCode));
        ((TextView) findViewById(R.id.branchNameTV)).setText(getStr(info.branchName));
        ((TextView) findViewById(R.id.ibanTV)).setText(getStr(info.iban));
        ((TextView) findViewById(R.id.balanceNoTV)).setText(getStr(info.accountNo));
        ((TextView) findViewById(R.id.accountOwnerTV)).setText(getStr(info.owner));
        ((TextView) findViewById(R.id.currencyTV)).setText(getStr(info.currencyCode));
        ((TextView) findViewById(R.id.bankAccountSituationTV)).setText(getStr(info.situation));
        ((TextView) findViewById(R.id.updateDateTV)).setText(getStr(info.updateDateStr));

    }
}
