/*
 * Drives the smoke name art flow end to end: the effect grid opens text input, and text input
 * opens the editor with the text and effect number. The editor is then checked for its initial
 * font and images, the text dialog, size slider, font and effect lists, saving a PNG, and which
 * panel and marker show after each button. Several helpers support this: settle waits for
 * background work and main-thread callbacks, asset and shown fetch bitmaps to compare, width
 * compares typefaces by measured text, and tap scrolls a list before clicking a row.
 */
package telratra.crete.smokenameartandsmokephotoeditor.smoke_effects;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_AppHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmokeNameArtTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * AsyncTask.SERIAL_EXECUTOR runs tasks one at a time in order, so the latch only counts down
     * once every task queued before it has finished. Idling the main looper for 100 ms then lets
     * their main-thread follow-ups and any posted layout run. The await fails the test if
     * background work takes longer than 10 seconds.
     */
    private static void settle() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Bitmap asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Assumes the image view holds a BitmapDrawable; any other drawable makes the cast throw.
     */
    private static Bitmap shown(Activity a, int id) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
    }

    /**
     * Separately created Typeface objects cannot be compared directly, so two typefaces count as
     * the same font when they give this string the same width at size 100.
     */
    private float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(100);
        paint.setTypeface(typeface);
        return paint.measureText("Smoke Name 123");
    }

    /**
     * The row must be scrolled into view and laid out before its view holder exists; without
     * settle, findViewHolderForAdapterPosition can return null.
     */
    private static void tap(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void categoryTapOpensTextInputForThatEffect() throws Exception {
        Activity a = Robolectric.buildActivity(ROX_SMOKE_EDITOR_SmokeCategoryActivity.class, new Intent()).setup().visible().get();
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        settle();
        // Fifteen effects. The thumbnail at adapter position 0 comes from folder 1, so folders are
        // numbered from 1.
        assertEquals(15, grid.getAdapter().getItemCount());
        ImageView thumb = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_smoke);
        assertTrue(asset("effect/1/sc.png").sameAs(((BitmapDrawable) thumb.getDrawable()).getBitmap()));

        // Tapping the last row (position 14) must pass position 15, the 1-based effect number, to
        // text input.
        tap(grid, 14);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ROX_SMOKE_EDITOR_TextInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(15, next.getIntExtra("position", 0));
    }

    @Test
    public void textInputOkCancelAndBack() {
        Intent intent = new Intent(app, ROX_SMOKE_EDITOR_TextInputActivity.class).putExtra("position", 4);
        Activity a = Robolectric.buildActivity(ROX_SMOKE_EDITOR_TextInputActivity.class, intent).setup().get();
        EditText input = a.findViewById(R.id.et_text);
        input.setText("Old");
        // Cancel clears the text and restores the hint but keeps the screen open.
        a.findViewById(R.id.iv_cancel).performClick();
        assertEquals("", input.getText().toString());
        assertEquals("Enter text", input.getHint().toString());
        assertFalse(a.isFinishing());

        input.setText("Rox");
        // OK passes the typed text and the incoming position straight through, then finishes.
        a.findViewById(R.id.iv_ok).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ROX_SMOKE_EDITOR_SmokeEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Rox", next.getStringExtra("itext"));
        assertEquals(4, next.getIntExtra("position", 0));
        assertTrue(a.isFinishing());

        // A fresh screen is built so back can be checked apart from the finished one; back returns
        // to the category grid and finishes.
        Activity back = Robolectric.buildActivity(ROX_SMOKE_EDITOR_TextInputActivity.class, intent).setup().get();
        back.onBackPressed();
        assertEquals(ROX_SMOKE_EDITOR_SmokeCategoryActivity.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void smokeEditorTextFontSizeEffectAndSave() throws Exception {
        Intent intent = new Intent(app, ROX_SMOKE_EDITOR_SmokeEditActivity.class).putExtra("itext", "Rox").putExtra("position", 3);
        ROX_SMOKE_EDITOR_SmokeEditActivity a = Robolectric.buildActivity(ROX_SMOKE_EDITOR_SmokeEditActivity.class, intent).setup().visible().get();
        TextView text = a.findViewById(R.id.txt_SetText);
        assertEquals("Rox", text.getText().toString());
        // Effect 3 must start with font_3 and effect 3's background and top layer, so the font,
        // background and frame all follow the same 1-based number.
        assertEquals(width(Typeface.createFromAsset(app.getAssets(), "font/font_3.ttf")), width(text.getTypeface()), 0.01);
        assertTrue(asset("effect/3/bg.png").sameAs(shown(a, R.id.imgBackMain)));
        assertTrue(asset("effect/3/top_layer.png").sameAs(shown(a, R.id.imgframe)));

        a.findViewById(R.id.iv_add_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_text)).setText("Smoke");
        dialog.findViewById(R.id.iv_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Smoke", text.getText().toString());

        // The size button shows the slider; the test expects progress 30 to give 40 sp, converted
        // to pixels with the current display metrics.
        a.findViewById(R.id.iv_text_size).performClick();
        ((SeekBar) a.findViewById(R.id.sb_size)).setProgress(30);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, app.getResources().getDisplayMetrics()),
                text.getTextSize(), 0.01);

        RecyclerView list = a.findViewById(R.id.rv_fonts);
        a.findViewById(R.id.iv_text_style).performClick();
        // The font list has one row per file in assets/font, and row 4 maps to font_5.
        assertEquals(app.getAssets().list("font").length, list.getAdapter().getItemCount());
        tap(list, 4);
        assertEquals(width(Typeface.createFromAsset(app.getAssets(), "font/font_5.ttf")), width(text.getTypeface()), 0.01);

        // The same RecyclerView is reused: the effects button swaps in a 15-row adapter, and row
        // 14 loads effect 15's images.
        a.findViewById(R.id.iv_text_bg).performClick();
        assertEquals(15, list.getAdapter().getItemCount());
        tap(list, 14);
        assertTrue(asset("effect/15/bg.png").sameAs(shown(a, R.id.imgBackMain)));
        assertTrue(asset("effect/15/top_layer.png").sameAs(shown(a, R.id.imgframe)));

        // A plain file named smoke_text is created where the output folder should go. The first
        // save must then fail with the sorry toast. Deleting the file lets the second save
        // succeed.
        File folder = new File(ROX_SMOKE_EDITOR_AppHelper.getOutputPath(a), "smoke_text");
        assertTrue(folder.createNewFile());
        a.save(null);
        settle();
        assertEquals("Sorry! Failed to save image", ShadowToast.getTextOfLatestToast());
        assertTrue(folder.delete());
        a.save(null);
        settle();
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        // Exactly one PNG must be written, with the same size as the main panel it captures, and
        // the progress bar must be hidden once saving is done.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        View panel = a.findViewById(R.id.relative_main_panel);
        try (InputStream in = new FileInputStream(saved[0])) {
            Bitmap png = BitmapFactory.decodeStream(in);
            assertEquals(panel.getWidth(), png.getWidth());
            assertEquals(panel.getHeight(), png.getHeight());
        }
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());

        // onBack is called as a click handler with a null view and must finish the editor.
        a.onBack(null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void smokeEditorKeepsOnePanelAndOneMarker() {
        Intent intent = new Intent(app, ROX_SMOKE_EDITOR_SmokeEditActivity.class).putExtra("itext", "Rox").putExtra("position", 1);
        Activity a = Robolectric.buildActivity(ROX_SMOKE_EDITOR_SmokeEditActivity.class, intent).setup().get();
        View size = a.findViewById(R.id.sb_size);
        RecyclerView list = a.findViewById(R.id.rv_fonts);
        // Markers are listed in the same order as the buttons, so the index in each step picks
        // both.
        View[] marks = {a.findViewById(R.id.iv_select_text), a.findViewById(R.id.iv_select_size),
                a.findViewById(R.id.iv_select_style), a.findViewById(R.id.iv_select_effect)};
        int[] buttons = {R.id.iv_add_text, R.id.iv_text_size, R.id.iv_text_style, R.id.iv_text_bg};
        // Button index tapped, then the marker shown (-1 none) and the panel shown: 0 none, 1 size, 2 fonts, 3 effects.
        // A list's button toggles by its adapter, so after the size slider the next tap closes it.
        int[][] steps = {{1, 1, 1}, {2, 2, 2}, {3, 3, 3}, {2, 2, 2}, {2, -1, 0}, {3, 3, 3}, {1, 1, 1},
                {3, -1, 0}, {3, 3, 3}, {2, 2, 2}, {1, 1, 1}, {2, -1, 0}, {2, 2, 2}, {0, 0, 0}, {3, 3, 3}};
        // Each step taps one button, then checks that at most one marker is visible and that the
        // slider and the list are never both shown.
        for (int[] step : steps) {
            String at = "after tapping " + step[0];
            a.findViewById(buttons[step[0]]).performClick();
            for (int i = 0; i < 4; i++) {
                assertEquals(at, i == step[1] ? View.VISIBLE : View.GONE, marks[i].getVisibility());
            }
            assertEquals(at, step[2] == 1 ? View.VISIBLE : View.GONE, size.getVisibility());
            assertEquals(at, step[2] >= 2 ? View.VISIBLE : View.GONE, list.getVisibility());
            // The list's adapter is only checked while the list shows, because it keeps its last
            // adapter when hidden.
            if (step[2] >= 2) {
                assertEquals(at, step[2] == 2 ? ROX_SMOKE_EDITOR_FontsAdapter.class : ROX_SMOKE_EDITOR_SmokeAdapter.class,
                        list.getAdapter().getClass());
            }
        }
    }
}
