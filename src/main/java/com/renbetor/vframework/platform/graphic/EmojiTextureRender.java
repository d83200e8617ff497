/*
 * Turns UTF-8 text into RGBA pixel bytes for a width-by-height texture. RenderToBytes decodes the
 * bytes and uses recursive bisection in getAutofitTextSize to pick a text size at which one line
 * fills the width. It draws the text centered on an ARGB_8888 bitmap, flips it vertically through
 * scaleBitmap and copies the pixels into a new array. Each intermediate bitmap is recycled once
 * its pixels have been copied.
 */
package com.renbetor.vframework.platform.graphic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EmojiTextureRender {

    private static String convertCStringToJniSafeString(byte[] cstr) {
        try {
            // Malformed UTF-8 sequences become replacement characters rather than an error.
            return new String(cstr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("Emoji", "Couldn't convert the jbyteArray to jstring");
            return "";
        }
    }

    // Binary search for the text size that fits the target width
    private static float getAutofitTextSize(CharSequence text, TextPaint paint,
                                     float targetWidth, int maxLines,
                                     float low, float high,
                                     float precision,
                                     DisplayMetrics displayMetrics) {
        // Each call tests the midpoint and recurses into one half, so the range halves per level
        // until it is narrower than precision.
        float mid = (low + high) / 2.0f;
        StaticLayout layout = null;
        // COMPLEX_UNIT_PX returns the value unchanged, so sizes are in pixels.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));
        int lineCount = 1;
        // With one line no layout is built and the count stays 1, so only the measured width
        // steers the search.
        if (maxLines != 1) {
            // Wrapping at targetWidth makes the line count show whether this size forces extra
            // lines.
            layout = new StaticLayout(text, paint, (int) targetWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        }

        if (lineCount > maxLines) {
            // Too many lines means the size is too large, so the lower half is searched; once the
            // range is narrow, low is returned.
            if (high - low < precision) {
                return low;
            }

            return getAutofitTextSize(text, paint,
                    targetWidth, maxLines,
                    low, mid, precision,
                    displayMetrics);
        } else if (lineCount < maxLines) {
            return getAutofitTextSize(text, paint,
                    targetWidth, maxLines,
                    mid, high, precision,
                    displayMetrics);
        } else {
            float maxLineWidth = 0;
            if (maxLines == 1) {
                maxLineWidth = paint.measureText(text, 0, text.length());
            } else {
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }

            // Example from RenderToBytes: the range 8 to 999 with precision 0.5 needs 11 halvings
            // (991 / 2^11 ≈ 0.48), after which the lower bound is returned.
            if (high - low < precision  ) {
                return low;
            } else if (maxLineWidth > targetWidth) {
                return getAutofitTextSize(text, paint,
                        targetWidth, maxLines,
                        low, mid, precision,
                        displayMetrics);
            } else if (maxLineWidth < targetWidth) {
                return getAutofitTextSize(text, paint,
                        targetWidth, maxLines,
                        mid, high, precision,
                        displayMetrics);
            } else {
                return mid;
            }
        }
    }

    /**
     * Renders UTF-8 text centered into a vertically flipped RGBA byte array.
     * @return byte color, or null if the bitmap could not be created
     */
    public static byte[] RenderToBytes(byte[] content_cstr, int width, int height) {
        String content = convertCStringToJniSafeString(content_cstr);

        Bitmap bitmap;
        Canvas canvas;

        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        //Render text center
        paint.setTextAlign(Paint.Align.CENTER);

        if (content == null) {
            content = "";
        }

        //Fitsize
        paint.setTextSize(getAutofitTextSize(content, paint, width, 1, 8, 999, 0.5f, Resources.getSystem().getDisplayMetrics()));
        //Render content
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        Rect
        bounds = new Rect();
        paint.getTextBounds(content, 0, content.length(), bounds);

        int x = width / 2;
        // Shifts the baseline by the middle of the text bounds; e.g. height 64 with bounds top -40
        // and bottom 10 gives y = 32 + 15 = 47, centering the glyphs vertically.
        float y = (height / 2) - ((bounds.bottom + bounds.top) / 2.0f);
        canvas.drawText(content, x ,y, paint);
        // Scale (1, -1) mirrors the rows, so the first row in the output is the drawn bitmap's
        // bottom row.
        Bitmap newBitmap = scaleBitmap(bitmap, 1,  -1 );  // Flip Y axis

        if (newBitmap != null) {
            // ARGB_8888 stores 4 bytes per pixel, matching what copyPixelsToBuffer writes.
            byte[] rendered_bytes = new byte[newBitmap.getWidth() * newBitmap.getHeight() * 4];
            ByteBuffer byteBuffer = ByteBuffer.wrap(rendered_bytes);
            byteBuffer.order(ByteOrder.nativeOrder());
            newBitmap.copyPixelsToBuffer(byteBuffer);
            newBitmap.recycle();

            return rendered_bytes;
        } else {
            return null;
        }
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.preScale(scaleX, scaleY);

        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        // createBitmap can hand back the source itself, for example with an identity matrix over
        // the full area; in that case the source must not be recycled.
        if (resizeBitmap.equals(bitmap)) {
            return resizeBitmap;
        }
        // The source is no longer needed once the transformed copy exists.
        bitmap.recycle();
        return resizeBitmap;
    }
}
