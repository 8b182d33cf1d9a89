/*
 * Tests the effects screen and the adjust screen on a solid 100×50 picture held in the static
 * ROX_SMOKE_EDITOR_Constant.bitmap, which each screen reads when built and which is checked after
 * it saves or leaves. Small helpers read the centre pixel, compare colours byte by byte, let the
 * main looper lay lists out, tap a list item and check that at most one view of a row is shown.
 * The last test calls the adjust screen's static colour routine directly on two known pixels.
 */
package telratra.crete.smokenameartandsmokephotoeditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_AppHelper;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsAdjustTest {
    private static final int BLUE = Color.rgb(20, 40, 200);

    @Before
    public void setUp() {
        ROX_SMOKE_EDITOR_Constant.bitmap = solid(BLUE);
    }

    static Bitmap solid(int color) {
        return PhotoEditorTest.solid(100, 50, color);
    }

    static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    static void assertColor(int expected, int actual) {
        // s = 0, 8, 16, 24 picks blue, green, red and alpha; each byte may differ by at most 2,
        // and the message shows the actual colour in hex.
        for (int s = 0; s <= 24; s += 8) {
            assertEquals(Integer.toHexString(actual), expected >>> s & 0xff, actual >>> s & 0xff, 2.0);
        }
    }

    static void layout() {
        // Runs posted work and delayed work up to 100 ms of the paused clock, so RecyclerView
        // items get laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void tapItem(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition is null for an item not laid out, hence the scroll and
        // layout first.
        list.scrollToPosition(position);
        layout();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img).performClick();
    }

    static void assertShown(View[] views, int shown, int hidden) {
        for (int i = 0; i < views.length; i++) {
            // shown = −1 checks that every view has the hidden value.
            assertEquals("view " + i, i == shown ? View.VISIBLE : hidden, views[i].getVisibility());
        }
    }

    @Test
    public void effectAndPaperOverlaysSavedAndHandedBack() throws Exception {
        ROX_SMOKE_EDITOR_EffectsActivity a = Robolectric.buildActivity(ROX_SMOKE_EDITOR_EffectsActivity.class, new Intent()).setup().visible().get();
        a.findViewById(R.id.imgEffectsClick).performClick();
        RecyclerView effects = a.findViewById(R.id.recyclerView);
        layout();
        assertEquals(22, effects.getAdapter().getItemCount());
        tapItem(effects, 21);

        a.saveImg(null);
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(ROX_SMOKE_EDITOR_AppHelper.getOutputPath(a)).listFiles();
        // One PNG in the output folder; it keeps the 2:1 shape within 2 pixels, takes the effect's
        // colour at the centre and stays BLUE at (2, 2), so the effect leaves that corner as it
        // was.
        assertEquals(1, saved.length);
        Bitmap file;
        try (FileInputStream in = new FileInputStream(saved[0])) {
            file = BitmapFactory.decodeStream(in);
        }
        assertEquals(file.getWidth(), 2 * file.getHeight(), 2);
        assertColor(Color.rgb(230, 57, 104), centre(file));
        assertColor(BLUE, file.getPixel(2, 2));

        a.findViewById(R.id.imgFilterClick).performClick();
        RecyclerView papers = a.findViewById(R.id.recyclerViewFilters);
        layout();
        assertEquals(18, papers.getAdapter().getItemCount());
        tapItem(papers, 17);
        // The last of 18 papers is laid over the effect; saveAndPrevious hands the result back and
        // finishes, moving the centre's blue byte from 104 to 84.
        a.saveAndPrevious(null);
        assertColor(Color.rgb(230, 57, 84), centre(ROX_SMOKE_EDITOR_Constant.bitmap));
        assertTrue(a.isFinishing());
    }

    @Test
    public void effectsTogglesOneListAndMarkerThenBackHandsPictureBack() {
        ROX_SMOKE_EDITOR_EffectsActivity a = Robolectric.buildActivity(ROX_SMOKE_EDITOR_EffectsActivity.class, new Intent()).setup().visible().get();
        View[] lists = {a.findViewById(R.id.recyclerView), a.findViewById(R.id.recyclerViewFilters)};
        View[] marks = {a.findViewById(R.id.iv_select_effect), a.findViewById(R.id.iv_select_filter)};
        // Each step is a button and the index shown after it, −1 for none: tapping the open list's
        // button again closes it, and tapping the other one switches.
        int[][] steps = {{R.id.imgEffectsClick, 0}, {R.id.imgFilterClick, 1}, {R.id.imgEffectsClick, 0},
                {R.id.imgEffectsClick, -1}, {R.id.imgFilterClick, 1}, {R.id.imgFilterClick, -1}};
        for (int[] step : steps) {
            a.findViewById(step[0]).performClick();
            assertShown(lists, step[1], View.GONE);
            assertShown(marks, step[1], View.INVISIBLE);
        }
        layout();
        Bitmap before = ROX_SMOKE_EDITOR_Constant.bitmap;
        a.onBackPressed();
        Bitmap back = ROX_SMOKE_EDITOR_Constant.bitmap;
        // Back hands back a new bitmap of the same shape and colour.
        assertNotSame(before, back);
        assertEquals(back.getWidth(), 2 * back.getHeight(), 2);
        assertColor(BLUE, centre(back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void adjustSlidersChangeThePictureAndSaveHandsItBack() {
        ROX_SMOKE_EDITOR_Constant.bitmap = solid(Color.rgb(100, 50, 20));
        ROX_SMOKE_EDITOR_AdjustActivity a = Robolectric.buildActivity(ROX_SMOKE_EDITOR_AdjustActivity.class, new Intent()).setup().visible().get();
        ImageView image = a.findViewById(R.id.image);
        // Each row: the button that shows a slider, the slider, its progress and the preview's
        // expected centre colour. Rows run in order on one screen, so each expectation holds with
        // the earlier sliders left where they were set; brightness 315 lifts every channel of
        // (100, 50, 20) by 60.
        int[][] steps = {
                {R.id.imgBright, R.id.seekbarBrightness, 315, Color.rgb(160, 110, 80)},
                {R.id.imgContrast, R.id.seekbarContrast, 50, Color.rgb(110, 85, 70)},
                {R.id.imgSaturation, R.id.seekbarSaturation, 0, Color.rgb(89, 89, 89)},
                {R.id.imgSharpness, R.id.seekbarSharpness, 475, Color.rgb(255, 217, 153)}};
        for (int[] step : steps) {
            a.findViewById(step[0]).performClick();
            ((SeekBar) a.findViewById(step[1])).setProgress(step[2]);
            assertColor(step[3], centre(((BitmapDrawable) image.getDrawable()).getBitmap()));
        }
        layout();
        a.saveIt(null);
        assertColor(Color.rgb(255, 217, 153), centre(ROX_SMOKE_EDITOR_Constant.bitmap));
        assertTrue(a.isFinishing());
    }

    @Test
    public void adjustTogglesOneSliderAndMarkerAndBackKeepsPicture() {
        ROX_SMOKE_EDITOR_AdjustActivity a = Robolectric.buildActivity(ROX_SMOKE_EDITOR_AdjustActivity.class, new Intent()).setup().get();
        View[] bars = {a.findViewById(R.id.seekbarBrightness), a.findViewById(R.id.seekbarContrast),
                a.findViewById(R.id.seekbarSaturation), a.findViewById(R.id.seekbarSharpness)};
        View[] marks = {a.findViewById(R.id.iv_select_bright), a.findViewById(R.id.iv_select_contrast),
                a.findViewById(R.id.iv_select_saturation), a.findViewById(R.id.iv_select_sharpness)};
        int[] buttons = {R.id.imgBright, R.id.imgContrast, R.id.imgSaturation, R.id.imgSharpness};
        assertShown(bars, -1, View.GONE);
        for (int i = 0; i < 4; i++) {
            a.findViewById(buttons[i]).performClick();
            assertShown(bars, i, View.GONE);
            assertShown(marks, i, View.INVISIBLE);
        }
        // Tapping the open slider's button again hides every slider and marker.
        a.findViewById(R.id.imgSharpness).performClick();
        assertShown(bars, -1, View.GONE);
        assertShown(marks, -1, View.INVISIBLE);
        Bitmap before = ROX_SMOKE_EDITOR_Constant.bitmap;
        a.onBack(null);
        // Back here keeps the very same bitmap object, unlike the effects screen's back.
        assertSame(before, ROX_SMOKE_EDITOR_Constant.bitmap);
        assertTrue(a.isFinishing());
    }

    @Test
    public void contrastBrightnessSaturationSharpenOnKnownPixels() {
        Bitmap src = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.rgb(200, 100, 50));
        src.setPixel(1, 0, Color.argb(128, 200, 100, 50));

        // Arguments 1, 0, 1, 0 leave the colour as it was but still return a new bitmap.
        Bitmap same = ROX_SMOKE_EDITOR_AdjustActivity.changeBitmapContrastBrightness(src, 1, 0, 1, 0);
        assertNotSame(src, same);
        assertColor(Color.rgb(200, 100, 50), same.getPixel(0, 0));

        Bitmap brighter = ROX_SMOKE_EDITOR_AdjustActivity.changeBitmapContrastBrightness(src, 1, 100, 1, 0);
        // A second argument of 100 adds 100 per channel, clamped: 200 → 255, 100 → 200, 50 → 150;
        // the half-transparent pixel keeps alpha 128 and the source stays unchanged.
        assertColor(Color.rgb(255, 200, 150), brighter.getPixel(0, 0));
        assertEquals(128, Color.alpha(brighter.getPixel(1, 0)));
        assertColor(Color.rgb(200, 100, 50), src.getPixel(0, 0));

        int grey = ROX_SMOKE_EDITOR_AdjustActivity.changeBitmapContrastBrightness(src, 1, 0, 0, 0).getPixel(0, 0);
        // A third argument of 0 gives grey: 118 fits luminance weights, 0.213 × 200 + 0.715 × 100
        // + 0.072 × 50 ≈ 117.7.
        assertColor(Color.rgb(118, 118, 118), grey);
    }
}
