/*
 * Displays a body text and a bar title passed in the fragment's arguments under the keys "TEXT"
 * and "TITLE". Each defaults to an empty string when it is absent.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;

public class FragmentText extends BaseFragment {
    @Override
    protected String getTitle() {
        return getString(R.string.text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_text;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        String content=mArgs.getString("TEXT","");
        ((TextView)findViewById(R.id.text)).setText(content);
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {

    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title from the arguments is applied again each time the
        // fragment returns to the foreground.
        mActivity.setBarTitle(mArgs.getString("TITLE",""));
    }
}
