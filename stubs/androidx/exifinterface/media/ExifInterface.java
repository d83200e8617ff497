/*
 * Stand-in for androidx.exifinterface.media.ExifInterface (artifact androidx.exifinterface:exifinterface, which no
 * registry here serves): the members the cropper calls to read a picture's orientation, handed on to the platform's
 * android.media.ExifInterface, which does that work.
 */
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream inputStream) throws IOException {
        // Needs API 24 through the platform; AndroidX's works on older releases.
        exif = new android.media.ExifInterface(inputStream);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
