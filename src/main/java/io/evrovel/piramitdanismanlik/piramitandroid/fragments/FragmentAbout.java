/*
 * Shows an about screen. Its body text comes from a remote service called in init, and it has two
 * tappable views: one opens a fixed web address taken from resources, and the other opens a video
 * link from the same service response. The link is kept in eduLink, which starts empty and is
 * filled only on a successful response. If the video view is tapped before the response arrives,
 * or after a response with no link, a message is shown instead of an app being opened.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.wasp.Callback;
import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.AboutResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;

public class FragmentAbout extends BaseFragment {
    /**
     * Stays empty until onSuccess receives a non-null videoLink. eduClicked treats empty as
     * meaning no video is available.
     */
    String eduLink="";
    @Override
    protected String getTitle() {
        return getString(R.string.about);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void findViews() {
        // Both views send their taps to this fragment's onClick, which dispatches on the view id.
        findViewById(R.id.eduView).setOnClickListener(this);
        findViewById(R.id.webLink).setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        callAboutUsService();
    }

    private void callAboutUsService() {
        Service.service.getAboutUs(new Callback<AboutResponse>() {
            @Override
            public void onSuccess(Response response, AboutResponse aboutResponse) {
                // A null body counts as a failure and is reported to the user. A body whose
                // videoLink is null still sets the text but leaves eduLink as it was.
                if (aboutResponse!=null){
                    ((TextView)findViewById(R.id.text)).setText(aboutResponse.about);
                    if (aboutResponse.videoLink!=null){
                        eduLink=aboutResponse.videoLink;
                    }
                }else {
                    message(R.string.cantGetText);
                }

            }

            @Override
            public void onError(WaspError error) {
                message(R.string.serviceError);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.eduView:{
                eduClicked();
                break;
            }
            case R.id.webLink:{
                webLinkClicked();
            }
        }
    }

    private void webLinkClicked() {
        String link=getString(R.string.fullWebLink);
        Intent i = new Intent(android.content.Intent.ACTION_VIEW);
        i.setData(Uri.parse(link));
        startActivity(i);
    }

    private void eduClicked() {
        if (!eduLink.isEmpty()) {
            Intent i = new Intent(android.content.Intent.ACTION_VIEW);
            // Setting the package limits the intent to the YouTube app rather than any viewer that
            // could open the link.
            i.setPackage("com.google.android.youtube");
            i.setData(Uri.parse(eduLink));
            startActivity(i);
        }else {
            message(R.string.cantFindVideoInfo);
        }
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {

    }
}
