/*
 * Shows the signed-in user's profile, opens the instants, cancelled-visit and edit screens, and
 * replaces the profile photo. On init it first shows any profile the host ControlActivity already
 * holds, then always asks the service for fresh data. A successful reply keeps the first list
 * entry in profile, hands it back to the activity and redraws the views; any failure shows an
 * error and pops the fragment. Tapping the photo offers two routes: capture in PictureActivity, or
 * a gallery pick through ContentManager. A gallery result travels from onActivityResult through
 * ContentManager to onContentLoaded and onImagePicked, then is compressed if large and uploaded
 * here with the user's credentials.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;
import com.stfalcon.contentmanager.ContentManager;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.PictureActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentCanceledVisits;
import io.evrovel.piramitdanismanlik.piramitandroid.models.ListItem;
import io.evrovel.piramitdanismanlik.piramitandroid.models.VisitModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ProfileModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.ProfileResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.TmListAdapter;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class FragmentProfile extends BaseFragment implements
        ContentManager.PickContentListener {

    /**
     * Shared instance behind getInstance; created on the first call and then returned unchanged
     * for every later call.
     */
    private static FragmentProfile instance;

    public static FragmentProfile getInstance() {
        if (instance == null) {
            instance = new FragmentProfile();
        }
        return instance;
    }

    /**
     * Gallery picker bound to this fragment as owner and listener; it only delivers a picked file
     * if onActivityResult forwards results to it.
     */
    ContentManager contentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it already exists when onActivityResult forwards a result to it
        // without a null check.
        contentManager = new ContentManager(mActivity, this, this);
    }

    /**
     * Only MIME types that start with "image" after trimming and lowercasing reach onImagePicked,
     * so " Image/PNG" passes and "video/mp4" is only logged.
     */
    @Override
    public void onContentLoaded(Uri uri, String mimeType) {
        Log.e(TAG, "onLoadContent,type:" + mimeType);
        if (mimeType.trim().toLowerCase().startsWith("image")) {
            onImagePicked(uri);
        }
    }

    /**
     * Start, cancel and error callbacks from the picker do nothing, so a cancelled or failed pick
     * leaves the current photo as it was.
     */
    @Override
    public void onStartContentLoading() {

    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onError(String message) {

    }

    /**
     * profileImage is bound in findViews and updated after uploads; refNo is sent to
     * PictureActivity as REF_NO; args keeps the last bundle built for that activity.
     */
    ImageView profileImage;
    String refNo;
    private Bundle args;
    VisitModel visit;

    @Override
    protected String getTitle() {
        return getString(R.string.profile);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void findViews() {
        // These three views and the photo all route their taps to onClick below.
        findViewById(R.id.showCariTV).setOnClickListener(this);
        findViewById(R.id.showCariCancelsTV).setOnClickListener(this);
        findViewById(R.id.updateProfileView).setOnClickListener(this);
        profileImage = (ImageView) findViewById(R.id.profileImage);
        profileImage.setOnClickListener(this);
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A profile the activity already cached is drawn at once; the service call below still
        // runs and redraws when it answers.
        if (profile == null)
            profile = ((ControlActivity) mActivity).profile;
        if (profile != null) {
            populateViews();
        }
        callGetPersonalInfoService();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, and ContentManager turns a gallery pick into an
        // onContentLoaded call.
        contentManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showCariTV:
                cariClicked();
                break;
            case R.id.showCariCancelsTV:
                cariCancelsClicked();
                break;
            case R.id.updateProfileView:
                updateClicked();
                break;
            case R.id.profileImage:
                profileImageClicked();
                break;
            default:
                break;
        }
    }

    private void cariCancelsClicked() {
        addToPopStack(new FragmentCanceledVisits());
    }

    /**
     * Builds a two-row chooser; the order the items are added fixes the positions the click
     * handler switches on.
     */
    private void profileImageClicked() {
        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                .title(R.string.updatingProfileImage)
                .customView(R.layout.dialog_visit_items, true).build();

        ListItem item1, item2;

        item1 = new ListItem();
        item1.name = getString(R.string.capturePhoto);
        item1.imageId = R.drawable.ic_photo_black;


        item2 = new ListItem();
        item2.name = getString(R.string.pickFromGallery);
        item2.imageId = R.drawable.ic_menu_gallery;

        ArrayList<ListItem> items = new ArrayList<>();
        items.add(item1);
        items.add(item2);

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Position 0 is the capture row and position 1 the gallery row, matching the order of
        // items above.
        recyclerView.setAdapter(new TmListAdapter(position -> {
            dialog.dismiss();
            switch (position) {
                case 0:
                    String url = "http://upload-host.example/GM_Services/app/gm_kendi_foto.php";
                    // Capture and upload are both left to PictureActivity with image type 600;
                    // only gallery picks are uploaded from this fragment.
                    callPictureActivitiy(url, 600);
                    break;
                case 1:
                    contentManager.pickContent(ContentManager.Content.IMAGE);
                    break;
            }
        }, items, mInflater, mContext));

        dialog.show();
    }

    /**
     * Passes the upload target and image type as extras; COORDINATES is always empty and REF_NO
     * carries whatever refNo holds.
     */
    private void callPictureActivitiy(String uploadUrl, int imageType) {
        Intent i = new Intent(getActivity(), PictureActivity.class);
        args = new Bundle();
        args.putString("REF_NO", refNo);
        args.putString("COORDINATES", "");
        args.putInt("IMAGE_TYPE", imageType);
        args.putString("UPLOAD_URL", uploadUrl);
        i.putExtras(args);
        getActivity().startActivity(i);
    }

    private void updateClicked() {
        // profile is only set by the activity cache or the service reply; before either arrives
        // the edit button just logs.
        if (profile != null) {
            FragmentProfileUpdate fr = new FragmentProfileUpdate();
            Bundle b = new Bundle();
            // FragmentProfileUpdate reads the profile back under the same "PERSON" key in its
            // onCreate.
            b.putSerializable("PERSON", profile);
            fr.setArguments(b);
            addToPopStack(fr);
        } else {
            Log.e(TAG, "no person");
        }

    }

    private void cariClicked() {
        addToPopStack(new FragmentInstants());
    }

    private void onImagePicked(Uri uri) {
        String imagePath = uri.toString().replace("file://", "");
        final File imageFile = new File(imagePath);
        Log.e(TAG, "org size in kb:" + Utils.getFileSizeInKb(imageFile));
        // Files over 1024 KB are compressed first: 3000 KB goes through Luban, while 800 KB is
        // uploaded as it is.
        if (Utils.getFileSizeInKb(imageFile) > 1024) {
            Luban.compress(mActivity, imageFile)
                    .putGear(Luban.THIRD_GEAR)
                    .setMaxSize(1024)
                    .launch(new OnCompressListener() {
                        @Override
                        public void onStart() {

                            Log.e(TAG, "compress start");
                        }

                        @Override
                        public void onSuccess(File file) {

                            Log.e(TAG, "compress success,size:" + Utils.getFileSizeInKb(file));
                            uploadImageFile(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If compression fails the original file is still uploaded, so every
                            // pick leads to one upload attempt.
                            uploadImageFile(imageFile);
                            Log.e(TAG, "on error copmress image");
                        }
                    });
        } else {
            Log.e(TAG, "uploading directly");
            uploadImageFile(imageFile);
        }

    }

    /**
     * Posts the file as multipart with the user number and password. The loading dialog shown
     * first is dismissed in both callbacks, and any string reply counts as success because the
     * body is never inspected.
     */
    private void uploadImageFile(final File imageFile) {
        showLoadingDialog(R.string.imageUploading);
        AndroidNetworking.upload("http://upload-host.example/GM_Services/app/gm_kendi_foto.php")
                .addMultipartFile("file", imageFile)
                .addMultipartParameter("gmno", mApp.getCredits().gmNo)
                .addMultipartParameter("pass", mApp.getCredits().pass)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        showInfoDialog(R.string.fileUploadSucceed);
                        // Shows the local file instead of reloading from the server, and passes
                        // the same file URI to the activity so it can update its own copy.
                        Glide.with(mContext).load(imageFile).into(profileImage);
                        ((ControlActivity) mActivity).updateProfileImage(Uri.fromFile(imageFile));
                    }

                    @Override
                    public void onError(ANError anError) {
                        dismissDialog();
                        showInfoDialog(getString(R.string.cantUploadFile));
                    }
                });
    }

    ProfileModel profile;

    /**
     * Loads the profile for the stored credentials. Only the first list entry is used; a null
     * reply, a null or empty list, or a transport error each show profileGetError and pop this
     * screen.
     */
    private void callGetPersonalInfoService() {
        Service.service.getPersonalInfo(mApp.getCredits().gmNo
                , mApp.getCredits().pass, new BaseCallBack<ProfileResponse>() {
                    @Override
                    public void onSuccess(Response response, ProfileResponse profileResponse) {
                        if (profileResponse != null) {
                            if (profileResponse.list != null && !profileResponse.list.isEmpty()) {
                                profile = profileResponse.list.get(0);
                                ((ControlActivity) mActivity).updateProfile(profile);
                                populateViews();
                            } else {
                                Log.e(TAG, "null/empty list");
                                message(R.string.profileGetError);
                                mActivity.popBack();
                            }
                        } else {
                            Log.e(TAG, "null resp");
                            message(R.string.profileGetError);
                            mActivity.popBack();
                        }
                    }

                    @Override
                    public void onTmError(WaspError waspError) {
                        Log.e(TAG, "err:" + waspError.getErrorMessage());
                        message(R.string.profileGetError);
                        mActivity.popBack();
                    }
                });
    }

    /**
     * Writes profile fields into the labels. The second name gets a leading space only when
     * non-empty, so names A, "" and C give "A C" while A, B, C give "A B C". The address label is
     * the address line, a newline, then "county - city".
     */
    private void populateViews() {
        String secondName = getStr(profile.secondName);
        if (!secondName.isEmpty())
            secondName = " " + secondName;
        ((TextView) findViewById(R.id.fullNameTV))
                .setText(getStr(profile.name)
                        + secondName + " " + getStr(profile.surname));
        ((TextView) findViewById(R.id.birthDateTV))
                .setText(getStr(profile.birthdate) + ", " + getStr(profile.hometown));
        ((TextView) findViewById(R.id.gmNoTV)).setText(getStr(mApp.getCredits().gmNo));
        ((TextView) findViewById(R.id.addressTV)).setText(
                getStr(profile.address) + "\n" +
                        getStr(profile.county) + " - " +
                        getStr(profile.city));
        ((TextView) findViewById(R.id.tcNoTV)).setText(getStr(profile.tc));
        // Loads the photo from the profile's image URL into the same view the upload path updates.
        Glide.with(mContext).load(getStr(profile.imageUrl)).into(profileImage);

    }
}
