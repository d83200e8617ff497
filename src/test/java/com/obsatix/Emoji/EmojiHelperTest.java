/*
 * Robolectric tests, with native graphics so that real glyphs are drawn, of how EmojiHelper turns
 * UTF-8 text into RGBA pixels. renderToBytes, render into a direct ByteBuffer and
 * EmojiTextureRender.RenderToBytes must produce the same bytes. render returns how many UTF-16
 * chars it drew.
 */
package com.obsatix.Emoji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renbetor.vframework.platform.graphic.EmojiTextureRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Text drawn into the RGBA pixels that Unity makes a texture of (rows bottom-up, as Unity's textures are). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiHelperTest {

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** How many pixels of this row are drawn. */
    private static int drawn(byte[] rgba, int width, int row) {
        int count = 0;
        for (int x = 0; x < width; x++) {
            // Byte 3 of each 4-byte pixel is its alpha, and a non-zero alpha counts as drawn; row
            // r starts at byte r*width*4.
            if (rgba[(row * width + x) * 4 + 3] != 0) count++;
        }
        return count;
    }

    @Test
    public void textIsDrawnUpsideDownIntoThePixels() {
        byte[] pixels = EmojiHelper.renderToBytes(utf8("T"), 32, 32);
        ByteBuffer buffer = ByteBuffer.allocateDirect(32 * 32 * 4);
        int chars = EmojiHelper.render(utf8("T"), buffer, 32, 32, false);

        assertEquals(32 * 32 * 4, pixels.length);
        // the T's bar, at the top of the glyph, comes last: the rows run bottom-up
        assertTrue(drawn(pixels, 32, 31) > 3 * drawn(pixels, 32, 0));
        assertEquals(1, chars);
        byte[] inBuffer = new byte[pixels.length];
        ((ByteBuffer) buffer.rewind()).get(inBuffer);
        assertArrayEquals(pixels, inBuffer);
        // All three entry points must give byte-identical output for the same text and size.
        assertArrayEquals(pixels, EmojiTextureRender.RenderToBytes(utf8("T"), 32, 32));
    }

    @Test
    public void textIsCutToWhatFitsASquareCell() {
        ByteBuffer buffer = ByteBuffer.allocateDirect(32 * 32 * 4);

        // three emoji are cut to the first one (two UTF-16 chars)
        assertEquals(2, EmojiHelper.render(utf8("\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00"), buffer, 32, 32, true));
        // when no two chars fit, the text is kept whole
        assertEquals(8, EmojiHelper.render(utf8("Hi there"), buffer, 32, 32, true));
    }
}
