/*
 * Draws a UTF-8 string from native code into an ARGB_8888 bitmap of a given size and copies out
 * its pixels. The text is centred, and its size comes from getAutofitTextSize, a recursive
 * bisection between 8 and 999 pixels that fits the text on one line within the bitmap width.
 * scaleBitmap flips the bitmap vertically before the copy. render writes into a caller's buffer
 * and can shorten the text first, while renderToBytes returns a new array.
 */
package com.obsatix.Emoji;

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

/**
 * 字符串转emoji图
 */
public class EmojiHelper {

    /**
     * 根据字符串大小设置字体大小
     *
     * @param text                  原始字符串
     * @param textPaint             字体画笔
     * @param targetWidth           固定宽度
     * @param targetlines           固定行数
     * @param minTextSize           最小的字符串大小
     * @param maxTextSize           最大的字符池大小
     * @param precision             精度，精度越高，判断越精准，消耗资源越多
     * @param displayMetrics        手机屏幕参数
     * @return                      字体大小
     */
    private static float getAutofitTextSize(CharSequence text, TextPaint textPaint, float targetWidth, int targetlines, float minTextSize, float maxTextSize, float precision, DisplayMetrics displayMetrics) {

        // Each call tries the midpoint of the current range, and the px unit makes applyDimension
        // return it unchanged. From 8 and 999 the first try is 503.5, then 255.75 if that is too
        // wide, and so on for about eleven halvings until the range drops under a precision of
        // 0.5.
        float textSize = (minTextSize + maxTextSize) / 2;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics));
        // StaticLayout布局器对编辑后或旋转后的字符串自动换行的效果预测十分准确
        StaticLayout staticLayout = null;
        int lines = 1;
        // With a target of one line no StaticLayout is built and lines stays 1, so only the width
        // test below decides; the multi-line path counts wrapped lines at the given width instead.
        if (targetlines != 1)//通过StaticLayout直接获取lines,速度快
        {
            staticLayout = new StaticLayout(text, textPaint, (int) targetWidth, Layout.Alignment.ALIGN_CENTER, 1, 0, true);
            lines = staticLayout.getLineCount();
        }

        if (lines > targetlines) // 若超过最大行数,结果偏大
        {
            // The range is too narrow to split further, so the lower bound is returned rather than
            // the midpoint.
            if (maxTextSize - minTextSize < precision) {
                return minTextSize;
            }

            return getAutofitTextSize(text, textPaint, targetWidth, targetlines, minTextSize, textSize, precision, displayMetrics);
        } else if (lines < targetlines) // 若小于最大行数,结果偏小
        {
            return getAutofitTextSize(text, textPaint, targetWidth, targetlines, textSize, maxTextSize, precision, displayMetrics);
        } else // 等于标准值,结果有待考量
        {
            float newTextWidth;
            if (targetlines == 1) {
                newTextWidth = textPaint.measureText(text, 0, text.length());
            } else {
                // Takes the widest wrapped line, because a single unbreakable word can still be
                // wider than targetWidth.
                newTextWidth = 0;
                for (int line = 0; line < lines; line++) {
                    if (staticLayout.getLineWidth(line) > newTextWidth) {
                        newTextWidth = staticLayout.getLineWidth(line);
                    }
                }
            }

            if (maxTextSize - minTextSize < precision) {
                return minTextSize;
            }

            // An exact width match returns the midpoint at once; otherwise the search continues in
            // the half that brackets targetWidth, and the precision check above ends it with
            // minTextSize.
            if (newTextWidth > targetWidth) // 若超过fittingTextView宽度,结果偏大
            {
                return getAutofitTextSize(text, textPaint, targetWidth, targetlines, minTextSize, textSize, precision, displayMetrics);
            } else if (newTextWidth < targetWidth) // 若小于fittingTextView宽度,结果偏小
            {
                return getAutofitTextSize(text, textPaint, targetWidth, targetlines, textSize, maxTextSize, precision, displayMetrics);
            } else {
                return textSize;
            }
        }
    }

    /**
     * 将字符串转成emoji图
     *
     * @param byteArray      字符串
     * @param buf            字符串转出来的图片数据
     * @param width          图片宽
     * @param height         图片高
     * @return               字符串长度
     */
    public static int render(byte[] byteArray, ByteBuffer buf, int width, int height, boolean adjustTextLen) {
        // A null array makes the String constructor throw NullPointerException.
        String text = convertCStringToJniSafeString(byteArray);

        // 设置画笔,在canvas上画来的字，才生效
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (text == null) {
            text = "";
        }

        // 如果字符串(文本截断的方式)太长，根据字符串的宽高比例值截取前面指定长度
        if (adjustTextLen && text.length() > 0) {
            Rect bounds = new Rect();
            // This is measured at the paint's default size, because autofit runs later. The text
            // is cut from the end until its bounds are less than 1.2 times as wide as they are
            // high: widths 40, 30 and 20 at height 20 give ratios 2.0, 1.5 and 1.0, which keeps
            // the first two characters. Length 1 is never measured, so if no longer prefix
            // qualifies the text stays whole.
            for (int length = text.length(); length > 1; length--) {
                textPaint.getTextBounds(text, 0, length, bounds);
                double wRatio = (double) bounds.width() / (double) bounds.height();
                if (wRatio < 1.2) {
                    text = text.substring(0, length);
                    break;
                }
            }
        }

        float textSize = getAutofitTextSize(text, textPaint, width, 1, 8f, 999f, 0.5f, Resources.getSystem().getDisplayMetrics());
        textPaint.setTextSize(textSize);

        // 创建字图，并在字图画上写字
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        float x = width / 2;
        // bounds.top is negative above the baseline, so subtracting the box's midpoint centres the
        // glyphs vertically: top -30 and bottom 10 put the baseline 10 px below the centre, so the
        // glyphs span centre-20 to centre+20.
        float y = height / 2 - (bounds.bottom + bounds.top) / 2.0f;
        canvas.drawText(text, x, y, textPaint);

        // 转换字图
        Bitmap flipped = scaleBitmap(bitmap, 1, -1);
        // 获取字图数据
        buf.rewind();
        // buf needs width*height*4 bytes free from position zero, and after the flip row 0 holds
        // the drawn image's bottom row.
        buf.order(ByteOrder.nativeOrder());
        flipped.copyPixelsToBuffer(buf);
        // Returns the UTF-16 length of the possibly shortened text, which tells the caller how
        // many characters were drawn.
        return text.length();
    }

    public static byte[] renderToBytes(byte[] byteArray, int width, int height) {
        String text = convertCStringToJniSafeString(byteArray);

        // 设置画笔,在canvas上画来的字，才生效
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (text == null) {
            text = "";
        }

        float textSize = getAutofitTextSize(text, textPaint, width, 1, 8f, 999f, 0.5f, Resources.getSystem().getDisplayMetrics());
        textPaint.setTextSize(textSize);

        // 创建字图，并在字图画上写字
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        float x = width / 2;
        float y = height / 2 - (bounds.bottom + bounds.top) / 2.0f;
        canvas.drawText(text, x, y, textPaint);

        // 转换字图
        Bitmap flipped = scaleBitmap(bitmap, 1, -1);
        // flipped is null only when the source bitmap is null; the array holds width*height*4
        // bytes, so 64 by 64 gives 16384.
        if (flipped != null) {
            // 获取字图数据
            byte[] pixels = new byte[flipped.getWidth() * flipped.getHeight() * 4];
            ByteBuffer buf = ByteBuffer.wrap(pixels);
            buf.order(ByteOrder.nativeOrder());
            flipped.copyPixelsToBuffer(buf);
            flipped.recycle();
            return pixels;
        }

        return null;
    }

    /**
     * 转换字图数据
     */
    private static Bitmap scaleBitmap(Bitmap map, float xScale, float yScale) {
        if (map == null) {
            return null;
        }

        int w = map.getWidth();
        int h = map.getHeight();

        Matrix matrix = new Matrix(); // 创建操作图片用的矩阵对象
        matrix.preScale(xScale, yScale); // 执行图片的缩放

        Bitmap transBitmap = Bitmap.createBitmap(map, 0, 0, w, h, matrix, false); // 生成新的图片
        // When createBitmap hands back the source itself, that object is the result and must not
        // be recycled.
        if (transBitmap.equals(map)) {
            return transBitmap;
        }

        // Otherwise the source is recycled here, so callers must not use the bitmap they passed
        // in.
        map.recycle();
        return transBitmap;
    }

    /**
     * byte[] 转成字符串
     */
    private static String convertCStringToJniSafeString(byte[] byteArray) {
        try {
            return new String(byteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("Emoji", "Couldn't convert the jbyteArray to jstring");
        }

        return "";
    }
}
