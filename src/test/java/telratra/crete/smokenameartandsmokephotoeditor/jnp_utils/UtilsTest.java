/*
 * Exercises the shared helpers: clipboard copy with its toast, the preferences wrapper's defaults
 * and round trip, the layout helper's screen-relative sizing, and the sticker text's pixel-to-sp
 * conversion. Every test runs on the same fixed screen, so the expected pixel numbers only hold
 * for that configuration.
 */
package telratra.crete.smokenameartandsmokephotoeditor.jnp_utils;

import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import telratra.crete.smokenameartandsmokephotoeditor.stickerview.ROX_SMOKE_EDITOR_StickerTextView;

/**
 * The qualifiers give a 720x1280 px screen (360x640 dp at density 2). Native graphics mode makes
 * bitmaps really hold, encode and decode pixels, which the bitmap round trip needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void saveInClipboardCopiesTheTextAndSaysSo() {
        ROX_SMOKE_EDITOR_Helper.saveInClipboard(context, "smoke");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("smoke", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying must also show a toast with this exact text.
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spHelperReadsDefaultsForMissingKeys() {
        ROX_SMOKE_EDITOR_SPHelper sp = new ROX_SMOKE_EDITOR_SPHelper(context);
        // A missing float reads as 1.0 rather than 0, unlike the int and long readers. Read
        // without a default gives null, and the two-argument read returns its fallback.
        assertEquals(1.0f, sp.readFloat("missing"), 0f);
        assertNull(sp.readString("missing"));
        assertEquals(0, sp.readInt("missing"));
        assertEquals(0L, sp.readLong("missing"));
        assertFalse(sp.readBoolean("missing"));
        assertNull(sp.read("missing"));
        assertEquals("dflt", sp.read("missing", "dflt"));
    }

    @Test
    public void spHelperReadsBackWhatItSaved() {
        ROX_SMOKE_EDITOR_SPHelper sp = new ROX_SMOKE_EDITOR_SPHelper(context);
        sp.save("f", 2.5f);
        sp.save("s", "text");
        sp.save("i", 7);
        sp.save("l", 8L);
        sp.save("b", true);
        Bitmap picture = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        sp.save("p", picture);

        // A second helper over the same context must see every value, so the values are stored
        // outside the first instance.
        ROX_SMOKE_EDITOR_SPHelper again = new ROX_SMOKE_EDITOR_SPHelper(context);
        assertEquals(2.5f, again.readFloat("f"), 0f);
        assertEquals("text", again.readString("s"));
        assertEquals(7, again.readInt("i"));
        assertEquals(8L, again.readLong("l"));
        assertTrue(again.readBoolean("b"));
        Bitmap read = again.read("p");
        assertEquals(16, read.getWidth());
        assertEquals(8, read.getHeight());
        // (8, 4) is the centre of the 16x8 picture. Each channel gets a tolerance of 8 so the
        // check does not demand an exact value after the bitmap is stored and read back.
        int pixel = read.getPixel(8, 4);
        assertEquals(255, Color.red(pixel), 8);
        assertEquals(0, Color.green(pixel), 8);
        assertEquals(0, Color.blue(pixel), 8);
    }

    /**
     * Packs the params as width, height, left, top, right, bottom so one array comparison covers
     * the whole box.
     */
    private static void assertBox(ViewGroup.MarginLayoutParams params, int... expected) {
        assertArrayEquals(expected, new int[]{params.width, params.height,
                params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin});
    }

    @Test
    public void uiHelperScalesWidthsByScreenWidthAndHeightsByScreenHeight() {
        // Each expected value is two thirds of its input, matching 720 px over 1080 for widths and
        // 1280 px over 1920 for heights: 540 → 360, 960 → 640, left 108 → 72, top 192 → 128, right
        // 54 → 36, bottom 96 → 64.
        int[] expected = {360, 640, 72, 128, 36, 64};
        assertBox(ROX_SMOKE_EDITOR_UiHelper.parentLinear(context, 540, 960, 108, 192, 54, 96), expected);
        assertBox(ROX_SMOKE_EDITOR_UiHelper.parentRelative(context, 540, 960, 108, 192, 54, 96), expected);
        assertBox(ROX_SMOKE_EDITOR_UiHelper.parentFrame(context, 540, 960, 108, 192, 54, 96), expected);
        assertBox(ROX_SMOKE_EDITOR_UiHelper.parentCardView(context, 540, 960, 108, 192, 54, 96), expected);

        View view = new View(context);
        // Adding the view with LinearLayout params gives it margin-capable layout params, which
        // the cast below needs.
        new LinearLayout(context).addView(view, new LinearLayout.LayoutParams(1, 1));
        ROX_SMOKE_EDITOR_UiHelper.setWidth(context, view, 540);
        ROX_SMOKE_EDITOR_UiHelper.setHeight(context, view, 960);
        ROX_SMOKE_EDITOR_UiHelper.setMargins(context, view, 108, 192, 54, 96);
        assertBox((ViewGroup.MarginLayoutParams) view.getLayoutParams(), expected);
        // Padding follows the same split: left and right scale like widths, top and bottom like
        // heights.
        ROX_SMOKE_EDITOR_UiHelper.setPadding(context, view, 108, 192, 54, 96);
        assertArrayEquals(new int[]{72, 128, 36, 64}, new int[]{view.getPaddingLeft(),
                view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()});

        // Plain LayoutParams carry no margins, so setMargins must leave them as they are without
        // throwing, and the 5 px width survives.
        View plain = new View(context);
        plain.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
        ROX_SMOKE_EDITOR_UiHelper.setMargins(context, plain, 108, 192, 54, 96);
        assertEquals(5, plain.getLayoutParams().width);
    }

    @Test
    public void pixelsToSpDividesByTheScaledDensity() {
        // At xhdpi the density is 2, so a font scale of 1.5 makes the scaled density 3, and 30 px
        // becomes 10 sp.
        RuntimeEnvironment.setFontScale(1.5f);
        assertEquals(10f, ROX_SMOKE_EDITOR_StickerTextView.pixelsToSp(context, 30f), 0.001f);
    }
}
