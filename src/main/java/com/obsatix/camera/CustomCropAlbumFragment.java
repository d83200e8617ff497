/*
 * Runs one image crop and reports its output path to NativeCamera. On first creation it reads the
 * crop settings from its arguments, creates an empty output file exposed through a FileProvider
 * URI, and launches CropImageActivity with that URI as the target. While the crop screen is open
 * it holds a partial wake lock and a Wi‑Fi lock and keeps FWForegroundNetworkService started;
 * onActivityResult or onDestroy undoes all three. The result goes to NativeCamera.SendUnityCamera
 * as a file path, empty on cancel or failure, and the fragment then removes itself. The output
 * path survives recreation through the saved instance state.
 */
package com.obsatix.camera;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import java.io.File;

import org.obsatix.FWForegroundNetworkService;

import org.obsatix.utils.UnicornSdk;

public class CustomCropAlbumFragment extends Fragment {
    /**
     * Identifies the crop launch in onActivityResult; results with any other request code go to
     * the superclass.
     */
    private static final int CROP_IMAGE_REQUEST_CODE = 200;
    public static final String TAKE_WAY = "take_way";
    public static final int TAKE_CAMERA = 0;
    public static final int TAKE_GALLERY = 1;
    public static final String CROP_EDIT_PHOTO = "EditPhoto";
    public static final String CROP_ASPECT_X = "CropAspectX";
    public static final String CROP_ASPECT_Y = "CropAspectY";
    public static final String CROP_OUTPUT_WIDTH = "CropOutputWidth";
    public static final String CROP_OUTPUT_HEIGHT = "CropOutputHeight";
    /**
     * Also serves as the saved-state key for mOutputCropFilePath.
     */
    public static final String IMAGE_NAME = "IMG_camera_out.jpg";

    private Handler mServiceHandler;
    private Runnable mServiceStartRunnable;
    private boolean mServiceStarted;

    private PowerManager.WakeLock mWakeLock;
    private WifiManager.WifiLock mWifiLock;
    private boolean mActivityResultReceived;

    private int mTakeWay;
    private boolean mCropEditPhoto;
    private int mCropAspectX;
    private int mCropAspectY;
    private int mCropOutputWidth;
    private int mCropOutputHeight;
    private String mOutputCropFilePath;
    private String mTakeTagName;

    /**
     * A null activity leaves both locks unset. The wake lock times out after 5*60*1000 = 300000 ms
     * even if it is never released, but the Wi‑Fi lock has no timeout and stays held until
     * releaseLocks runs.
     */
    private void acquireLocks() {
        Activity activity = getActivity();
        if (activity == null) return;
        PowerManager power = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        mWakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Lost2:CameraNetKeepAlive");
        mWakeLock.acquire(5 * 60 * 1000L);
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The low-latency Wi‑Fi mode exists only from API 29, so older releases get the
        // high-performance mode.
        int wifiMode = Build.VERSION.SDK_INT >= 29 ? WifiManager.WIFI_MODE_FULL_LOW_LATENCY : WifiManager.WIFI_MODE_FULL_HIGH_PERF;
        mWifiLock = wifiManager.createWifiLock(wifiMode, "Lost2:WiFiHighPerf");
        mWifiLock.acquire();
    }

    /**
     * The isHeld checks let this run from both onActivityResult and onDestroy: releasing a wake
     * lock that is no longer held throws, and the timed wake lock may already have lapsed.
     */
    private void releaseLocks() {
        if (mWifiLock != null && mWifiLock.isHeld()) {
            mWifiLock.release();
        }
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * The path is recorded before the file is created, so it is set even when creation fails. Any
     * leftover output is deleted and an empty file is made; on failure this fragment removes
     * itself and null is returned.
     */
    private File createOutputCropFile(File parentDir) {
        File customOutputFile = new File(parentDir, IMAGE_NAME);
        mOutputCropFilePath = customOutputFile.getAbsolutePath();
        try {
            if (customOutputFile.exists()) {
                customOutputFile.delete();
            }
            customOutputFile.createNewFile();
            Log.e(NativeCamera.TAG, "customOutputFile.exists:" + customOutputFile.exists());
        } catch (Exception e) {
            Log.e(NativeCamera.TAG, "EditPhotoException on file creation", e);
            getFragmentManager().beginTransaction().remove(this).commit();
            return null;
        }
        return customOutputFile;
    }

    private Uri tryGetCustomPicUri(Activity activity) {
        // Prefers the first external pictures directory, then getExternalFilesDir, then the
        // internal cache directory.
        File[] parentDirectories = activity.getExternalFilesDirs(Environment.DIRECTORY_PICTURES);
        File parent = null;
        if (parentDirectories != null && parentDirectories.length > 0) {
            parent = parentDirectories[0];
        }
        if (parent == null) {
            parent = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (parent == null) {
            if (NativeCamera.DEBUG) {
                Log.e(NativeCamera.TAG, "EditPhoto -----> External storage not available, falling back to cache.");
            }
            parent = activity.getCacheDir();
        }
        File customOutputFile = createOutputCropFile(parent);
        if (customOutputFile == null) {
            return null;
        }
        // Must match the authority the manifest declares for the FileProvider, otherwise
        // getUriForFile throws IllegalArgumentException.
        String authority = activity.getPackageName() + ".fileProvider";
        try {
            return FileProvider.getUriForFile(activity, authority, customOutputFile);
        } catch (IllegalArgumentException e) {
            // the provider does not cover external storage, so retry in the cache directory
            return FileProvider.getUriForFile(activity, authority, createOutputCropFile(activity.getCacheDir()));
        } catch (Exception e) {
            // Any other failure yields null, which startCropActivity tracks before returning
            // without launching the crop.
            return null;
        }
    }

    private void startCropActivity() {
        UnicornSdk.TrackEvent(UnicornSdk.EventUploadUserHead, mTakeTagName, "startCropActivity:" + mCropEditPhoto);
        Activity activity = getActivity();
        Uri customOutputUri = tryGetCustomPicUri(activity);
        if (customOutputUri == null) {
            UnicornSdk.TrackEvent(UnicornSdk.EventUploadUserHead, mTakeTagName, "tryGetCustomPicUriFailed?" + mCropEditPhoto);
            return;
        }
        if (NativeCamera.DEBUG) {
            customOutputUri.getPath();
        }

        // Starts from a fixed square crop. The edit-photo block and the explicit-size block below
        // may each override parts of it, and the explicit-size block wins because it runs last.
        CropImageOptions cropOptions = new CropImageOptions();
        cropOptions.aspectRatioX = 1;
        cropOptions.aspectRatioY = 1;
        cropOptions.fixAspectRatio = true;

        if (mCropEditPhoto) {
            cropOptions.minCropWindowWidth = 360;
            cropOptions.minCropWindowHeight = 360;
            cropOptions.outputRequestWidth = 360;
            cropOptions.outputRequestHeight = 360;
            cropOptions.guidelines = CropImageView.Guidelines.ON;
            cropOptions.scaleType = CropImageView.ScaleType.CENTER_INSIDE;
            cropOptions.autoZoomEnabled = true;
            cropOptions.showCropOverlay = true;
        }

        // 设置为缩小模式
        cropOptions.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE;
        // All four values must be positive to take effect. For example, aspect 16 by 9 with output
        // 1280 by 720 yields exactly 1280x720 and drops the 360 minimum window. If any value is
        // zero, the 1:1 defaults and RESIZE_INSIDE remain.
        if (mCropAspectX > 0 && mCropAspectY > 0 && mCropOutputWidth > 0 && mCropOutputHeight > 0) {
            cropOptions.aspectRatioX = mCropAspectX;
            cropOptions.aspectRatioY = mCropAspectY;
            cropOptions.outputRequestWidth = mCropOutputWidth;
            cropOptions.outputRequestHeight = mCropOutputHeight;
            cropOptions.minCropWindowWidth = 0;
            cropOptions.minCropWindowHeight = 0;
            cropOptions.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_EXACT;
        }

        cropOptions.outputCompressFormat = Bitmap.CompressFormat.JPEG;
        cropOptions.outputCompressQuality = 100;
        cropOptions.showIntentChooser = false;
        cropOptions.cropShape = CropImageView.CropShape.RECTANGLE;

        // Any value other than TAKE_CAMERA, including the gallery default, offers only the
        // gallery.
        if (mTakeWay == TAKE_CAMERA) {
            cropOptions.imageSourceIncludeGallery = false;
            cropOptions.imageSourceIncludeCamera = true;
        } else {
            cropOptions.imageSourceIncludeGallery = true;
            cropOptions.imageSourceIncludeCamera = false;
        }

        cropOptions.customOutputUri = customOutputUri;

        // The ClipData and the grant flags give CropImageActivity read and write access to the
        // content URI, so it can write the crop into the file.
        ClipData cropClip = ClipData.newUri(activity.getContentResolver(), "Crop Output", customOutputUri);
        Intent cropIntent = new Intent(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // These key strings must be the ones CropImageActivity reads its options from.
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions);
        cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        cropIntent.setClipData(cropClip);
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The locks and the foreground service start just before the launch. They stop in
        // onActivityResult or, if no result ever comes, in onDestroy.
        acquireLocks();
        mActivityResultReceived = false;
        FWForegroundNetworkService.start(activity.getApplicationContext());
        mServiceStarted = true;
        startActivityForResult(cropIntent, CROP_IMAGE_REQUEST_CODE);
        UnicornSdk.TrackEvent(UnicornSdk.EventUploadUserHead, mTakeTagName, "startCropActivity.ok");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be set before the fragment is added, otherwise this line throws
        // NullPointerException. Missing keys mean gallery, edit photo on, and no explicit aspect
        // or size.
        mTakeWay = bundle.getInt(TAKE_WAY, TAKE_GALLERY);
        mCropEditPhoto = bundle.getBoolean(CROP_EDIT_PHOTO, true);
        mCropAspectX = bundle.getInt(CROP_ASPECT_X, 0);
        mCropAspectY = bundle.getInt(CROP_ASPECT_Y, 0);
        mCropOutputWidth = bundle.getInt(CROP_OUTPUT_WIDTH, 0);
        mCropOutputHeight = bundle.getInt(CROP_OUTPUT_HEIGHT, 0);
        mTakeTagName = (mTakeWay == TAKE_GALLERY) ? "Album" : "Camera";
        // A fragment restored with its activity waits for the crop it started; its result comes here.
        if (savedInstanceState == null) {
            startCropActivity();
        } else {
            // Restores the path written by onSaveInstanceState, which onActivityResult reads.
            mOutputCropFilePath = savedInstanceState.getString(IMAGE_NAME);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(IMAGE_NAME, mOutputCropFilePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CROP_IMAGE_REQUEST_CODE) {
            mActivityResultReceived = true;
            // Cleanup runs first, whatever the result. mServiceStarted is cleared so that
            // onDestroy does not stop the service a second time.
            if (mServiceHandler != null && mServiceStartRunnable != null) {
                mServiceHandler.removeCallbacks(mServiceStartRunnable);
            }
            if (mServiceStarted) {
                FWForegroundNetworkService.stop(getActivity().getApplicationContext());
                mServiceStarted = false;
            }
            releaseLocks();
            CropImage.ActivityResult result = null;
            if (data != null) {
                result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            }
            String path = mOutputCropFilePath;
            // Only RESULT_OK with a result extra counts as success. RESULT_OK without the extra
            // takes the last branch and is tracked as "Failed:-1", because RESULT_OK is -1. A
            // cancel or any failure sends an empty path.
            if (resultCode == Activity.RESULT_OK && result != null) {
                UnicornSdk.TrackEvent(UnicornSdk.EventUploadUserHead, mTakeTagName, "Crop success");
            } else {
                path = "";
                if (resultCode == Activity.RESULT_CANCELED) {
                    UnicornSdk.TrackEvent(UnicornSdk.EventUploadUserHead, mTakeTagName, "Canceled");
                } else if (result != null) {
                    Exception error = result.getError();
                    if (NativeCamera.DEBUG) {
                        Log.e(NativeCamera.TAG, "EditPhoto -----> Cropping failed", error);
                    }
                    UnicornSdk.TrackException(error, "Cropping failed");
                } else {
                    UnicornSdk.TrackEvent(UnicornSdk.EventUploadUserHead, mTakeTagName, "Failed:" + resultCode);
                }
            }
            // A successful path names the file recorded by createOutputCropFile, which after the
            // FileProvider fallback is the file in the cache directory.
            NativeCamera.SendUnityCamera(path);

            // The fragment exists for one crop and removes itself once the result is sent.
            getFragmentManager().beginTransaction().remove(this).commit();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Handles destruction without a crop result; after onActivityResult has run, the service
        // stop and lock release here do nothing.
        super.onDestroy();
        if (mServiceHandler != null && mServiceStartRunnable != null) {
            mServiceHandler.removeCallbacks(mServiceStartRunnable);
        }
        if (mServiceStarted) {
            FWForegroundNetworkService.stop(getActivity().getApplicationContext());
            mServiceStarted = false;
        }
        releaseLocks();
    }
}
