/*
 * Shows one visit's details and lets the user open its map location, training video, scenario,
 * forms and finish page, or send slip, receipt, other images, video and audio for it. onResume
 * reads the visit from the fragment arguments and fills the header, and onClick sends each card
 * tap to a handler; most handlers open a three-entry dialog: capture in a preview activity, pick
 * an existing file, or list what was already sent. Picked content returns through onActivityResult
 * or ContentManager's onContentLoaded. Images over 1024 KB are compressed with Luban and videos of
 * size 10 or more with Compressor before a multipart upload carrying the stored credentials and
 * the visit's reference number. The gallery entries set uploadURL and fileType before picking, and
 * the upload code reads them later, so a new pick path must set both first. Each onResume also
 * logs in again and leaves the screen if the visit is no longer in the refreshed list.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;
import com.stfalcon.contentmanager.ContentManager;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.AudioPreviewActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.PdfActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.PictureActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.VideoPreviewActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.FragmentText;
import io.evrovel.piramitdanismanlik.piramitandroid.models.Credits;
import io.evrovel.piramitdanismanlik.piramitandroid.models.ListItem;
import io.evrovel.piramitdanismanlik.piramitandroid.models.LoadType;
import io.evrovel.piramitdanismanlik.piramitandroid.models.VisitModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.BaseResponseModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.FileInfoModel;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.LoginResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.SentDocumentsResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;
import io.evrovel.piramitdanismanlik.piramitandroid.service.FileHistory;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.TimeUtils;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.TmListAdapter;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.Utils;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.picker.activities.GalleryActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.picker.utils.Params;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.videoCompress.CompressListener;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.videoCompress.Compressor;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.videoCompress.InitListener;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.views.ViewItemResult;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class FragmentVisitDetails extends BaseFragment implements ContentManager.PickContentListener, EasyPermissions.PermissionCallbacks {

    /**
     * Created only when a start-visit method runs, so it stays null until then; onStop checks for
     * null before removing updates.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Read again from mArgs under "VISIT" on each onResume; almost every handler reads it, so it
     * must be set before any click is handled.
     */
    VisitModel visit;
    /**
     * Set by the gallery entries just before a pick starts, and read when the picked image reaches
     * uploadImageFile. A pick path that skips it uploads to whatever URL an earlier pick left
     * here.
     */
    String uploadURL;
    /**
     * Type code stored with FileHistory after an image upload succeeds; the handlers use 100 for
     * slip, 200 for receipt, 300 for other images and 400 for video.
     */
    int fileType;
    /**
     * Progress dialog for a batch of images, built in uploadImageFile when index 0 of a batch
     * starts; callNextImage and the per-image callbacks read its rows.
     */
    private MaterialDialog dialogUpdatingImages;
    ContentManager contentManager;
    /**
     * Set when a location fix arrives or when the ten-second wait in startVisitClicked ends, so
     * only one of them opens the picture activity.
     */
    private boolean isLocationReceived;

    /**
     * Reused by each launcher below, which replaces it with a new Bundle before filling it.
     */
    private Bundle args;
    /**
     * Single cached instance handed out by getInstance.
     */
    private static FragmentVisitDetails frag;

    /**
     * REQ_PICK_IMAGE and REQ_PICK_AUDIO are the codes onActivityResult matches; RC_STORAGE is the
     * code for the permission request.
     */
    private static final int REQ_PICK_IMAGE = 101;
    private static final int REQ_PICK_VIDEO = 15;
    private static final int REQ_PICK_PICTURE = 30;
    private static final int REQ_PICK_AUDIO = 900;
    private static final int RC_OPEN_LOCATION_SETTINGS = 600;
    private static final int RC_STORAGE = 400;
    /**
     * Batch being uploaded one by one; callNextImage compares the next index with its size to
     * detect the end.
     */
    private ArrayList<Image> updatingImages = new ArrayList<>();
    /**
     * Set by onVideoPicked before compressVideo builds its command from it.
     */
    private String currentInputVideoPath = "";
    /**
     * Replaced in compressVideo by a path derived from the picked file, so this starting value is
     * only the default.
     */
    private String currentOutputVideoPath = "/mnt/sdcard/videokit/out" +
            ".mp4";
    /**
     * Arguments for the compressor: -y overwrites the output, -i names the input, video goes to
     * libx264 at ultrafast preset and CRF 24, audio to AAC at 44100 Hz, two channels, 96 kbit/s.
     * Built here with an empty input path; compressVideo rebuilds it with the real input and a
     * 480x320 size.
     */
    String cmd = "-y -i " + currentInputVideoPath + " -strict -2 -vcodec libx264 -preset ultrafast" +
            " -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 640x480 -aspect 16:9 " + currentOutputVideoPath;

    /**
     * Set when the finish page is opened and cleared on the next onResume.
     */
    private boolean isFinishClicked = false;


    /**
     * Creates the fragment once and returns the same object afterwards, so later callers get it
     * with whatever arguments and state it already holds.
     */
    public static FragmentVisitDetails getInstance() {
        if (frag == null)
            frag = new FragmentVisitDetails();
        return frag;
    }

    /**
     * Built in onCreate; the binary load result is only logged, so compressVideo runs commands
     * whether or not the load succeeded.
     */
    private Compressor mCompressor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentManager = new ContentManager(mActivity, this, this);
        mCompressor = new Compressor(mActivity);
        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {
                Log.v(TAG, "load library succeed");
            }

            @Override
            public void onLoadFail(String reason) {
                Log.i(TAG, "load library fail:" + reason);
            }
        });
    }

    @Override
    protected String getTitle() {
        return getString(R.string.visitDetails);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visit_details;
    }

    @Override
    protected void findViews() {
        findViewById(R.id.coordinatesView).setOnClickListener(this);
        findViewById(R.id.slipView).setOnClickListener(this);
        findViewById(R.id.receiptView).setOnClickListener(this);
        findViewById(R.id.otherImagesView).setOnClickListener(this);
        findViewById(R.id.videoView).setOnClickListener(this);
        findViewById(R.id.audioView).setOnClickListener(this);
        findViewById(R.id.questionFormView).setOnClickListener(this);
        findViewById(R.id.viewSentDocuments).setOnClickListener(this);
        findViewById(R.id.formInfoView).setOnClickListener(this);
        findViewById(R.id.scenarioView).setOnClickListener(this);
        findViewById(R.id.videoInfoView).setOnClickListener(this);
        findViewById(R.id.startCard).setOnClickListener(this);
        findViewById(R.id.finishCard).setOnClickListener(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        checkPermissions();
    }

    /**
     * Fills the header from the current visit. The district and city are joined with "/" before
     * getStr is applied, so district "A" and city "B" show "A/B".
     */
    private void initViews() {
        ((TextView) findViewById(R.id.companyNameTV)).setText(getStr(visit.company));
        ((TextView) findViewById(R.id.companyTitleTV)).setText(getStr(visit.title));
        ((TextView) findViewById(R.id.addressTV)).setText(getStr(visit.address));
        ((TextView) findViewById(R.id.cityCountyTV)).setText(getStr(visit.district + "/" + visit.city));
    }


    /**
     * Shows a non-cancelable spinner, derives the output path, rebuilds the command and deletes
     * any earlier output. It then runs the compressor: on success the compressed file is uploaded,
     * on failure the fileError message is shown.
     */
    private void compressVideo(File file) {
        MaterialDialog dialog=new MaterialDialog.Builder(mActivity)
                .content(R.string.videoControlling)
                .progress(true,0)
                .cancelable(false)
                .show();

        // Removes ".mp4" and appends "2.mp4", so "/x/clip.mp4" becomes "/x/clip2.mp4" and the
        // input file is not overwritten.
        currentOutputVideoPath=file.getPath().replace(".mp4","").concat("2.mp4");

        // Depends on currentInputVideoPath having been set by onVideoPicked first; the output is
        // scaled to 480x320.
        cmd = "-y -i " + currentInputVideoPath + " -strict -2 -vcodec libx264 -preset ultrafast" +
                " -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 480x320 -aspect 16:9 " + currentOutputVideoPath;

        File outputFile=new File(currentOutputVideoPath);
        // Removes output left by an earlier run at the same path, so the size log and the upload
        // see only this run's result.
        if (outputFile.exists())
        {
            outputFile.delete();
        }

        // The callbacks dismiss the local spinner themselves; progress lines are only logged.
        mCompressor.execCommand(cmd, new CompressListener() {
            @Override
            public void onExecSuccess(String message) {
                dialog.dismiss();
                Log.i(TAG, "success " + message);

                Log.e(TAG, "compressed size:" + Utils.getFileSizeMB(currentOutputVideoPath));

                // Uploads the compressed copy, not the picked original.
                callUploadVideoService(new File(currentOutputVideoPath));
            }

            @Override
            public void onExecFail(String message) {
                dialog.dismiss();
                Log.e(TAG, "fail " + message);
                message(R.string.fileError);
            }

            @Override
            public void onExecProgress(String message) {
                Log.e(TAG, "progress " + message);
            }
        });
    }


    /**
     * Copies the whole source into destFile through file channels; a missing source returns
     * without creating anything, and FileOutputStream creates or truncates the destination.
     */
    private void copyFile(File sourceFile, File destFile) throws IOException
    {
        if (!sourceFile.exists()) {
            return;
        }
        FileChannel source = null;
        FileChannel destination = null;

        source = new FileInputStream(sourceFile).getChannel();
        destination = new FileOutputStream(destFile).getChannel();
        if (destination != null && source != null) {
            // Transfers from position 0 for source.size() bytes, which is the whole file.
            destination.transferFrom(source, 0, source.size());
        }
        if (source != null) {
            source.close();
        }
        if (destination != null) {
            destination.close();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audioView:
                audioClicked();
                break;
            case R.id.coordinatesView:
                coordinatesClicked();
                break;
            case R.id.finishCard:
                finishVisitClicked();
                break;
            case R.id.formInfoView:
                formInfoClicked();
                break;
            case R.id.otherImagesView:
                otherImagesClicked();
                break;
            case R.id.questionFormView:
                formLinkClicked();
                break;
            case R.id.receiptView:
                receiptClicked();
                break;
            case R.id.scenarioView:
                scenarioClicked();
                break;
            case R.id.slipView:
                slipClicked();
                break;
            case R.id.startCard:
                StartVisiting();
                break;
            case R.id.videoInfoView:
                videoInfoClicked();
                break;
            case R.id.videoView:
                videoClicked();
                break;
            case R.id.viewSentDocuments:
                sentDocumentsClicked();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        callLoginService();
        // Clears the flag set when the finish page was opened, once the user is back here.
        if (isFinishClicked) {
            isFinishClicked = false;
        }

        visit = (VisitModel) mArgs.getSerializable("VISIT");
        initViews();
    }

    /**
     * Entry 0 records in AudioPreviewActivity with type 700, entry 1 opens the system chooser for
     * an audio file, and entry 2 lists audio already sent.
     */
    private void audioClicked() {

        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                .title(R.string.audioSending)
                .customView(R.layout.dialog_visit_items, true)
                .build();

        ListItem item1 = new ListItem();
        item1.name = getString(R.string.record);
        item1.imageId = R.drawable.ic_mic_black;

        ListItem item2 = new ListItem();
        item2.name = getString(R.string.sendAudioFile);
        item2.imageId = R.drawable.ic_document;

        ListItem item3 = new ListItem();
        item3.name = getString(R.string.sent);
        item3.imageId = R.drawable.ic_document;

        ArrayList<ListItem> list = new ArrayList<>();
        list.add(item1);
        list.add(item2);
        list.add(item3);

        RecyclerView recycler = (RecyclerView) dialog.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // selectedPos is the row index in list, so the cases follow the order the items were
        // added; the dialog is closed before acting.
        recycler.setAdapter(new TmListAdapter(selectedPos -> {
            dialog.dismiss();
            switch (selectedPos) {
                case 0:

                    callAudioPreviewActivity("http://www.fieldvisits.example/GM_Services/app/Upload_ses.php",700);
                    break;
                case 1:
                    Intent intent = new Intent();
                    intent.setType("audio/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    // The chosen file comes back to onActivityResult under REQ_PICK_AUDIO, which
                    // starts callUploadAudioService.
                    startActivityForResult(Intent.createChooser(intent, "Select Audio "), REQ_PICK_AUDIO);
                    break;
                case 2:
                    callSentItemsFragment(700);
                    break;
            }
        }, list, mInflater, mContext));
        dialog.show();
    }

    /**
     * Entry 0 records in VideoPreviewActivity with type 400, entry 1 picks a video through
     * ContentManager, and entry 2 lists sent videos.
     */
    private void videoClicked() {
        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                .title(R.string.videoSending)
                .customView(R.layout.dialog_visit_items, true)
                .build();

        ListItem item1 = new ListItem();
        item1.name = getString(R.string.captureVideo);
        item1.imageId = R.drawable.ic_cam_record;

        ListItem item2 = new ListItem();
        item2.name = getString(R.string.pickFromGallery);
        item2.imageId = R.drawable.ic_menu_gallery;

        ListItem item3 = new ListItem();
        item3.name = getString(R.string.sent);
        item3.imageId = R.drawable.ic_document;

        ArrayList<ListItem> list = new ArrayList<>();
        list.add(item1);
        list.add(item2);
        list.add(item3);

        RecyclerView recycler = (RecyclerView) dialog.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(new TmListAdapter(selectedPos -> {
            dialog.dismiss();
            switch (selectedPos) {
                case 1:
                    // Set before the pick because the result arrives later through onContentLoaded
                    // and onVideoPicked.
                    fileType = 400;
                    uploadURL = "http://www.fieldvisits.example/GM_Services/app/Upload_video.php";
                    contentManager.pickContent(ContentManager.Content.VIDEO);

                    break;
                case 0:
                    callVideoPreviewActivity("http://www.fieldvisits.example/GM_Services/app/Upload_video.php",400);

                    break;
                case 2:
                    callSentItemsFragment(400);
                    break;
            }
        }, list, mInflater, mContext));
        dialog.show();

    }

    /**
     * Entry 0 captures in PictureActivity with type 100, entry 1 picks from storage, and entry 2
     * lists slips already sent.
     */
    private void slipClicked() {
        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                .title(R.string.slipDetails)
                .customView(R.layout.dialog_visit_items, true)
                .build();

        ListItem item1 = new ListItem();
        item1.name = getString(R.string.capturePhoto);
        item1.imageId = R.drawable.ic_photo_black;

        ListItem item2 = new ListItem();
        item2.name = getString(R.string.pickFromGallery);
        item2.imageId = R.drawable.ic_menu_gallery;


        ListItem item3 = new ListItem();
        item3.name = getString(R.string.sent);
        item3.imageId = R.drawable.ic_document;

        ArrayList<ListItem> list = new ArrayList<>();
        list.add(item1);
        list.add(item2);
        list.add(item3);

        RecyclerView recycler = (RecyclerView) dialog.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(new TmListAdapter(selectedPos -> {
            dialog.dismiss();
            switch (selectedPos) {
                case 0:
                    callPictureActivitiy("http://www.fieldvisits.example/GM_Services/app/Upload_resim_slip.php",100);
                    break;
                case 1:
                    // fileType and uploadURL must be set before the picker opens, because
                    // onActivityResult, onImagePicked and uploadImageFile read them once the user
                    // returns.
                    fileType = 100;
                    uploadURL = "http://www.fieldvisits.example/GM_Services/app/Upload_resim_slip.php";

                    pickImageFromGallery();

                    break;
                case 2:
                    callSentItemsFragment(100);
                    break;
            }
        }, list, mInflater, mContext));
        dialog.show();
    }

    /**
     * Opens the document picker for openable images; the result returns as a content Uri under
     * REQ_PICK_IMAGE.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        //Mime Type sample: image/jpeg  image/png, image/* etc.
        intent.setType("image/*");
        startActivityForResult(intent, REQ_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        contentManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQ_PICK_AUDIO && resultCode==Activity.RESULT_OK && data != null)
            callUploadAudioService(data.getData());
        if (requestCode==REQ_PICK_IMAGE && resultCode==Activity.RESULT_OK)
        {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        InputStream inputStream = getContentResolver().openInputStream(uri);
                        // The copy goes into a fixed file inside a subfolder of the public DCIM
                        // directory; mkdirs creates the folder on first use.
                        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        File folder = new File(root,"Northwind");
                        if (!folder.exists())
                            folder.mkdirs();
                        // Fixed name, so each pick overwrites the previous copy.
                        File f = new File(folder, "galery.jpg");
                        OutputStream outputStream = new FileOutputStream(f);
                        /*
                         * Simple read/write to open/create the file
                         */
                        byte[] buffer = new byte[1024];
                        int length;
                        // read returns -1 at the end of the stream, which ends the loop; each pass
                        // writes only the bytes actually read, at most 1024.
                        while ((length = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, length);
                        }

                        outputStream.flush();
                        outputStream.close();
                        inputStream.close();

                        Toast.makeText(getContext(),"Resim başarıyla kaydedildi",Toast.LENGTH_SHORT).show();
                        onImagePicked(Uri.fromFile(f));

                    } catch (IOException ex) {
                        // On a read or write failure only a toast is shown and nothing is
                        // uploaded.
                        ex.printStackTrace();
                        Toast.makeText(getContext(),"Hata oluştu",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Entry 0 captures with type 200, entry 1 picks through ContentManager, so the result arrives
     * via onContentLoaded, and entry 2 lists receipts already sent.
     */
    private void receiptClicked() {


        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                .title(R.string.receiptDetails)
                .customView(R.layout.dialog_visit_items, true)
                .build();

        ListItem item1 = new ListItem();
        item1.name = getString(R.string.capturePhoto);
        item1.imageId = R.drawable.ic_photo_black;

        ListItem item2 = new ListItem();
        item2.name = getString(R.string.pickFromGallery);
        item2.imageId = R.drawable.ic_menu_gallery;


        ListItem item3 = new ListItem();
        item3.name = getString(R.string.sent);
        item3.imageId = R.drawable.ic_document;

        ArrayList<ListItem> list = new ArrayList<>();
        list.add(item1);
        list.add(item2);
        list.add(item3);

        RecyclerView recycler = (RecyclerView) dialog.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(new TmListAdapter(selectedPos -> {
            dialog.dismiss();
            switch (selectedPos) {
                case 0:
                    callPictureActivitiy("http://www.fieldvisits.example/GM_Services/app/Upload_resim_fis.php",200);
                    break;
                case 1:
                    fileType = 200;
                    uploadURL = "http://www.fieldvisits.example/GM_Services/app/Upload_resim_fis.php";
                    contentManager.pickContent(ContentManager.Content.IMAGE);
                    break;
                case 2:
                    callSentItemsFragment(200);
                    break;
            }
        }, list, mInflater, mContext));
        dialog.show();


    }

    /**
     * Entry 0 captures with type 300, entry 1 opens GalleryActivity for up to five captured and
     * five picked images, and entry 2 lists other images already sent.
     */
    private void otherImagesClicked() {

        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                .title(R.string.otherImages)
                .customView(R.layout.dialog_visit_items, true)
                .build();

        ListItem item1 = new ListItem();
        item1.name = getString(R.string.capturePhoto);
        item1.imageId = R.drawable.ic_photo_black;

        ListItem item2 = new ListItem();
        item2.name = getString(R.string.pickFromGallery);
        item2.imageId = R.drawable.ic_menu_gallery;


        ListItem item3 = new ListItem();
        item3.name = getString(R.string.sent);
        item3.imageId = R.drawable.ic_document;

        ArrayList<ListItem> list = new ArrayList<>();
        list.add(item1);
        list.add(item2);
        list.add(item3);

        RecyclerView recycler = (RecyclerView) dialog.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(new TmListAdapter(selectedPos -> {
            dialog.dismiss();
            switch (selectedPos) {
                case 0:
                    callPictureActivitiy("http://www.fieldvisits.example/GM_Services/app/Upload_resim_diger.php",300);
                    break;
                case 1:

                    // Only fileType is set here; the upload URL travels to GalleryActivity inside
                    // the bundle.
                    fileType = 300;

                    Intent intent = new Intent(mActivity, GalleryActivity.class);
                    args = new Bundle();
                    Params params = new Params();
                    params.setCaptureLimit(5);
                    params.setPickerLimit(5);
                    args.putString("REF_NO", visit.refNo);
                    args.putString("COORDINATES", "");
                    args.putString("UPLOAD_URL", "http://www.fieldvisits.example/GM_Services/app/Upload_resim_diger.php");
                    intent.putExtra("PARAMS", params);
                    intent.putExtras(args);
                    // Request code 3 has no branch in onActivityResult, so nothing here reacts
                    // when GalleryActivity returns.
                    startActivityForResult(intent, 3);

                    break;
                case 2:
                    callSentItemsFragment(300);
                    break;
            }
        }, list, mInflater, mContext));
        dialog.show();
    }

    /**
     * Replaces the batch and checks from the first position.
     */
    private void onImagesSelected(ArrayList<Image> images) {
        updatingImages = images;
        callNextImage(0);
    }

    /**
     * Once index runs past the batch, the batch is cleared and the progress dialog's OK button is
     * shown so the user can close it. dialogUpdatingImages must already exist when this happens.
     */
    private void callNextImage(int index) {
        if (updatingImages.size() <= index) {
            updatingImages.clear();

            dialogUpdatingImages.getCustomView().findViewById(R.id.textViewOk).setVisibility(View.VISIBLE);
        }
    }

    private void coordinatesClicked() {

        if (!getStr(visit.coordinates).isEmpty()) {


            Uri gmmIntentUri = Uri.parse("geo:" + visit.coordinates + "?q=('" + visit.shortName +
                    "')@" + visit.coordinates);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            if (mapIntent.resolveActivity(mContext.getPackageManager()) != null) {
                startActivity(mapIntent);
            } else {
                message(R.string.cantFindMapApp);
            }
        } else {
            message(R.string.noCoordinates);
        }
    }

    /**
     * Reports "egitim_video" to the server before trying to open the video, so the report is sent
     * even when no app can play it. The intent is limited to one video package.
     */
    private void videoInfoClicked() {

        if (!getStr(visit.videoStr).isEmpty()) {
            callSendVisitDetailService("egitim_video");

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.google.android.youtube");
            intent.setData(Uri.parse(visit.videoStr));
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                startActivity(intent);
            } else {
                message(R.string.cantFindVideoApp);
            }
        } else {
            message(R.string.cantFindVideoInfo);
        }
    }

    /**
     * Shows the scenario text on a pushed screen and reports "senaryo"; an empty or missing
     * scenario only shows a message.
     */
    private void scenarioClicked() {
        if (!getStr(visit.scenario).isEmpty()) {
            callFragmentText(visit.scenario);
            callSendVisitDetailService("senaryo");
        } else {
            message(R.string.cantFindScenarioInfo);
        }
    }

    /**
     * The title is always the scenario string, whatever text is passed in.
     */
    private void callFragmentText(String text) {
        FragmentText f = new FragmentText();
        Bundle args = new Bundle();
        args.putString("TEXT", text);
        args.putString("TITLE", getString(R.string.scenario));
        f.setArguments(args);
        addToPopStack(f);
    }

    /**
     * Pushes a web view screen for the given URL onto the back stack.
     */
    private void callFragmentWeb(String weburl) {
        FragmentWebView f = new FragmentWebView();
        Bundle args = new Bundle();
        args.putString("WEB_URL", weburl);
        f.setArguments(args);
        addToPopStack(f);
    }

    /**
     * Reports "soru_formu" and opens the form URL in PdfActivity under the WEB_URL key.
     */
    private void formInfoClicked() {
        if (!getStr(visit.form).isEmpty()) {
            callSendVisitDetailService("soru_formu");

            mActivity.startActivity(new Intent(mActivity,PdfActivity.class)
                .putExtra("WEB_URL",visit.form));
        } else {
            message(R.string.cantFindFormInfo);
        }
    }

    /**
     * Sets isFinishClicked before pushing the finish page; onResume clears it when the user
     * returns.
     */
    private void finishVisitClicked() {
        if (!getStr(visit.finishLink).isEmpty()) {
            isFinishClicked = true;
            callFragmentWeb(visit.finishLink);
        } else {
            message(R.string.cantFindFinishUrl);
        }
    }

    /**
     * Uses the same empty-value message as formInfoClicked.
     */
    private void formLinkClicked() {
        if (!getStr(visit.formLink).isEmpty()) {
            callFragmentWeb(visit.formLink);
        } else {
            message(R.string.cantFindFormInfo);
        }
    }

    /**
     * Asks the server for the files sent for this visit and lists them in a dialog. A null model
     * or null file list shows sentFilesError; an empty list still opens an empty dialog, and a
     * transport error shows serviceError.
     */
    private void sentDocumentsClicked() {

        Service.service.getVisitSendDocuments(mApp.getCredits().gmNo, mApp.getCredits().pass, visit.refNo, new BaseCallBack<SentDocumentsResponse>() {
            @Override
            public void onSuccess(Response response, SentDocumentsResponse responseModel) {
                if (responseModel != null && responseModel.files != null) {

                    MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                            .title(R.string.sentDocuments)
                            .customView(R.layout.dialog_visit_sent_documents, true)
                            .positiveText(R.string.ok)
                            .build();

                    RecyclerView recycler = (RecyclerView) dialog.findViewById(R.id.recycler);
                    recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    recycler.setAdapter(new SentItemsAdapter(responseModel.files));
                    dialog.show();

                } else {
                    message(R.string.sentFilesError);
                }

            }

            @Override
            public void onTmError(WaspError error) {
                message(R.string.serviceError);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mFusedLocationClient != null) {
            try {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like StartVisiting, but it also shows a loading dialog and waits at most 10000 ms for a fix.
     * If none arrives, updates are removed and the picture activity opens with empty coordinates.
     * A fix that comes first sets isLocationReceived, so the timer then only dismisses the dialog.
     */
    private void startVisitClicked() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean passive_enabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);

        Log.e(TAG, "gpsEnabled=" + gps_enabled);
        Log.e(TAG, "networkEnabled=" + network_enabled);
        Log.e(TAG, "passiveEnabled=" + passive_enabled);

        // Needs the GPS or the network provider; the passive provider is only logged.
        if (!gps_enabled && !network_enabled) {
            askOpenLocationSettings();
        } else {
            isLocationReceived = false;
            showLoadingDialog(R.string.readyVisitInfo);
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity);
            mFusedLocationClient.requestLocationUpdates(getLocationRequest(), mLocationCallback,
                    null /* Looper */);
            // Handler() binds to the looper of the current thread, which is the main thread for a
            // click.
            new Handler().postDelayed(() -> {
                dismissDialog();
                if (!isLocationReceived) {
                    mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                    isLocationReceived = true;
                    Log.e(TAG, "cant find on handler");
                    callPictureActivitiy("");
                }
            }, 10000);
        }

    }

    /**
     * Used by the start card. It checks the providers and requests updates; the picture activity
     * opens only when mLocationCallback receives a fix, with no timeout and no loading dialog.
     */
    private void StartVisiting() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean passive_enabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);

        Log.e(TAG, "gpsEnabled=" + gps_enabled);
        Log.e(TAG, "networkEnabled=" + network_enabled);
        Log.e(TAG, "passiveEnabled=" + passive_enabled);

        if (!gps_enabled && !network_enabled) {
            askOpenLocationSettings();
        } else {
            isLocationReceived = false;
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity);
            // A null Looper delivers callbacks on the calling thread's looper.
            mFusedLocationClient.requestLocationUpdates(getLocationRequest(), mLocationCallback,
                    null /* Looper */);
        }

    }

    /**
     * Uses only the first result: it marks the fix as received, dismisses the loading dialog and
     * removes itself before formatting "lat,lon", for example latitude 41.01 and longitude 28.97
     * give "41.01,28.97". A result with no last location yields an empty string; either way the
     * picture activity opens with type 500.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            isLocationReceived = true;
            dismissDialog();
            mFusedLocationClient.removeLocationUpdates(this);
            String coordinates;
            if (locationResult.getLastLocation() != null) {
                coordinates = locationResult.getLastLocation().getLatitude() + "," +
                        locationResult.getLastLocation().getLongitude();
            } else {
                coordinates = "";
            }
            callPictureActivitiy(coordinates);
        }
    };

    /**
     * Asks for a 45-second interval, accepts updates as often as every 5 seconds, and uses
     * balanced power accuracy; the callback unregisters after the first update, so only that first
     * update is used.
     */
    private LocationRequest getLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(45000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        return locationRequest;
    }

    @Override
    public void onStartContentLoading() {

    }

    @Override
    public void onContentLoaded(Uri uri, String mimeType) {
        Log.e(TAG, "onLoadContent,type:" + mimeType);

        if (mimeType.trim().toLowerCase().startsWith("image")) {
            onImagePicked(uri);
        } else if (mimeType.trim().toLowerCase().startsWith("video")) {
            onVideoPicked(uri);
        }
    }

    /**
     * Posts the video as the "file" part with credentials and the reference number to a fixed URL,
     * whatever uploadURL holds. The JSON reply is read into BaseResponseModel: isError false shows
     * the uploaded dialog, whose positive button finishes the host activity. Any other reply, a
     * parse exception or a null body shows the failure dialog.
     */
    private void callUploadVideoService(File videoFile) {
        String gmNo = mApp.getCredits().gmNo;
        String pass = mApp.getCredits().pass;
        String refNo = visit.refNo;
        AndroidNetworking.upload("http://www.fieldvisits.example/GM_Services/app/Upload_video.php")
                .addMultipartFile("file", videoFile)
                .addMultipartParameter("gmno", gmNo)
                .addMultipartParameter("pass", pass)
                .addMultipartParameter("refno", refNo)
                .setTag("northwind")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jo) {
                        dismissDialog();
                        if (jo != null) {
                            Log.e(TAG, "onSucc" + jo.toString());
                            try {
                                BaseResponseModel baseResponse = new Gson().fromJson(jo.toString(), BaseResponseModel.class);
                                if (baseResponse != null && !baseResponse.isError) {

                                    new MaterialDialog.Builder(mActivity)
                                            .title(R.string.app_name)
                                            .customView(R.layout.dialog_image_uploaded, true)
                                            .cancelable(true)
                                            .onPositive((dialog, which) -> mActivity.finish())
                                            .show();
                                } else {
                                    new MaterialDialog.Builder(mActivity)
                                            .title(R.string.app_name)
                                            .customView(R.layout.dialog_image_failure, true)
                                            .cancelable(true)
                                            .show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                new MaterialDialog.Builder(mActivity)
                                        .title(R.string.app_name)
                                        .customView(R.layout.dialog_image_failure, true)
                                        .cancelable(true)
                                        .show();
                            }
                        } else {
                            new MaterialDialog.Builder(mActivity)
                                    .title(R.string.app_name)
                                    .customView(R.layout.dialog_image_failure, true)
                                    .cancelable(true)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(ANError e) {
                        Log.e(TAG, "onError" + e.getMessage());
                        dismissDialog();
                        message(R.string.cantUploadFile);
                    }
                });
    }

    private void saveFileHistory(File file, int type) {
        // Utils.getFileSize gives the value that is stored with the " mb" suffix, together with
        // the reference number and type; showFileHistory later queries these rows by the same two
        // keys.
        long mbSize = Utils.getFileSize(file.getPath());

        Log.e(TAG, "file written:" + mbSize);

        FileHistory.save(visit.refNo, type, file, mbSize + " mb");
    }

    /**
     * Shows a loading dialog, resolves the picked Uri to a file path and uploads it with its file
     * name. If the reply parses with isError false, a FileHistory row with type 700 is saved and
     * success is shown; otherwise cantUploadFile is shown.
     */
    private void callUploadAudioService(Uri uri) {

        showLoadingDialog(R.string.audioUploading);

        File audioFile = new File(getRealPathFromURI(uri));

        Log.e(TAG, "name:" + audioFile.getName());
        Log.e(TAG, "file length:" + Utils.getFileSizeMB(audioFile.getPath()));

        AndroidNetworking.upload("http://www.fieldvisits.example/GM_Services/app/Upload_ses.php")
                .addMultipartFile("file", audioFile)
                .addMultipartParameter("gmno", mApp.getCredits().gmNo)
                .addMultipartParameter("pass", mApp.getCredits().pass)
                .addMultipartParameter("refno", visit.refNo)
                .addMultipartParameter("filename", audioFile.getName())
                .setPriority(Priority.HIGH).build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jo) {
                        dismissDialog();
                        Log.e(TAG, "onSucc" + jo.toString());

                        BaseResponseModel baseResponse = new Gson().fromJson(jo.toString(), BaseResponseModel.class);
                        if (baseResponse != null && !baseResponse.isError) {

                            saveFileHistory(audioFile, 700);

                            message(R.string.fileUploadSucceed);
                        } else {
                            message(R.string.cantUploadFile);
                        }


                    }

                    @Override
                    public void onError(ANError e) {
                        dismissDialog();
                        Log.e(TAG, "onError" + e.getMessage());
                        message(R.string.cantUploadFile);
                    }
                });
    }

    /**
     * Runs CursorLoader.loadInBackground on the calling thread and reads the MediaStore DATA
     * column of the first row. getColumnIndexOrThrow throws IllegalArgumentException if the
     * provider has no such column.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(mContext, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Logs in with the stored credentials, the push token kept under "INSTANCE_ID", and device and
     * app details. A successful login replaces the app's visit list with the server's list, or
     * empties it if none came back, then checks the current visit. Errors are ignored, so the list
     * stays unchanged.
     */
    private void callLoginService() {
        final Credits credits = mApp.getCredits();
        String imeiStr = Utils.getImei(mContext);

        String gcmToken = getStr(mApp.getPrefs().getStringValue("INSTANCE_ID"));
        Log.e(TAG, "gcmToken length=" + gcmToken.length());

        Service.service.login(credits.gmNo, credits.pass, gcmToken, getStr(Utils.getDeviceId(mContext)),
                "Android", getStr(Utils.getOsVersion()), imeiStr, Utils.getAppVersionName(mContext),
                new BaseCallBack<LoginResponse>() {
                    @Override
                    public void onSuccess(Response response, LoginResponse loginResponse) {
                        if (loginResponse != null && loginResponse.isLogin) {
                            if (loginResponse.visits != null) {
                                mApp.visits = loginResponse.visits;
                            } else {
                                mApp.visits.clear();
                            }
                            checkVisits();
                        }
                    }

                    @Override
                    public void onTmError(WaspError error) {
                    }
                });
    }

    private void checkVisits() {
        // contains relies on VisitModel.equals; if the refreshed list no longer has this visit,
        // the screen is popped.
        if (!mApp.visits.contains(visit)) {
            mActivity.popBack();
        }

    }

    /**
     * Tells the server which part of the visit the user opened; both callbacks are empty, so
     * failures go unnoticed.
     */
    private void callSendVisitDetailService(String detail) {
        Service.service.sendVisitDetail(mApp.getCredits().gmNo, mApp.getCredits().pass, visit.refNo,
                detail, new BaseCallBack<BaseResponseModel>() {
                    @Override
                    public void onSuccess(Response response, BaseResponseModel responseModel) {
                    }

                    @Override
                    public void onTmError(WaspError error) {
                    }
                });

    }

    /**
     * Batch mode marks the row at index as loading, building the progress dialog first when index
     * is 0, then posts the file as "resim"+index. Success and failure both update the row and move
     * on to index+1. Single mode posts once and shows a result dialog. A null file shows
     * fileError; in batch mode the message carries the 1-based position, so index 2 reads "3.
     * ...", and the batch goes on.
     */
    private void uploadImageFile(File imageFile, int index, boolean isMultiple) {
        Log.e(TAG, "URL=" + uploadURL);
        String gmNo = mApp.getCredits().gmNo;
        String pass = mApp.getCredits().pass;
        if (imageFile != null) {
            if (isMultiple) {

                if (index == 0) {
                    dialogUpdatingImages = new MaterialDialog.Builder(mActivity)
                            .customView(R.layout.item_load_parent, true)
                            .cancelable(false)
                            .build();

                    dialogUpdatingImages.getCustomView().findViewById(R.id.textViewOk).setOnClickListener(view -> {
                        dialogUpdatingImages.dismiss();
                    });

                    // Creates one result view for each queued image and marks only the first as
                    // loading, because the upload starts at index 0.
                    for (Image image : updatingImages) {
                        ViewGroup parentView = (ViewGroup) dialogUpdatingImages.getCustomView().findViewById(R.id.parentView);
                        ViewItemResult viewItemResult = new ViewItemResult(getContext());
                        if (updatingImages.indexOf(image) == 0)
                            viewItemResult.setLoading(LoadType.LOADING);
                    }

                    dialogUpdatingImages.show();
                } else {
                    // Later images find their row by index, so rows must stay in the same order as
                    // updatingImages.
                    ViewGroup parentView = (ViewGroup) dialogUpdatingImages.getCustomView().findViewById(R.id.parentView);
                    ViewItemResult viewItemResult = (ViewItemResult) parentView.getChildAt(index);
                    viewItemResult.setLoading(LoadType.LOADING);
                }


                AndroidNetworking.upload(uploadURL)
                        .addMultipartFile("resim" + index, imageFile)
                        .addMultipartParameter("gmno", gmNo)
                        .addMultipartParameter("pass", pass)
                        .addMultipartParameter("refno", visit.refNo)
                        .addMultipartParameter("koordinat", visit.coordinates)
                        .setTag("northwind")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {

                                saveFileHistory(imageFile, fileType);

                                if (isMultiple) {

                                    ViewGroup parentView = (ViewGroup) dialogUpdatingImages.getCustomView().findViewById(R.id.parentView);
                                    ViewItemResult viewItemResult = (ViewItemResult) parentView.getChildAt(index);
                                    viewItemResult.setLoading(LoadType.SUCCEED);

                                    // Continuing in both success and error callbacks means one
                                    // failure does not stop the rest of the batch.
                                    callNextImage(index + 1);

                                } else {
                                    message(R.string.imageUploaded);
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // Dismisses the base loading dialog; the batch dialog stays open
                                // so each row's result remains visible.
                                dismissDialog();

                                if (isMultiple) {
                                    ViewGroup parentView = (ViewGroup) dialogUpdatingImages.getCustomView().findViewById(R.id.parentView);
                                    ViewItemResult viewItemResult = (ViewItemResult) parentView.getChildAt(index);
                                    viewItemResult.setLoading(LoadType.ERROR);
                                    callNextImage(index + 1);
                                } else {
                                    message(R.string.imageUploadError);
                                }
                            }
                        });
            } else {


// Chooses the part name: this branch posts the file as "resim"+index, and single-mode callers pass
// index 1, so the part is "resim1". The else branch posts it as "file"; both read the JSON reply
// the same way.
if (uploadURL == "http://www.fieldvisits.example/GM_Services/app/Upload_resim_diger.php")
{




    AndroidNetworking.upload(uploadURL)
            .addMultipartFile("resim" + index, imageFile)
            .addMultipartParameter("gmno", gmNo)
            .addMultipartParameter("pass", pass)
            .addMultipartParameter("refno", visit.refNo)
            .addMultipartParameter("koordinat", visit.coordinates)
            .setTag("northwind")
            .setPriority(Priority.HIGH)
            .build()
            .getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject jo) {
                    // The base loading dialog is dismissed first so the result dialog is not shown
                    // under it.
                    dismissDialog();
                    if (jo != null) {
                        try {
                            BaseResponseModel baseResponse = new Gson().fromJson(jo.toString(), BaseResponseModel.class);
                            if (baseResponse != null && !baseResponse.isError) {

                                // Positive on the success dialog finishes the host activity, which
                                // leaves the visit screen.
                                new MaterialDialog.Builder(mActivity)
                                        .title(R.string.app_name)
                                        .customView(R.layout.dialog_image_uploaded, true)
                                        .cancelable(true)
                                        .onPositive((dialog, which) -> mActivity.finish())
                                        .show();


                            } else {
                                new MaterialDialog.Builder(mActivity)
                                        .title(R.string.app_name)
                                        .customView(R.layout.dialog_image_failure, true)
                                        .cancelable(true)
                                        .show();

                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            new MaterialDialog.Builder(mActivity)
                                    .title(R.string.app_name)
                                    .customView(R.layout.dialog_image_failure, true)
                                    .cancelable(true)
                                    .show();
                        }

                    } else {
                        new MaterialDialog.Builder(mActivity)
                                .title(R.string.app_name)
                                .customView(R.layout.dialog_image_failure, true)
                                .cancelable(true)
                                .show();
                    }

                }

                @Override
                public void onError(ANError error) {
                    // Logs the server's error body before showing the failure dialog.
                    Log.e(TAG, "uploadERROR=" + error.getErrorBody());
                    dismissDialog();
                    new MaterialDialog.Builder(mActivity)
                            .title(R.string.app_name)
                            .customView(R.layout.dialog_image_failure, true)
                            .cancelable(true)
                            .show();
                }
            });



}
        else
{




                    // Used by the slip and receipt pickers, which set uploadURL to their own
                    // endpoints.
                    AndroidNetworking.upload(uploadURL)
                        .addMultipartFile("file", imageFile)
                        .addMultipartParameter("gmno", gmNo)
                        .addMultipartParameter("pass", pass)
                        .addMultipartParameter("refno", visit.refNo)
                            .addMultipartParameter("koordinat", visit.coordinates)
                        .setTag("northwind")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject jo) {
                            dismissDialog();
                            if (jo != null) {
                                try {
                                    BaseResponseModel baseResponse = new Gson().fromJson(jo.toString(), BaseResponseModel.class);
                                    if (baseResponse != null && !baseResponse.isError) {

                                        new MaterialDialog.Builder(mActivity)
                                                .title(R.string.app_name)
                                                .customView(R.layout.dialog_image_uploaded, true)
                                                .cancelable(true)
                                                .onPositive((dialog, which) -> mActivity.finish())
                                                .show();


                                    } else {
                                        new MaterialDialog.Builder(mActivity)
                                                .title(R.string.app_name)
                                                .customView(R.layout.dialog_image_failure, true)
                                                .cancelable(true)
                                                .show();

                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    new MaterialDialog.Builder(mActivity)
                                            .title(R.string.app_name)
                                            .customView(R.layout.dialog_image_failure, true)
                                            .cancelable(true)
                                            .show();
                                }

                            } else {
                                new MaterialDialog.Builder(mActivity)
                                        .title(R.string.app_name)
                                        .customView(R.layout.dialog_image_failure, true)
                                        .cancelable(true)
                                        .show();
                            }

                        }

                        @Override
                        public void onError(ANError error) {
                            Log.e(TAG, "uploadERROR=" + error.getErrorBody());
                            dismissDialog();
                            new MaterialDialog.Builder(mActivity)
                                    .title(R.string.app_name)
                                    .customView(R.layout.dialog_image_failure, true)
                                    .cancelable(true)
                                    .show();
                        }
                    });


        }

            }
        } else {

            // Reached when imageFile is null.
            dismissDialog();

            if (isMultiple) {
                message((index + 1) + ". " + getString(R.string.fileError));
                callNextImage(index + 1);
            } else {
                message(R.string.fileError);
            }

        }
    }

    private void onImagePicked(Uri uri) {
        String filePath = uri.toString().replace("file://", "");
        File file = new File(filePath);
        Log.e(TAG, "org size in kb:" + Utils.getFileSizeInKb(file));
        // For example, a 2500 KB photo is compressed with the third gear and a 1024 limit, while
        // an 800 KB photo is uploaded as is.
        if (Utils.getFileSizeInKb(file) > 1024) {

            Luban.compress(mActivity, file)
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
                            uploadImageFile(file, 1, false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // If compression fails, fileError is shown and nothing is uploaded.
                            message(R.string.fileError);
                            Log.e(TAG, "on error copmress image");
                        }
                    });

        } else {
            Log.e(TAG, "uploading directly");
            uploadImageFile(file, 1, false);
        }
    }

    /**
     * Opens the sent-items screen filtered by type code and reference number; the codes match
     * those used by the capture and upload paths.
     */
    private void callSentItemsFragment(int type) {
        FragmentSentImages f = new FragmentSentImages();
        Bundle args = new Bundle();
        args.putInt("IMAGE_TYPE", type);
        args.putString("REF_NO", visit.refNo);
        f.setArguments(args);
        addToPopStack(f);

    }

    /**
     * Reads this visit's FileHistory rows of the given type inside a Realm transaction and shows
     * their dates one per line, or a message when there are none. The Realm instance is closed
     * once the transaction returns.
     */
    private void showFileHistory(int type) {
        Realm db = Realm.getDefaultInstance();
        db.executeTransaction(realm -> {
            RealmResults<FileHistory> results = realm.where(FileHistory.class)
                    .beginGroup()
                    .equalTo("refNo", visit.refNo).and()
                    .equalTo("type", type)
                    .endGroup()
                    .findAll();
            if (results.isEmpty()) {
                message(R.string.noSentFileRecord);
            } else {
                StringBuilder builder = new StringBuilder();
                for (FileHistory item : results) {
                    builder.append(TimeUtils.getDDMMYYHHSSTime(item.date)).append("\n");
                }

                showInfoDialog(builder.toString());

            }
        });
        db.close();
    }

    /**
     * Goes through mContext for the resolver, which onActivityResult uses to open the picked
     * image.
     */
    private ContentResolver getContentResolver() {
        return mContext.getContentResolver();
    }

    /**
     * Offers to open the location settings screen; onActivityResult has no branch for
     * RC_OPEN_LOCATION_SETTINGS, so the user taps start again after returning.
     */
    private void askOpenLocationSettings() {
        new MaterialDialog.Builder(mActivity)
                .title(R.string.app_name)
                .content(R.string.enableLocationServices)
                .negativeText(R.string.cancel)
                .positiveText(R.string.goToSettings)
                .onPositive((dialog, which) -> startActivityForResult(
                        new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                        RC_OPEN_LOCATION_SETTINGS))
                .build()
                .show();
    }

    /**
     * Start-visit variant: fixed type 500, a fixed upload endpoint, and the coordinates from the
     * fix, or empty after a timeout. It starts through getActivity(), so no result returns to this
     * fragment.
     */
    private void callPictureActivitiy(String coordinate) {
        Intent intent = new Intent(getActivity(), PictureActivity.class);
        args = new Bundle();
        args.putString("REF_NO", visit.refNo);
        args.putString("COORDINATES", coordinate);
        args.putInt("IMAGE_TYPE", 500);
        args.putString("UPLOAD_URL", "http://www.fieldvisits.example/GM_Services/app/gm_burda_app.php");
        intent.putExtras(args);
        getActivity().startActivity(intent);
    }

    /**
     * Capture variant used by the slip, receipt and other-image dialogs: empty coordinates, with
     * the caller's type and upload URL.
     */
    private void callPictureActivitiy(String uploadUrl,int imageType){
        Intent intent = new Intent(getActivity(), PictureActivity.class);
        args = new Bundle();
        args.putString("REF_NO", visit.refNo);
        args.putString("COORDINATES", "");
        args.putInt("IMAGE_TYPE", imageType);
        args.putString("UPLOAD_URL", uploadUrl);
        intent.putExtras(args);
        getActivity().startActivity(intent);
    }

    /**
     * Same bundle keys as the picture launcher, so the preview activity reads the reference
     * number, type and upload URL the same way.
     */
    private void callVideoPreviewActivity(String uploadUrl,int imageType) {

        Intent intent = new Intent(getActivity(), VideoPreviewActivity.class);
        args = new Bundle();
        args.putString("REF_NO", visit.refNo);
        args.putString("COORDINATES", "");
        args.putInt("IMAGE_TYPE", imageType);
        args.putString("UPLOAD_URL", uploadUrl);
        intent.putExtras(args);
        getActivity().startActivity(intent);
    }

    /**
     * Audio counterpart with the same bundle layout; audioClicked passes type 700.
     */
    private void callAudioPreviewActivity(String uploadUrl,int imageType) {

        Intent intent = new Intent(getActivity(), AudioPreviewActivity.class);
        args = new Bundle();
        args.putString("REF_NO", visit.refNo);
        args.putString("COORDINATES", "");
        args.putInt("IMAGE_TYPE", imageType);
        args.putString("UPLOAD_URL", uploadUrl);
        intent.putExtras(args);
        getActivity().startActivity(intent);
    }

    /**
     * Stores the path so compressVideo can build its command, then decides on size:
     * Utils.getFileSize is the value saveFileHistory labels "mb", so a size of 8 uploads the
     * original, while 10 or more compresses it first.
     */
    private void onVideoPicked(Uri uri) {
        String filePath = uri.toString().replace("file://", "");
        File file = new File(filePath);

        currentInputVideoPath = file.getPath();

        Log.e(TAG, "original size:" + Utils.getFileSizeMB(currentInputVideoPath));

        if (Utils.getFileSize(currentInputVideoPath) < 10) {
            callUploadVideoService(file);
        } else {
            compressVideo(file);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        contentManager.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Storage read and write plus coarse and fine location, all requested together under
     * RC_STORAGE.
     */
    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == RC_STORAGE) {
            for (String item : this.perms) {
                if (!perms.contains(item)) {
                    // the missing ones reach onPermissionsDenied, which asks again
                    return;
                }
            }
            message(R.string.permissionsGranted);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        message(R.string.cantGetPermissions);
        if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            askPermissions();
    }

    @Override
    public void onCanceled() {

    }

    private void checkPermissions() {
        // Requests only when at least one of the four permissions is missing.
        if (!EasyPermissions.hasPermissions(mContext, perms)) {
            askPermissions();
        }
    }

    void askPermissions() {
        // The rationale text is shown by EasyPermissions before the system prompt.
        EasyPermissions.requestPermissions(this, "İzinleri açmanız gerekmektedir:", RC_STORAGE,
                perms);
    }

    /**
     * ContentManager error callback; the message is not shown or logged.
     */
    @Override
    public void onError(String errorMessage) {

    }

    @Override
    protected void onBroadcastReceive(Intent intent) {

    }

    /**
     * Lists server file records in the sent-documents dialog, with an icon chosen by record type
     * and the record's date text as the label.
     */
    public class SentItemsAdapter extends RecyclerView.Adapter<SentItemViewHolder> {

        ArrayList<FileInfoModel> items;

        SentItemsAdapter(ArrayList<FileInfoModel> items) {
            this.items = items;
        }

        @Override
        public SentItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SentItemViewHolder(mInflater.inflate(R.layout.item_image_dialog, parent, false));
        }

        @Override
        public void onBindViewHolder(SentItemViewHolder holder, int position) {

            // Default icon for any type other than 1 to 5; for example type 7 shows the
            // microphone.
            int imageId = R.drawable.ic_mic_black;


            switch (items.get(position).type) {
                case 1:
                    imageId = R.drawable.ic_receipt;
                    break;
                case 2:
                    imageId = R.drawable.ic_slip;
                    break;
                case 3:
                    imageId = R.drawable.ic_document;
                    break;
                case 4:
                    imageId = R.drawable.ic_video_info;
                    break;
                case 5:
                    imageId = R.drawable.ic_cam_record;
                    break;
            }

            // Loads the drawable id through Glide into the row's image view.
            Glide.with(mContext).load(imageId).into(holder.imageView);

            holder.nameTv.setText(items.get(position).dateValue);


        }

        @Override
        public int getItemCount() {
            // Throws if the list passed in is null; sentDocumentsClicked passes only non-null
            // lists.
            return items.size();
        }
    }

    /**
     * Holds the label and icon views looked up once per inflated row.
     */
    public static class SentItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        ImageView imageView;

        SentItemViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.nameTV);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
