/*
 * Drives the visit-details screen end to end under Robolectric and checks that each media job
 * reaches the server tagged with the visit's reference number: check-in photo, slip, receipt and
 * other images, video, audio and the form PDF. Each test opens the first listed visit through
 * openVisit, then taps a menu row through choose. It answers the activity or picker that the
 * screen starts, using bytes registered on the shadow content resolver, and waits for the success
 * dialog or toast. Assertions then read back the fields the server recorded for the named upload
 * script. openVisit must run first, because it sets control, which choose and every test look up
 * views in.
 */
package io.evrovel.piramitdanismanlik.piramitandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import io.evrovel.piramitdanismanlik.piramitandroid.activities.AudioPreviewActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.ControlActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.PdfActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.PictureActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.PicturePreviewActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.activities.VideoPreviewActivity;
import io.evrovel.piramitdanismanlik.piramitandroid.core.RecordingService;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentSentImages;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentVisitDetails;
import io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit.FragmentVisits;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.picker.activities.GalleryActivity;

public class VisitMediaJobsTest extends AppTestBase {

    /**
     * The reference number the tests expect the first visit in the list to carry; every upload
     * assertion compares the sent refno against it.
     */
    private static final String REF = "ZR-23118";
    /**
     * Set only by openVisitAskingForStorage, so it is null until a test opens a visit; choose and
     * the assertions find their views through it.
     */
    private ControlActivity control;

    /** The details of the first visit of the list, opened as a tap on it does. */
    private void openVisit() {
        // storage granted earlier: no permission request of the screen is left waiting for an answer
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting first and then taking the same path as the asking variant keeps the two ways of
        // opening identical except for the permission state.
        openVisitAskingForStorage();
    }

    /**
     * Leaves storage ungranted, so the details screen's request for it is still pending when a
     * test denies it.
     */
    private void openVisitAskingForStorage() {
        control = startControl();
        waitForFragment(control, FragmentVisits.class);
        RecyclerView list = control.findViewById(R.id.recycler);
        // Right after the fragment shows, the recycler may have no rows yet, and getChildAt(0)
        // would then give null; the tap waits for a first laid-out row.
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        waitForFragment(control, FragmentVisitDetails.class);
    }

    /** Taps a row of the choice dialog the given view opens. */
    private void choose(int viewId, int row) {
        control.findViewById(viewId).performClick();
        // getLatestDialog gives the dialog the click just opened, so choose only works for views
        // whose tap opens a dialog holding a recycler.
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // A row's view holder exists only once the recycler has laid it out, so waiting avoids a
        // null holder, most of all for the third row (index 2).
        waitUntil(() -> rows.findViewHolderForAdapterPosition(row) != null);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Answers the activity's latest request for a result. */
    private static void answer(Activity activity, String action, Intent data) {
        // The request is taken off the activity's shadow, so each request can be answered once;
        // calling answer with none pending fails on a null.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Checking the action first makes a wrong picker fail here, rather than later in a wait
        // for a dialog that never comes.
        assertEquals(action, asked.getAction());
        // Delivers RESULT_OK with the given data to the activity's result handling, as the picker
        // returning would.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, data);
    }

    /**
     * Registers the bytes under a made-up content URI on the shadow resolver, so the app's reads
     * of that URI get exactly these bytes. One ByteArrayInputStream is registered, so it yields
     * the bytes for one full read.
     */
    private static Uri content(String name, byte[] bytes) {
        Uri uri = Uri.parse("content://media.test/" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        return uri;
    }

    /**
     * A valid 16x16 black JPEG encoded by ImageIO, so code that decodes the picture gets a real
     * image rather than arbitrary bytes.
     */
    private static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /**
     * 2048 zero bytes in the app's files directory; used where only a path, a name and a small
     * size matter, such as the small camera video and the audio note.
     */
    private static File file(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), new byte[2048]);
        return file;
    }

    /** One second of noise that ffmpeg encodes losslessly: a video of about 18 MB. */
    private static File bigVideo() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "noise.mp4");
        // Needs an ffmpeg binary on the PATH and a readable /dev/urandom; without ffmpeg, start()
        // throws IOException and the test errors. -qp 0 makes libx264 lossless, and noise barely
        // compresses. The raw input is 640x480x1.5 = 460800 bytes a frame, or 11520000 bytes for
        // 25 frames, so the file stays large.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "rawvideo", "-pix_fmt", "yuv420p",
                "-s", "640x480", "-r", "25", "-t", "1", "-i", "/dev/urandom", "-c:v", "libx264", "-qp", "0",
                video.getPath()).inheritIO().start();
        // Exit code 0 is the only check that the encode worked; -v error with inheritIO puts just
        // ffmpeg's errors in the test output.
        assertEquals(0, ffmpeg.waitFor());
        // 10 * 1024 * 1024 = 10485760 bytes: a guard that the source really is big, since the
        // compression tests only compare the upload's size against it.
        assertTrue(video.length() >= 10 * 1024 * 1024);
        return video;
    }

    /** The size of the video the server got first, as its address serves it. */
    private long firstVideoSize() throws IOException {
        // The file field holds the uploaded part's file name; get(0) is the first Upload_video
        // request of the test.
        String name = server.received("Upload_video").get(0).get("file");
        // The bytes are fetched back from the stored address rather than taken from the request,
        // so the size is that of what the server kept. The 1- prefix addresses the first file
        // stored in the test.
        try (InputStream in = new URL("http://www.fieldvisits.example/uploads/1-" + name).openStream()) {
            return in.readAllBytes().length;
        }
    }

    @Test
    public void startVisitSendsCheckInPhotoWithLocation() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled on the shadow so that the app's location request can be served by the fix
        // simulated below.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        openVisit();
        control.findViewById(R.id.startCard).performClick();
        // the camera waits for the location
        assertNull(shadowOf(control).peekNextStartedActivity());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.5);
        here.setLongitude(29.25);
        // simulateLocation hands the fix to the registered listeners; idling the main looper then
        // runs the callbacks that start the camera.
        shadowOf(lm).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        // the most recent start: the one made once the location came
        Intent located = nextStartedActivity(control);
        assertEquals(PictureActivity.class.getName(), located.getComponent().getClassName());
        // 500 is the image type the check-in photo carries; the image menus below use 100, 200 and
        // 300.
        assertEquals(500, located.getIntExtra("IMAGE_TYPE", 0));

        PictureActivity camera = Robolectric.buildActivity(PictureActivity.class, located).setup().get();
        Intent capture = nextStartedActivity(camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera screen passes an output file URI in EXTRA_OUTPUT; writing the JPEG to that
        // path before returning RESULT_OK does what a camera app would.
        Files.write(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), jpeg());
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // The capture result starts the preview, whose send button posts the photo.
        Robolectric.buildActivity(PicturePreviewActivity.class, nextStartedActivity(camera)).setup().get()
                .findViewById(R.id.sendButton).performClick();
        waitForDialog(R.string.imageUploaded);
        Map<String, String> sent = server.received("gm_burda_app").get(0);
        // koordinat carries latitude then longitude joined by a comma, so the fix 41.5, 29.25 must
        // arrive as 41.5,29.25.
        assertEquals("41.5,29.25", sent.get("koordinat"));
        assertEquals(REF, sent.get("refno"));
    }

    @Test
    public void visitDetailsDoNotAskAgainForPermissionsTheUserWillNotGrant() {
        // Storage is not granted here, unlike in openVisit, so the details screen's permission
        // request is pending when it is denied.
        openVisitAskingForStorage();
        denyAndExpectNoNewRequest(control);
    }

    @Test
    public void imageMenusOpenCameraAndSentListForTheirType() {
        openVisit();
        // Each row pairs a menu view with the IMAGE_TYPE that its camera and its sent list must
        // carry; calls holds the upload script at the same index.
        int[][] menus = {{R.id.slipView, 100}, {R.id.receiptView, 200}, {R.id.otherImagesView, 300}};
        String[] calls = {"Upload_resim_slip", "Upload_resim_fis", "Upload_resim_diger"};
        for (int i = 0; i < menus.length; i++) {
            // Row 0 of each image menu opens the camera screen.
            choose(menus[i][0], 0);
            Intent camera = nextStartedActivity(control);
            assertEquals(PictureActivity.class.getName(), camera.getComponent().getClassName());
            assertEquals(menus[i][1], camera.getIntExtra("IMAGE_TYPE", 0));
            // The upload URL must end in that type's script, which ties each image type to its own
            // server call.
            assertTrue(camera.getStringExtra("UPLOAD_URL").endsWith("/" + calls[i] + ".php"));
            assertEquals(REF, camera.getStringExtra("REF_NO"));

            // Row 2 opens the list of images already sent for the same type.
            choose(menus[i][0], 2);
            FragmentSentImages sent = waitForFragment(control, FragmentSentImages.class);
            assertEquals(menus[i][1], sent.getArguments().getInt("IMAGE_TYPE"));
            // Nothing was sent yet: the list's answer arrives before going back
            waitForDialog(R.string.noSentImage);
            // Going back must return to the details fragment, because the next iteration finds its
            // menu view in control.
            control.onBackPressed();
            waitForFragment(control, FragmentVisitDetails.class);
        }
    }

    @Test
    public void slipFromGalleryIsUploaded() throws Exception {
        openVisit();
        // Row 1 is the gallery. The slip picker is expected to use ACTION_OPEN_DOCUMENT and the
        // receipt picker ACTION_GET_CONTENT; answer checks the action, so swapping them fails
        // these tests.
        choose(R.id.slipView, 1);
        answer(control, Intent.ACTION_OPEN_DOCUMENT, new Intent().setData(content("slip", jpeg())));
        waitForDialog(R.string.imageUploaded);
        assertEquals(REF, server.received("Upload_resim_slip").get(0).get("refno"));
    }

    @Test
    public void receiptFromGalleryIsUploaded() throws Exception {
        openVisit();
        choose(R.id.receiptView, 1);
        answer(control, Intent.ACTION_GET_CONTENT, new Intent().setData(content("receipt", jpeg())));
        waitForDialog(R.string.imageUploaded);
        assertEquals(REF, server.received("Upload_resim_fis").get(0).get("refno"));
    }

    @Test
    public void otherImagesFromGalleryAreUploadedOneRowEach() throws Exception {
        openVisit();
        choose(R.id.otherImagesView, 1);
        // Row 1 of the other-images menu starts GalleryActivity for a result; the test builds that
        // activity from the captured intent and answers its own picker.
        Intent asked = shadowOf(control).getNextStartedActivityForResult().intent;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, asked).setup().get();
        // newRawUri with an empty label holds the first image; addItem appends the second, so the
        // gallery receives two URIs.
        ClipData clip = ClipData.newRawUri("", content("a", jpeg()));
        clip.addItem(new ClipData.Item(content("b", jpeg())));
        Intent picked = new Intent();
        picked.setClipData(clip);
        answer(gallery, Intent.ACTION_GET_CONTENT, picked);
        // The test treats the OK text becoming visible as the sign that every row has finished,
        // and only then checks the rows and the server count.
        waitUntil(() -> gallery.findViewById(R.id.textViewOk).getVisibility() == View.VISIBLE);
        ViewGroup rows = gallery.findViewById(R.id.parentView);
        // Two picked images must give two rows, each showing its success mark, and two
        // Upload_resim_diger requests, the second also carrying REF.
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, rows.getChildAt(i).findViewById(R.id.imageViewSucceed).getVisibility());
        }
        assertEquals(2, server.received("Upload_resim_diger").size());
        assertEquals(REF, server.received("Upload_resim_diger").get(1).get("refno"));
    }

    /** Takes the video with the camera from the visit's video menu and sends it. */
    private void sendVideoFromCamera(File video) {
        // Row 0 of the video menu starts the video preview, which is built here from the started
        // intent.
        choose(R.id.videoView, 0);
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, nextStartedActivity(control)).setup().get();
        // with no video yet, send only says so
        preview.findViewById(R.id.sendButton).performClick();
        assertEquals(string(R.string.fileError), latestToast());
        // takeVideo asks for a chooser result; answering it with a file URI gives the preview that
        // file as its video.
        preview.findViewById(R.id.takeVideo).performClick();
        answer(preview, Intent.ACTION_CHOOSER, new Intent().setData(Uri.fromFile(video)));
        // the preview shows the copy that is sent
        assertTrue(shadowOf((VideoView) preview.findViewById(R.id.video)).getVideoURIString().endsWith("user.mp4"));
        preview.findViewById(R.id.sendButton).performClick();
        // The same imageUploaded dialog signals success for videos.
        waitForDialog(R.string.imageUploaded);
    }

    /** Picks the video from the gallery through the visit's video menu; it is sent at once. */
    private void sendVideoFromGallery(byte[] video) {
        // Row 1 is answered directly on control with a content URI, so no preview screen takes
        // part.
        choose(R.id.videoView, 1);
        answer(control, Intent.ACTION_GET_CONTENT, new Intent().setData(content("video", video)));
        waitForDialog(R.string.imageUploaded);
    }

    @Test
    public void videoFromCameraIsUploaded() throws Exception {
        openVisit();
        // clip.mp4 is a 2 KB file of zeros, far below the 10 MiB floor of the big-video tests.
        sendVideoFromCamera(file("clip.mp4"));
        assertEquals(REF, server.received("Upload_video").get(0).get("refno"));
    }

    @Test
    public void videoFromGalleryIsUploaded() {
        openVisit();
        // 4096 zero bytes served as content, again small.
        sendVideoFromGallery(new byte[4096]);
        assertEquals(REF, server.received("Upload_video").get(0).get("refno"));
    }

    @Test
    public void bigVideoFromCameraIsCompressedBeforeUpload() throws Exception {
        openVisit();
        File video = bigVideo();
        sendVideoFromCamera(video);
        // The size fetched back must be below the source's length of more than 10 MiB, so the test
        // passes only if what was stored is smaller than what was taken.
        assertTrue(firstVideoSize() < video.length());
    }

    @Test
    public void bigVideoFromGalleryIsCompressedBeforeUpload() throws Exception {
        openVisit();
        File video = bigVideo();
        // The gallery path reads the whole file into memory, because content() registers bytes
        // rather than a file.
        sendVideoFromGallery(Files.readAllBytes(video.toPath()));
        assertTrue(firstVideoSize() < video.length());
    }

    @Test
    public void recordedAudioIsUploaded() {
        openVisit();
        // Row 0 of the audio menu opens the recorder screen.
        choose(R.id.audioView, 0);
        AudioPreviewActivity recorder = Robolectric.buildActivity(AudioPreviewActivity.class, nextStartedActivity(control)).setup().get();
        recorder.findViewById(R.id.recordButton).performClick();
        // Robolectric records a started service's intent without running the service, so the test
        // builds RecordingService from that intent and calls startCommand with flags 0 and start
        // id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RecordingService.class.getName(), started.getComponent().getClassName());
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class, started).create().startCommand(0, 1);
        // The second tap stops recording; destroy then runs the service's onDestroy, as a real
        // stop would.
        recorder.findViewById(R.id.recordButton).performClick();
        service.destroy();
        TextView name = recorder.findViewById(R.id.infoTV);
        // The test waits for the info text to end in .mp3, then expects the sent filename field to
        // equal that text exactly.
        waitUntil(() -> name.getText().toString().endsWith(".mp3"));
        recorder.findViewById(R.id.sendButton).performClick();
        waitForDialog(R.string.imageUploaded);
        Map<String, String> sent = server.received("Upload_ses").get(0);
        assertEquals(name.getText().toString(), sent.get("filename"));
        assertEquals(REF, sent.get("refno"));
    }

    /** Answers MediaStore's DATA column for any picked audio. */
    public static class AudioStore extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; audio() sets the path before
         * registering it.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets one row holding only the DATA column with the stored path, whatever the
         * URI, projection or selection, so a picked audio URI resolves to that file.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
        /**
         * Always audio/mpeg, even though the file it points at is named .m4a.
         */
        @Override public String getType(Uri u) { return "audio/mpeg"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static Uri audio() throws IOException {
        AudioStore.path = file("note.m4a").getPath();
        // Registers the provider under the audio.test authority; the 1 in the returned URI is
        // never read, because query ignores the URI.
        Robolectric.setupContentProvider(AudioStore.class, "audio.test");
        return Uri.parse("content://audio.test/1");
    }

    @Test
    public void audioFileIsUploaded() throws Exception {
        openVisit();
        choose(R.id.audioView, 1);
        // Audio success shows as the fileUploadSucceed toast, not as a dialog like the image and
        // video uploads.
        answer(control, Intent.ACTION_CHOOSER, new Intent().setData(audio()));
        waitUntil(() -> string(R.string.fileUploadSucceed).equals(latestToast()));
        // The sent name is the file's own name from the DATA path, note.m4a, not the content URI.
        assertEquals("note.m4a", server.received("Upload_ses").get(0).get("filename"));
    }

    @Test
    @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
    public void formShowsTheVisitPdfPages() {
        openVisit();
        control.findViewById(R.id.formInfoView).performClick();
        Intent form = nextStartedActivity(control);
        // The form's WEB_URL must end in the PDF path for this reference number.
        assertTrue(form.getStringExtra("WEB_URL").endsWith("/forms/" + REF + ".pdf"));
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, form).setup().get();
        ViewGroup pages = pdf.findViewById(R.id.pagesView);
        waitUntil(() -> pages.getChildCount() > 0);
        assertEquals(1, pages.getChildCount());
        // A single page whose bitmap is 595 * 2 = 1190 pixels wide, twice the 595-point page
        // width.
        assertEquals(595 * 2, ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap().getWidth());
    }

    /** A photo for a visit not the agent's, then video and audio with a wrong stored password. */
    @Test
    public void refusedUploadsShowFailure() throws Exception {
        openVisit();
        // setImage hands the preview its JPEG bytes directly, so no camera is involved; the intent
        // carries a reference number other than REF together with the slip script.
        PicturePreviewActivity.setImage(jpeg());
        Intent photo = new Intent(control, PicturePreviewActivity.class).putExtra("REF_NO", "ZR-24040")
                .putExtra("UPLOAD_URL", "http://www.fieldvisits.example/GM_Services/app/Upload_resim_slip.php");
        Robolectric.buildActivity(PicturePreviewActivity.class, photo).setup().get().findViewById(R.id.sendButton).performClick();
        waitForDialog(R.string.imageUploadError);

        // From here on, the stored credentials hold a wrong password, so the video and audio
        // requests that follow are refused.
        storeCredits(GM_NO, "wrong");
        choose(R.id.videoView, 1);
        answer(control, Intent.ACTION_GET_CONTENT, new Intent().setData(content("video", new byte[4096])));
        waitForDialog(R.string.imageUploadError);
        choose(R.id.audioView, 1);
        answer(control, Intent.ACTION_CHOOSER, new Intent().setData(audio()));
        // An audio refusal shows as the cantUploadFile toast rather than a dialog.
        waitUntil(() -> string(R.string.cantUploadFile).equals(latestToast()));
        // Every refused call still reached the server: one slip, one video and one audio request,
        // three in all, since nothing earlier in this test calls these scripts.
        assertEquals(3, server.received("Upload_video").size() + server.received("Upload_ses").size()
                + server.received("Upload_resim_slip").size());
    }
}
