/*
 * Drives the camera and album bridge end to end. A static call makes the game start the cropper,
 * the cropper is built from the intent the game asked for, and the test answers the cropper's own
 * gallery or camera request. After Crop is clicked and the cropper finishes, its result goes back
 * to the game, and the path sent to Unity is read from the last recorded OnMediaReceived message.
 * cropRequest links startCropper to returnResult, so startCropper must run first. Other tests
 * cover requests refused at once, image scaling and property reading.
 */
package com.obsatix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.canhub.cropper.BitmapUtils;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import com.obsatix.notifylib.GameActivity;
import com.renbetor.vframework.platform.message.IMessageCallback;
import com.renbetor.vframework.platform.message.UnityMessageCenter;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Unity calls NativeCamera's statics; CustomCropAlbumFragment starts the cropper, which runs here for real.
 * The tests play the user's, the gallery's and the camera's part, and hand the cropper's result back to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeCameraTest {
    /**
     * Kept so a test can recreate the game mid-flow; game must then be reassigned from it.
     */
    private ActivityController<GameActivity> gameController;
    private GameActivity game;
    /**
     * The game's request that started the cropper. It is set by startCropper and reused by
     * returnResult so the cropper's answer returns against the same request.
     */
    private ShadowActivity.IntentForResult cropRequest;

    @Before
    public void startGame() {
        // Cleared so lastMediaReceived can never read a message left by an earlier test.
        UnityPlayer.sentMessages.clear();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The device's part: the GPU's largest texture, which the cropper asks EGL for (Robolectric has no EGL).
        ReflectionHelpers.setStaticField(BitmapUtils.class, "mMaxTextureSize", 2048);
        // FileProvider keeps the folders it read once, and each test here has folders of its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // setup() takes the game through create, start and resume, so it is in the foreground when
        // the bridge is called.
        gameController = Robolectric.buildActivity(GameActivity.class).setup();
        game = gameController.get();
    }

    @Test
    public void albumPictureIsCroppedAndItsPathSentToUnity() throws Exception {
        File picture = writePicture(new File(game.getCacheDir(), "gallery.jpg"), 800, 600, Bitmap.CompressFormat.JPEG);

        NativeCamera.TakeAlbum(game, true);
        CropImageActivity cropper = startCropper();
        // The wake lock is held while the crop flow is open; the end of this test checks that it
        // is released once the result reaches the game.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        ShadowActivity.IntentForResult gallery = shadowOf(cropper).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Answers the cropper's gallery request as the gallery would: OK, with a file Uri to the
        // picture just written.
        shadowOf(cropper).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        String path = cropAndReturn(cropper);
        assertTrue(path.endsWith("/Pictures/" + CustomCropAlbumFragment.IMAGE_NAME));
        BitmapFactory.Options cropped = bounds(path);
        // The 800 by 600 album picture comes back as a 360 by 360 square, so the output size is
        // set by the crop request rather than by the source.
        assertEquals(360, cropped.outWidth);
        assertEquals(360, cropped.outHeight);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aCropOpenWhileTheGameIsRecreatedReturnsToTheNewGame() throws Exception {
        File picture = writePicture(new File(game.getCacheDir(), "gallery.jpg"), 800, 600, Bitmap.CompressFormat.JPEG);
        NativeCamera.TakeAlbum(game, true);
        CropImageActivity cropper = startCropper();
        ShadowActivity.IntentForResult gallery = shadowOf(cropper).getNextStartedActivityForResult();

        // recreate() destroys the game and builds a new instance. game is reassigned so that
        // returnResult delivers to the new one.
        game = gameController.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The recreated game must not start a second cropper while the first is still open.
        assertNull(shadowOf(game).getNextStartedActivityForResult());

        shadowOf(cropper).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The open cropper's result still reaches Unity through the new game.
        assertTrue(cropAndReturn(cropper).endsWith("/Pictures/" + CustomCropAlbumFragment.IMAGE_NAME));
    }

    @Test
    public void cameraPosterIsCroppedToItsExactSize() throws Exception {
        PackageManager packageManager = game.getPackageManager();
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Declares the camera feature and an activity that resolves the capture intent. Without a
        // camera, TakePicture answers at once with an empty path, as
        // requestsThatCannotBeServedSendAnEmptyPathAtOnce shows.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(packageManager).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(packageManager).addIntentFilterForActivity(camera, capture);

        NativeCamera.TakePosterImage(game, true);
        CropImageActivity cropper = startCropper();
        ShadowActivity.IntentForResult shot = shadowOf(cropper).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera writes its shot to the Uri given in EXTRA_OUTPUT, so the test writes a 1200
        // by 900 JPEG there and returns a null data intent.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = game.getContentResolver().openOutputStream(output)) {
            picture(1200, 900).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(cropper).receiveResult(shot.intent, Activity.RESULT_OK, null);

        BitmapFactory.Options cropped = bounds(cropAndReturn(cropper));
        // The 1200 by 900 shot comes back as 440 by 400, so the poster request fixes the exact
        // output size.
        assertEquals(440, cropped.outWidth);
        assertEquals(400, cropped.outHeight);
    }

    @Test
    public void cancelledOrFailedCropSendsAnEmptyPath() throws Exception {
        // First pass: the user cancels in the gallery, so the cropper finishes without a crop.
        NativeCamera.TakeAlbum(game, false);
        CropImageActivity cropper = startCropper();
        ShadowActivity.IntentForResult gallery = shadowOf(cropper).getNextStartedActivityForResult();
        shadowOf(cropper).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", returnResult(cropper));
        // The wake lock is released on a cancel as well as on success.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        List<String> reports = new ArrayList<>();
        // Records every message sent through the message center as id and payload, so the failure
        // report can be checked.
        IMessageCallback reportsToUnity = (id, arg1, arg2, payload) -> reports.add(id + ": " + payload);
        UnityMessageCenter.RegisterMessageCallback(reportsToUnity);
        NativeCamera.TakeAlbum(game, true);
        cropper = startCropper();
        gallery = shadowOf(cropper).getNextStartedActivityForResult();
        // A Uri to a file that was never written, so loading it in the cropper fails.
        Uri gone = Uri.fromFile(new File(game.getCacheDir(), "deleted.jpg"));
        shadowOf(cropper).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(gone));
        assertEquals("", returnResult(cropper));
        UnityMessageCenter.UnregisterMessageCallback(reportsToUnity);
        // Besides the empty path, the failure is reported as a TrackExceptionUnicorn message
        // starting with Cropping failed.
        assertTrue(reports.stream().anyMatch(r -> r.startsWith("TrackExceptionUnicorn: Cropping failed")));
    }

    @Test
    public void requestsThatCannotBeServedSendAnEmptyPathAtOnce() {
        // No looper idling happens before the check, so the empty path for this refused request
        // must be sent synchronously.
        NativeCamera.TakeCroppedImage(game, false, 16, 9, 1000, 1000);
        assertEquals("", lastMediaReceived());

        UnityPlayer.sentMessages.clear();
        // This test declares no camera feature, so TakePicture sends an empty path and shows the
        // no-camera toast.
        NativeCamera.TakePicture(game);
        assertEquals("", lastMediaReceived());
        assertEquals(game.getString(com.obsatix.notifylib.R.string.tips_has_no_camera), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper shows that no capture activity was posted for later.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void pictureIsLoadedScaledDownAndItsPropertiesRead() throws Exception {
        String path = writePicture(new File(game.getFilesDir(), "wide.png"), 1000, 500, Bitmap.CompressFormat.PNG).getPath();

        // The width of 1000 is brought to 200 and the height follows at the same ratio, 500 to
        // 100. The result is written under the given name, so a different path comes back.
        String scaled = NativeCamera.LoadImageAtPath(game, path, "wide_small.png", 200);
        assertNotEquals(path, scaled);
        JSONObject small = new JSONObject(NativeCamera.GetImageProperties(game, scaled));
        assertEquals(200, small.getInt("width"));
        assertEquals(100, small.getInt("height"));
        assertEquals("image/png", small.getString("mimeType"));
        // A limit of 1000 already covers the 1000 by 500 picture, so the original path is returned
        // unchanged.
        assertEquals(path, NativeCamera.LoadImageAtPath(game, path, "wide_small.png", 1000));

        JSONObject properties = new JSONObject(NativeCamera.GetImageProperties(game, path));
        assertEquals(1000, properties.getInt("width"));
        assertEquals(500, properties.getInt("height"));
        assertEquals("image/png", properties.getString("mimeType"));
        // A missing file gives an empty string rather than JSON.
        assertEquals("", NativeCamera.GetImageProperties(game, new File(game.getFilesDir(), "missing.png").getPath()));
    }

    /** The fragment's request: the cropper, started as Android would start it. */
    private CropImageActivity startCropper() {
        // The main looper is idled first, so any posted start of the cropper has happened before
        // the recorded intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        cropRequest = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), cropRequest.intent.getComponent().getClassName());
        // Robolectric records started activities without creating them, so the cropper is built
        // from the exact intent the game sent.
        return Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
    }

    /** The user's part: once the picture shows, taps Crop; then the cropper's result goes back to the game. */
    private String cropAndReturn(CropImageActivity cropper) throws InterruptedException {
        CropImageView view = cropper.findViewById(com.canhub.cropper.R.id.cropImageView);
        // Crop only works once the image has loaded off the main thread; a null whole-image rect
        // means it has not loaded yet.
        await(() -> view.getWholeImageRect() != null);
        shadowOf(cropper).clickMenuItem(com.canhub.cropper.R.id.crop_image_menu_crop);
        return returnResult(cropper);
    }

    private String returnResult(CropImageActivity cropper) throws InterruptedException {
        await(cropper::isFinishing);
        // Hands the cropper's result code and data to the game against the original request, as
        // the system does when the cropper finishes.
        shadowOf(game).receiveResult(cropRequest.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Runs whatever the game posted while handling the result, so the Unity message exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return lastMediaReceived();
    }

    /** The cropper loads and crops on background threads and reports on the main one. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times, 10 ms apart, which is about 10 seconds. The main looper is idled
        // on each pass so results posted from background threads are delivered. The final assert
        // fails the test on timeout.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String lastMediaReceived() {
        // Each message is an array of target object, method and payload. The last one must be the
        // media callback, and its payload is the path, empty on cancel or failure. An empty list
        // throws here.
        String[] last = UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
        assertEquals("NCCameraCallbackAndroid.OnMediaReceived", last[0] + "." + last[1]);
        return last[2];
    }

    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour is enough, since only sizes and formats are checked.
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    private static File writePicture(File file, int width, int height, Bitmap.CompressFormat format) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(width, height).compress(format, 90, out);
        }
        return file;
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so outWidth and outHeight are filled without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
