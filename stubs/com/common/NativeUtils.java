/*
 * Stand-in for com.common.NativeUtils, the image helper of the Unity native-camera plugin, which no registry
 * serves. Written from NativeCamera's calls, it does the work for real with the platform's BitmapFactory:
 * LoadImageAtPath writes a copy of an image scaled down to a maximum size, GetImageProperties reads an image's
 * size and type.
 */
package com.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtils {

    /**
     * The path of the image with its longer side at most maxSize: the image itself when it fits (or maxSize is
     * not positive), else a scaled copy named newFileName in the app's cache folder (PNG stays PNG, anything
     * else becomes JPEG). "" when the file is no image or the copy can't be written.
     */
    public static String LoadImageAtPath(Context context, String path, String newFileName, int maxSize) {
        BitmapFactory.Options bounds = readBounds(path);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= 0) {
            return "";
        }
        if (maxSize <= 0 || longer <= maxSize) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap sampled = BitmapFactory.decodeFile(path, options);
        if (sampled == null) {
            return "";
        }
        int width = Math.max(1, Math.round((float) bounds.outWidth * maxSize / longer));
        int height = Math.max(1, Math.round((float) bounds.outHeight * maxSize / longer));
        Bitmap scaled = Bitmap.createScaledBitmap(sampled, width, height, true);
        boolean png = "image/png".equals(bounds.outMimeType);
        File out = new File(context.getCacheDir(), newFileName);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            if (!scaled.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, stream)) {
                return "";
            }
        } catch (IOException e) {
            return "";
        }
        return out.getAbsolutePath();
    }

    /** {"width":w,"height":h,"mimeType":"image/..."} of the image at path, or "" when it is no image. */
    public static String GetImageProperties(Context context, String path) {
        BitmapFactory.Options bounds = readBounds(path);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return "";
        }
        try {
            return new JSONObject()
                    .put("width", bounds.outWidth)
                    .put("height", bounds.outHeight)
                    .put("mimeType", bounds.outMimeType == null ? "" : bounds.outMimeType)
                    .toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /** The image's size and type, read from its header; a size of 0 when it is no image. */
    private static BitmapFactory.Options readBounds(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            bounds.outWidth = 0;
        }
        return bounds;
    }
}
