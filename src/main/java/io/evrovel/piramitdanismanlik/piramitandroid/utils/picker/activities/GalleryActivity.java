/*
 * Opens the system picker for several images once, copies each chosen image into the cache
 * directory, and uploads the copies one at a time as multipart POSTs. Each POST carries the
 * credentials from AppTM.getCredits(), the visit reference and the coordinates. Each upload's
 * callback starts the next, so only one upload runs at a time and the result rows settle in pick
 * order. A successful reply is recorded in FileHistory with the image type. After the last image,
 * the OK button is shown, and it closes the screen.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.utils.picker.activities;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.AppTM;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.models.LoadType;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.BaseResponseModel;
import io.evrovel.piramitdanismanlik.piramitandroid.service.FileHistory;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.TimeUtils;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.Utils;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.picker.utils.Params;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.views.ViewItemResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Picks up to the picker limit of images with the system picker and uploads them one after
 * another to UPLOAD_URL, one result row per image.
 */
public class GalleryActivity extends BaseActivity {

    /**
     * Tells the picker's answer apart from other results in onActivityResult.
     */
    static final int REQ_PICK = 1;
    String refNo;
    String uploadURL;
    String coordinates;
    int imageType;
    Params params;
    /**
     * Picked images in order; index i here matches row i in parentView and the index in the cache
     * file name.
     */
    ArrayList<Uri> uris = new ArrayList<>();
    ViewGroup parentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_load_parent);

        // PARAMS must be present, because onActivityResult calls params.getPickerLimit() without a
        // null check.
        params = (Params) getIntent().getSerializableExtra("PARAMS");
        refNo = getIntent().getExtras().getString("REF_NO", "");
        uploadURL = getIntent().getExtras().getString("UPLOAD_URL", "");
        coordinates = getIntent().getExtras().getString("COORDINATES", "");
        // the visit screen sends other images (300) here
        imageType = getIntent().getExtras().getInt("IMAGE_TYPE", 300);

        parentView = findViewById(R.id.parentView);
        findViewById(R.id.textViewOk).setOnClickListener(v -> finish());

        // The picker is launched only on first creation, so a recreated activity does not open it
        // a second time.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // With EXTRA_ALLOW_MULTIPLE, the picker can answer with a ClipData holding several
            // Uris instead of a single data Uri.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(intent, REQ_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_PICK) return;
        // Cancelling the picker, or an answer with no intent, closes the screen with nothing
        // uploaded.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        // Multi-select answers come as ClipData and single picks as getData; if both are absent,
        // uris stays empty and the OK button appears at once.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        while (uris.size() > params.getPickerLimit()) uris.remove(uris.size() - 1);
        // One row per kept image is added before any upload starts, so rows can be found by index.
        // For example, 5 picks with a picker limit of 3 keep the first 3 and add 3 rows; a limit
        // of 0 or less keeps none.
        for (int i = 0; i < uris.size(); i++) parentView.addView(new ViewItemResult(mActivity));
        // Starts the chain; every later call comes from the previous image's callback or failure
        // path.
        uploadNext(0);
    }

    private void uploadNext(int index) {
        // Past the last index, every row shows its final state, so the OK button is revealed.
        if (index >= uris.size()) {
            findViewById(R.id.textViewOk).setVisibility(View.VISIBLE);
            return;
        }
        ViewItemResult row = (ViewItemResult) parentView.getChildAt(index);
        row.setLoading(LoadType.LOADING);
        // The name is a yyyyMMdd_HHmmss timestamp plus _index.jpg, so images handled in the same
        // second still get different files; every copy gets .jpg whatever its real format.
        File file = new File(getCacheDir(), TimeUtils.getFullDateString() + "_" + index + ".jpg");
        try {
            // The content Uri is copied into a real file because the multipart upload takes a
            // File.
            InputStream in = getContentResolver().openInputStream(uris.get(index));
            FileOutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) out.write(buf, 0, len);
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A copy failure marks only this row as failed and moves on, so one unreadable image
            // does not stop the rest.
            row.setLoading(LoadType.ERROR);
            uploadNext(index + 1);
            return;
        }

        // The field names gmno, pass and refno match those used by the form calls in Service;
        // koordinat carries the COORDINATES extra unchanged.
        AndroidNetworking.upload(uploadURL)
                .addMultipartFile("file", file)
                .addMultipartParameter("gmno", AppTM.getCredits().gmNo)
                .addMultipartParameter("pass", AppTM.getCredits().pass)
                .addMultipartParameter("refno", refNo)
                .addMultipartParameter("koordinat", coordinates)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The JSON object is turned back into text and parsed as
                        // BaseResponseModel, so its isError flag decides the outcome.
                        BaseResponseModel resp = new Gson().fromJson(response.toString(), BaseResponseModel.class);
                        if (resp != null && !resp.isError) {
                            // Only a reply whose isError is false is recorded, with the cache
                            // file's Uri and a size text such as "1.25 MB"; failed uploads leave
                            // no history.
                            FileHistory.save(refNo, imageType, file, Utils.getFileSizeMB(file.getPath()));
                            row.setLoading(LoadType.SUCCEED);
                        } else {
                            row.setLoading(LoadType.ERROR);
                        }
                        // Called on both branches, so a rejected upload never stalls the chain.
                        uploadNext(index + 1);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e(TAG, "uploadERROR=" + anError.getErrorBody());
                        row.setLoading(LoadType.ERROR);
                        uploadNext(index + 1);
                    }
                });
    }
}
