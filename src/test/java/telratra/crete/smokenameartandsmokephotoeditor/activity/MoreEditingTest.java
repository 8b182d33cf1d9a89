/*
 * Robolectric tests for the second editing screen. They cover adding stickers from a list, the
 * text dialog with its font popup and colour picker, filter thumbnails, the screens opened by
 * effects, adjust and Next, and the toolbar's panel and marker visibility. start() resets the
 * static font, colour, text and picture before building the activity, since those fields outlive
 * any one activity. By default AsyncTask bodies run inline; the filter test queues them instead,
 * to see what a tap does before filtering ends. Several helpers and checks come from
 * PhotoEditorTest.
 */
package telratra.crete.smokenameartandsmokephotoeditor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.stickerview.ROX_SMOKE_EDITOR_StickerImageView;
import telratra.crete.smokenameartandsmokephotoeditor.stickerview.ROX_SMOKE_EDITOR_StickerTextView;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Constant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreEditingTest {

    /**
     * assertOpened checks this colour inside the composed picture.
     */
    private static final int PICTURE = Color.rgb(100, 150, 200);
    private ROX_SMOKE_EDITOR_EditImageActivity activity;

    @Before
    public void start() {
        // AsyncTask work runs at once on the calling thread, so results are in place when execute
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Text settings are static and would otherwise carry font, colour and text over from an
        // earlier test.
        ROX_SMOKE_EDITOR_EditImageActivity.font = 0;
        ROX_SMOKE_EDITOR_EditImageActivity.default_color = Color.BLACK;
        ROX_SMOKE_EDITOR_EditImageActivity.writeText = null;
        // 160x80, the size whose composed frame assertComposed expects to be 320x160.
        ROX_SMOKE_EDITOR_Constant.bitmap = PhotoEditorTest.solid(160, 80, PICTURE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ROX_SMOKE_EDITOR_EditImageActivity.class);
        activity = Robolectric.buildActivity(ROX_SMOKE_EDITOR_EditImageActivity.class, intent).setup().visible().get();
    }

    /**
     * Idling runs what the click posted, such as opening a dialog or changing visibility, before
     * anything is asserted.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out. Scrolling and
     * then idling lays the row out first, which late rows such as 13 need.
     */
    private View item(int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        recyclerView.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img);
    }

    /**
     * The frame starts with one child, so newly added stickers are the later children and the
     * newest is last.
     */
    private View lastSticker() {
        return activity.frame_layout.getChildAt(activity.frame_layout.getChildCount() - 1);
    }

    /**
     * Assumes a BitmapDrawable; any other drawable fails the cast.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void stickerListTapAddsTheSticker() {
        click(R.id.imgEmojiClick);
        RecyclerView list = activity.findViewById(R.id.recyclerViewSticker);
        // 21 stickers; position 4 shows sticker_5, so resources are numbered from one.
        assertEquals(21, list.getAdapter().getItemCount());
        item(R.id.recyclerViewSticker, 4).performClick();

        // The frame's first child plus the one new sticker.
        assertEquals(2, activity.frame_layout.getChildCount());
        ImageView main = (ImageView) ((ROX_SMOKE_EDITOR_StickerImageView) lastSticker()).getMainView();
        assertTrue(shown(main).sameAs(((BitmapDrawable) activity.getDrawable(R.drawable.sticker_5)).getBitmap()));
        // Picking a sticker closes the list.
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * The fixed screen size and density make the text size and line layout checked below
     * reproducible.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void textDialogAddsTextInThePickedFontAndColour() {
        click(R.id.textClik);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.edtText);
        text.setText("Smoke art");

        dialog.findViewById(R.id.btnSelect).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView fonts = popup.getContentView().findViewById(R.id.list_font);
        // 13 fonts; position 2 selects font_3, again numbered from one.
        assertEquals(13, fonts.getAdapter().getCount());
        fonts.performItemClick(null, 2, 2);
        assertFalse(popup.isShowing());
        assertEquals("font_3", ((TextView) dialog.findViewById(R.id.tv_font)).getText().toString());

        dialog.findViewById(R.id.btnColor).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // With the picker's hue at 0, as black's is, the top-right corner of the saturation and
        // brightness square is full saturation and full brightness, which is pure red.
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        PhotoEditorTest.touch(square, MotionEvent.ACTION_DOWN, square.getWidth(), 0);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the picker recolours the dialog's text as a preview.
        assertEquals(Color.RED, text.getCurrentTextColor());

        dialog.findViewById(R.id.btnDone).performClick();
        assertFalse(dialog.isShowing());
        ROX_SMOKE_EDITOR_StickerTextView sticker = (ROX_SMOKE_EDITOR_StickerTextView) lastSticker();
        assertEquals("Smoke art", sticker.getText());
        TextView main = (TextView) sticker.getMainView();
        assertEquals(Color.RED, main.getCurrentTextColor());
        // Both words on the sticker's one line, larger than the size it shrinks to at the least.
        ShadowLooper.idleMainLooper();
        assertEquals(1, main.getLayout().getLineCount());
        assertTrue(main.getTextSize() > 30);
        // The typeface is checked by its metrics: the same text at the same size must measure the
        // same width in both paints.
        Paint actual = new Paint(), expected = new Paint();
        actual.setTextSize(100);
        expected.setTextSize(100);
        actual.setTypeface(main.getTypeface());
        expected.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/font_3.ttf"));
        assertEquals(expected.measureText("Smoke art"), actual.measureText("Smoke art"), 0.001);
    }

    @Test
    public void textDialogCloseAndEmptyTextAddNothing() {
        click(R.id.textClik);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnClose).performClick();
        assertFalse(dialog.isShowing());

        click(R.id.textClik);
        dialog = ShadowDialog.getLatestDialog();
        // Done with nothing typed only shows a toast; the dialog closes and no sticker is added.
        dialog.findViewById(R.id.btnDone).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Please write something", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.frame_layout.getChildCount());
    }

    @Test
    public void filterThumbnailTapSetsThePicture() {
        // Filter tasks are only collected here, so the thumbnails stay unfiltered until the list
        // is drained.
        ArrayList<Runnable> filtering = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(filtering::add);
        click(R.id.imgFilter);
        RecyclerView list = activity.findViewById(R.id.recyclerViewFilter);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(14, list.getAdapter().getItemCount());

        ImageView shading = (ImageView) item(R.id.recyclerViewFilter, 1);
        Bitmap before = shown(ROX_SMOKE_EDITOR_EditImageActivity.image);
        shading.performClick();
        // Tapping a thumbnail before its filter has run leaves the very same bitmap on screen.
        assertSame(before, shown(ROX_SMOKE_EDITOR_EditImageActivity.image));
        // Running the queue and then switching back to inline execution covers this work and any
        // later tasks; idling then delivers the results.
        filtering.forEach(Runnable::run);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowLooper.idleMainLooper();
        // The shading thumbnail ANDs each channel of (100,150,200) with #0080ff: 100&0=0,
        // 150&128=128, 200&255=200.
        assertEquals(Color.rgb(0, 128, 200), shown(shading).getPixel(5, 5));
        shading.performClick();
        assertSame(shown(shading), shown(ROX_SMOKE_EDITOR_EditImageActivity.image));

        ImageView brighter = (ImageView) item(R.id.recyclerViewFilter, 13);
        // Matches adding 60 to each channel and clamping: 100+60=160, 150+60=210, 200+60=260,
        // clamped to 255.
        assertEquals(Color.rgb(160, 210, 255), shown(brighter).getPixel(5, 5));
        brighter.performClick();
        // A tap on a finished thumbnail puts that exact bitmap instance on the picture.
        assertSame(shown(brighter), shown(ROX_SMOKE_EDITOR_EditImageActivity.image));
    }

    /**
     * Consumes the next started intent, checks its target class, and checks that the shared static
     * picture was replaced by the composed frame.
     */
    private void assertOpened(Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        PhotoEditorTest.assertComposed(ROX_SMOKE_EDITOR_Constant.bitmap, PICTURE);
    }

    @Test
    public void effectsAdjustAndNextOpenTheirScreensWithTheComposedPictureAndBackFinishes() {
        click(R.id.imgEffect);
        assertOpened(ROX_SMOKE_EDITOR_EffectsActivity.class);
        click(R.id.imgAdjust);
        assertOpened(ROX_SMOKE_EDITOR_AdjustActivity.class);
        // Next and Back have no ids used here and are found by content description.
        PhotoEditorTest.click(activity, "Next");
        assertOpened(ROX_SMOKE_EDITOR_FinalSaveActivity.class);
        PhotoEditorTest.click(activity, "Back");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolbarKeepsOneListAndOneMarker() {
        // Only one list shows at a time, and a second tap on the same tool closes it. The text
        // marker shows only while its dialog is open, and the filter tool has no marker.
        View stickers = activity.findViewById(R.id.recyclerViewSticker), filters = activity.findViewById(R.id.recyclerViewFilter);
        click(R.id.imgEmojiClick);
        assertState(stickers, View.VISIBLE, filters, View.GONE, R.id.iv_select_emoji);
        click(R.id.imgFilter);
        assertState(stickers, View.GONE, filters, View.VISIBLE, 0);
        click(R.id.imgEmojiClick);
        assertState(stickers, View.VISIBLE, filters, View.GONE, R.id.iv_select_emoji);
        click(R.id.textClik);
        assertState(stickers, View.GONE, filters, View.GONE, R.id.iv_select_text);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        assertState(stickers, View.GONE, filters, View.GONE, 0);
        click(R.id.imgFilter);
        click(R.id.imgFilter);
        assertState(stickers, View.GONE, filters, View.GONE, 0);
    }

    /**
     * A marker of 0 matches no resource id, so every marker must be hidden. Hidden markers are
     * INVISIBLE, not GONE.
     */
    private void assertState(View stickers, int stickersVisibility, View filters, int filtersVisibility, int marker) {
        assertEquals(stickersVisibility, stickers.getVisibility());
        assertEquals(filtersVisibility, filters.getVisibility());
        for (int id : new int[]{R.id.iv_select_emoji, R.id.iv_select_text, R.id.iv_select_effect, R.id.iv_select_adjust}) {
            assertEquals(id == marker ? View.VISIBLE : View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
