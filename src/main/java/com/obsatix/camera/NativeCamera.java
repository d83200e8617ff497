/*
 * Starts camera capture or gallery picking for a Unity game by adding a CustomCropAlbumFragment to
 * the calling Activity, with a Bundle that names the source and, for cropping, the aspect ratio
 * and output size. Before any camera request, CanAccessCamera checks both the hardware feature and
 * a resolvable capture intent. When that check fails, it tracks an event and sends an empty string
 * to Unity through SendUnityCamera, the same callback used for invalid crop arguments. Image
 * loading and property reads are passed straight to NativeUtils.
 */
package com.obsatix.camera;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.common.NativeUtils;
import com.obsatix.notifylib.R;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.obsatix.utils.UnicornSdk;

public class NativeCamera {

    public static String TAG = "JavaNativeCamera";
    /**
     * Public and mutable. When true, the camera check logs its result and each entry point reports
     * an extra tracking event.
     */
    public static boolean DEBUG = false;

    /**
     * Either a back-facing or a front-facing camera feature is enough here, but CanAccessCamera
     * also requires a handler for the capture intent.
     */
    public static boolean HasCamera(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
               packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    private static boolean isCameraIntentAvailable(PackageManager packageManager) {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, so an empty
        // list means no activity can answer a plain capture request.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean result=!(activities.isEmpty());
        if(DEBUG) {
            Log.e(TAG, "Device isCameraIntentAvailable;" + result);
        }
        return result;
    }


    /**
     * Besides returning false, a failed check has already sent "" to Unity, so callers that simply
     * return still leave Unity with an answer.
     */
    private static boolean CanAccessCamera(Context context) {
        // Validate that current device has a camera and is able to handle the take picture intent (Query).
        PackageManager packageManager = context.getPackageManager();
        if (HasCamera(packageManager) && isCameraIntentAvailable(packageManager)) {
             return true;
        } else {
            if(DEBUG)
             Log.e(TAG, "Device has no cameras!");
            UnicornSdk.TrackEvent(UnicornSdk.EventUploadUserHead, "CanAccessCamera","Device has no cameras!");


            SendUnityCamera("");


            return false;
        }
    }
    public static void OpenSettings(Context context)
    {
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(uri);
        context.startActivity(intent);
    }
    public static void TakePicture(Context context) {
        try {
            boolean canAccessCamera = CanAccessCamera(context);
            if(DEBUG)
            UnicornSdk.TrackEvent(UnicornSdk.EventUploadUserHead, "TakePicture","canAccessCamera?"+canAccessCamera);
            // CanAccessCamera has already sent the empty Unity callback; this adds a short toast
            // for the user.
            if (!canAccessCamera) {
              Toast.makeText(context, R.string.tips_has_no_camera , Toast.LENGTH_SHORT).show();
                return;
            }

            Fragment cropAlbumFragment = new CustomCropAlbumFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(CustomCropAlbumFragment.TAKE_WAY, CustomCropAlbumFragment.TAKE_CAMERA);
            cropAlbumFragment.setArguments(bundle);
            // The cast requires an Activity. Any other Context throws ClassCastException, which
            // the catch below only tracks and logs, with no Unity callback.
            FragmentTransaction fragmentTransaction = ((Activity) context).getFragmentManager().beginTransaction();
            // Container id 0 adds the fragment without placing it in any view.
            fragmentTransaction.add(0, cropAlbumFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            UnicornSdk.TrackException(e,"TakePictureException");
            Log.e("NativeCamera", "TakePicture", e);
        }
    }

    public static void TakeAlbum(Context context,boolean isEdit) {
        try {
            if(DEBUG)
            UnicornSdk.TrackEvent(UnicornSdk.EventUploadUserHead, "TakeAlbum","");

            Fragment cropAlbumFragment = new CustomCropAlbumFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(CustomCropAlbumFragment.TAKE_WAY, CustomCropAlbumFragment.TAKE_GALLERY);
            // The caller's isEdit is passed through as the crop flag. No aspect ratio or output
            // size is set, unlike TakeCroppedImage.
            bundle.putBoolean(CustomCropAlbumFragment.CROP_EDIT_PHOTO,isEdit);
            cropAlbumFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = ((Activity) context).getFragmentManager().beginTransaction();
            fragmentTransaction.add(0, cropAlbumFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            UnicornSdk.TrackException(e,"TakeAlbumException");
            Log.e("NativeCamera", "TakeAlbum", e);
        }
    }
    public static void TakePosterImage(Context context,boolean isCamera) {
        // The ratio 11:10 matches 440x400, since 11*400 = 4400 = 10*440, so validation passes.
        TakeCroppedImage(context,isCamera,11,10,440,400);
    }
    public static void TakeCroppedImage(Context context,boolean isCamera,int cropRatioX,int cropRatioY,int outputX,int outputY)
    {
        // Rejects non-positive values and any output whose proportions differ from the ratio. The
        // products are taken as long so large sizes cannot overflow int. Example: ratio 4:3 with
        // output 300x200 gives 4*200 = 800 against 3*300 = 900, so Unity receives "" and nothing
        // opens.
        boolean isError=(cropRatioX<=0) || (cropRatioY<=0)||(outputX<=0||outputY<=0)||((long) cropRatioX*outputY!=(long)cropRatioY*outputX);
        if(isError)
        {
            SendUnityCamera("");
            return;
        }
        //w*outy==outx*h
        try {
            if (isCamera) {
                boolean canAccessCamera = CanAccessCamera(context);
                // CanAccessCamera has already sent the empty callback, so this path returns
                // without sending another.
                if(!canAccessCamera)
                    return;

            }
            Bundle bundle = new Bundle();
            bundle.putInt(CustomCropAlbumFragment.TAKE_WAY,isCamera?CustomCropAlbumFragment.TAKE_CAMERA:CustomCropAlbumFragment.TAKE_GALLERY);
            // Crop editing is always on here, whereas TakeAlbum lets the caller choose.
            bundle.putBoolean(CustomCropAlbumFragment.CROP_EDIT_PHOTO,true);
            bundle.putInt(CustomCropAlbumFragment.CROP_ASPECT_X, cropRatioX);
            bundle.putInt(CustomCropAlbumFragment.CROP_ASPECT_Y, cropRatioY);
            bundle.putInt(CustomCropAlbumFragment.CROP_OUTPUT_WIDTH,outputX);
            bundle.putInt(CustomCropAlbumFragment.CROP_OUTPUT_HEIGHT,outputY);
            Fragment cropAlbumFragment = new CustomCropAlbumFragment();

            cropAlbumFragment.setArguments(bundle);

            FragmentTransaction fragmentTransaction = ((Activity) context)
                    .getFragmentManager().beginTransaction();
            fragmentTransaction.add(0, cropAlbumFragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            UnicornSdk.TrackException(e,"TakeCroppedImageException");
            Log.e(TAG, "TakeCroppedImage", e);
            // Unlike TakePicture and TakeAlbum, a failure here also answers Unity with "".
            SendUnityCamera("");
        }
    }
    public static void SendUnityCamera(String fileURL)
    {
        if(DEBUG)
        UnicornSdk.TrackEvent(UnicornSdk.EventUploadUserHead, "SendUnityCamera->OnMediaReceived",fileURL);
        // Unity routes the message by the object name NCCameraCallbackAndroid and the method name
        // OnMediaReceived, so both must exist under these exact names in the scene.
        UnityPlayer.UnitySendMessage(
                "NCCameraCallbackAndroid",
                "OnMediaReceived",
                fileURL);
    }
    public static String LoadImageAtPath(Context context,
                                         String imagePath,
                                         String newFileName,
                                         int maxSize)
    {

        // NativeUtils does all the work and supplies the returned string; this wrapper adds no
        // checks.
        return NativeUtils.LoadImageAtPath(context, imagePath, newFileName, maxSize);

    }

    public static String GetImageProperties(Context context, String imagePath) {
        return NativeUtils.GetImageProperties(context, imagePath);
    }

}
