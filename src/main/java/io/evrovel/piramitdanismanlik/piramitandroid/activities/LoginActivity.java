/*
 * Entry activity of the login flow: it inflates its layout, takes the support fragment manager and
 * shows the splash fragment only on a fresh start, leaving the fragment manager to restore the
 * shown screen after recreation.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.activities;

import android.os.Bundle;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.login.FragmentSplash;

/**
 * Launcher. Hosts the splash, login and forgot-password screens in R.id.content.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mFragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null)
            changeFragment(new FragmentSplash());
    }
}
