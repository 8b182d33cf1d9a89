/*
 * Unit tests of the pixel filters and the crop helper on tiny bitmaps, each against hand-worked
 * numbers. Every filter input is a 2x1 picture: the left pixel is compared exactly, and the right
 * one, half transparent, must keep alpha 0x80. The crop test builds a 100x80 capture with a green
 * rectangle where a fitted, centred source would lie, and expects the crop to be exactly that
 * rectangle.
 */
package telratra.crete.smokenameartandsmokephotoeditor.imagefilters;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Helper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiltersTest {

    /** The colour opaque, and half transparent beside it. */
    private static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, color);
        // The mask keeps red, green and blue and sets alpha to 0x80.
        bitmap.setPixel(1, 0, color & 0x80FFFFFF);
        return bitmap;
    }

    private static void assertFiltered(int expected, Bitmap result) {
        // Hex strings make a failing colour readable in the message.
        assertEquals(Integer.toHexString(expected), Integer.toHexString(result.getPixel(0, 0)));
        assertEquals(0x80, Color.alpha(result.getPixel(1, 0)));
    }

    @Test
    public void shadingKeepsOnlyTheColoursBits() {
        // Each channel is ANDed with the colour's: 100&0x00=0, 150&0x80=128, 200&0xFF=200.
        Bitmap result = new ROX_SMOKE_EDITOR_ImageFilters().applyShadingFilter(picture(Color.rgb(100, 150, 200)), Color.parseColor("#0080ff"));
        assertFiltered(Color.rgb(0, 128, 200), result);
    }

    @Test
    public void sepiaAddsWeightedDepthToGreyClamped() {
        // Grey comes out at 140, which blue, with weight 0, keeps; green gains 0.2×200=40 to reach
        // 180, and red gains 0.7×200=140 to reach 280, clamped to 255.
        Bitmap result = ROX_SMOKE_EDITOR_Filters.createSepiaToningEffect(picture(Color.rgb(100, 150, 200)), 200, .70, .20, 0);
        assertFiltered(Color.rgb(255, 180, 140), result);
    }

    @Test
    public void boostRaisesOnlyItsChannelClamped() {
        Bitmap source = picture(Color.rgb(200, 100, 50));
        // Channels 1 to 3 are red, green and blue, each multiplied by 1.75 for 75: 200 gives 350,
        // clamped to 255; 100 gives 175; 50 gives 87.5, truncated to 87.
        assertFiltered(Color.rgb(255, 100, 50), ROX_SMOKE_EDITOR_Filters.boost(source, 1, 75));
        assertFiltered(Color.rgb(200, 175, 50), ROX_SMOKE_EDITOR_Filters.boost(source, 2, 75));
        assertFiltered(Color.rgb(200, 100, 87), ROX_SMOKE_EDITOR_Filters.boost(source, 3, 75));
    }

    @Test
    public void brightnessAddsToEveryChannelClamped() {
        Bitmap source = picture(Color.rgb(30, 100, 250));
        // Adds to every channel and clamps to 0 to 255: 30+60=90 and 250+60=310 becoming 255;
        // 30−40=−10 becoming 0.
        assertFiltered(Color.rgb(90, 160, 255), ROX_SMOKE_EDITOR_Filters.doBrightness(source, 60));
        assertFiltered(Color.rgb(0, 60, 210), ROX_SMOKE_EDITOR_Filters.doBrightness(source, -40));
    }

    @Test
    public void cropIsTheAreaTheSourceFillsFittedCentred() {
        ROX_SMOKE_EDITOR_Helper helper = new ROX_SMOKE_EDITOR_Helper(RuntimeEnvironment.getApplication());
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // 200x100 fitted into 100x80 scales by 0.5 to 100x50, centred at top (80−50)/2=15; 100x200
        // scales by 0.4 to 40x80, centred at left (100−40)/2=30.
        assertCrop(helper.getCropBitmap(wide, capture(0, 15, 100, 50)), 100, 50);
        Bitmap tall = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        assertCrop(helper.getCropBitmap(tall, capture(30, 0, 40, 80)), 40, 80);
    }

    /** A 100x80 capture, red but for a green rectangle. */
    private static Bitmap capture(int left, int top, int width, int height) {
        Bitmap capture = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        capture.eraseColor(Color.RED);
        for (int x = left; x < left + width; x++) {
            for (int y = top; y < top + height; y++) {
                capture.setPixel(x, y, Color.GREEN);
            }
        }
        return capture;
    }

    private static void assertCrop(Bitmap crop, int width, int height) {
        assertEquals(width, crop.getWidth());
        assertEquals(height, crop.getHeight());
        assertEquals(Color.GREEN, crop.getPixel(0, 0));
        // Green at both corners means the crop neither misses the area nor runs into the red
        // around it.
        assertEquals(Color.GREEN, crop.getPixel(width - 1, height - 1));
    }
}
