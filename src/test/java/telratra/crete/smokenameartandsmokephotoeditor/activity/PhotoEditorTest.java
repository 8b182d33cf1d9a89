/*
 * Robolectric tests for the main editing screen and helpers shared with the other activity tests.
 * The tests cover smoke stickers loaded from assets, sticker drag, scale, rotate, flip and delete,
 * control visibility, the opacity slider, picking a gallery picture for cropping, and wallpaper,
 * share, save, more editing and back. The screen's output is checked through the static
 * ROX_SMOKE_EDITOR_Constant.bitmap, the Wallpaper shadow's captured bitmap or the shared cache
 * file. start() resets FileProvider, the executor, the wallpaper and the static picture before
 * building the activity. Shared helpers include the Wallpaper shadow, solid, click by description,
 * touch and assertComposed.
 */
package telratra.crete.smokenameartandsmokephotoeditor.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.stickerview.ROX_SMOKE_EDITOR_StickerImageView;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Constant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoEditorTest.Wallpaper.class)
public class PhotoEditorTest {

    /** The device's wallpaper service (Robolectric's own shadow of it fails to load on SDK 35 here). */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Static, so that tests can read what was set without a manager instance; start() here
         * resets it.
         */
        static Bitmap bitmap;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            bitmap = fullImage;
            // Returns a positive wallpaper id in place of the system's.
            return 1;
        }
    }

    private ROX_SMOKE_EDITOR_EditImageMainActivity activity;
    private ShadowActivity shadow;

    /** FileProvider caches its roots from the first test's folders; each test has new folders. */
    public static void clearFileProviderRoots() throws Exception {
        // sCache is a private static map; getDeclaredField throws if it is absent, and get(null)
        // reads it because it is static.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void start() throws Exception {
        clearFileProviderRoots();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Wallpaper.bitmap = null;
        ROX_SMOKE_EDITOR_Constant.bitmap = solid(160, 80, Color.RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ROX_SMOKE_EDITOR_EditImageMainActivity.class);
        activity = Robolectric.buildActivity(ROX_SMOKE_EDITOR_EditImageMainActivity.class, intent).setup().visible().get();
        shadow = shadowOf(activity);
    }

    /**
     * ARGB_8888 keeps the colour exact, so getPixel returns it unchanged.
     */
    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Content descriptions are matched case-insensitively by containment, and the first match in
     * tree order is clicked; if nothing matches, get(0) throws.
     */
    static void click(Activity activity, String description) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        views.get(0).performClick();
    }

    private void click(String description) {
        click(activity, description);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * A single-pointer event sent straight to the view. Nothing offsets it, so its raw and local
     * coordinates are equal, which is why the rotate handle is fed screen coordinates below.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The picture area of the frame: the 160x80 picture fitted into the 320-pixel-wide frame. */
    static void assertComposed(Bitmap bitmap, int color) {
        // The 160x80 picture scaled by two fills 320x160, and (10,10) lies inside the picture
        // rather than in any border.
        assertEquals(320, bitmap.getWidth());
        assertEquals(160, bitmap.getHeight());
        assertEquals(color, bitmap.getPixel(10, 10));
    }

    private ROX_SMOKE_EDITOR_StickerImageView sticker() {
        // The newest sticker is always the last child of the frame.
        return (ROX_SMOKE_EDITOR_StickerImageView) activity.frame_layout.getChildAt(activity.frame_layout.getChildCount() - 1);
    }

    @Test
    public void smokeListTapAddsTheEffectAsSticker() throws Exception {
        click(R.id.iv_smoke);
        ShadowLooper.idleMainLooper();
        // 15 smoke effects; position 2 loads effect/3, numbered from one.
        assertEquals(15, activity.recyclerViewSticker.getAdapter().getItemCount());
        activity.recyclerViewSticker.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertEquals(2, activity.frame_layout.getChildCount());
        Bitmap shown = ((BitmapDrawable) ((ImageView) sticker().getMainView()).getDrawable()).getBitmap();
        try (InputStream in = activity.getAssets().open("effect/3/top_layer.png")) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(shown));
        }
        assertEquals(View.GONE, activity.recyclerViewSticker.getVisibility());
    }

    @Test
    public void stickerMovesScalesRotatesFlipsAndIsDeleted() {
        // Idling lays the new sticker out, so its position and size are real before the gestures.
        activity.DoMasking(1);
        ShadowLooper.idleMainLooper();
        ROX_SMOKE_EDITOR_StickerImageView sticker = sticker();
        float x = sticker.getX(), y = sticker.getY();
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        touch(sticker, MotionEvent.ACTION_MOVE, 130, 120);
        touch(sticker, MotionEvent.ACTION_UP, 130, 120);
        // A drag of (30,20) moves the sticker by exactly the same amount.
        assertEquals(x + 30, sticker.getX(), 0.01);
        assertEquals(y + 20, sticker.getY(), 0.01);

        int[] frame = new int[2];
        activity.frame_layout.getLocationOnScreen(frame);
        // The centre in screen coordinates, which the handle's gesture is measured from.
        float cx = frame[0] + sticker.getX() + sticker.getWidth() / 2f;
        float cy = frame[1] + sticker.getY() + sticker.getHeight() / 2f;
        View handle = sticker.getChildAt(4);
        // The pointer starts 50 px right of the centre and moves to 100 px below it; the distance
        // doubling gives scale 2, and the angle going from 0° to 90° gives rotation 90.
        touch(handle, MotionEvent.ACTION_DOWN, cx + 50, cy);
        touch(handle, MotionEvent.ACTION_MOVE, cx, cy + 100);
        assertEquals(2f, sticker.getScaleX(), 0.01);
        assertEquals(2f, sticker.getScaleY(), 0.01);
        assertEquals(90f, sticker.getRotation(), 0.01);

        sticker.getImageViewFlip().performClick();
        // Flipping mirrors only the inner view, not the whole sticker with its controls.
        assertEquals(-1f, sticker.getMainView().getScaleX(), 0);

        // Child 3 is the delete control; the sticker leaves the frame.
        sticker.getChildAt(3).performClick();
        assertEquals(-1, activity.frame_layout.indexOfChild(sticker));
    }

    @Test
    public void tapOnEmptySpaceHidesControlsAndTapOnStickerShowsThem() {
        activity.DoMasking(1);
        activity.DoMasking(2);
        // Tapping the empty frame hides children 1 to 4 of every sticker, while tapping one
        // sticker shows only its own.
        activity.frame_layout.performClick();
        for (int i = 1; i <= 2; i++) {
            ROX_SMOKE_EDITOR_StickerImageView sticker = (ROX_SMOKE_EDITOR_StickerImageView) activity.frame_layout.getChildAt(i);
            for (int c = 1; c <= 4; c++) {
                assertEquals(View.INVISIBLE, sticker.getChildAt(c).getVisibility());
            }
        }
        sticker().performClick();
        for (int c = 1; c <= 4; c++) {
            assertEquals(View.VISIBLE, sticker().getChildAt(c).getVisibility());
        }
    }

    @Test
    public void opacitySliderSetsPictureAndStickerAlpha() {
        activity.DoMasking(1);
        click(R.id.iv_opacity);
        SeekBar bar = activity.findViewById(R.id.opacity);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // 51 gives 0.2, that is 51/255, applied to the picture and to the sticker alike.
        bar.setProgress(51);
        assertEquals(0.2f, activity.image.getAlpha(), 0.001);
        assertEquals(0.2f, sticker().getAlpha(), 0.001);
    }

    @Test
    public void galleryPictureOpensTheCropScreen() throws Exception {
        click(R.id.iv_gallery);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery marker shows while the picker is open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_select_gallery).getVisibility());

        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(30, 20, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the result to the activity. The picked file is decoded into the
        // static picture at its own 30x20 size, and the crop screen is started.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(30, ROX_SMOKE_EDITOR_Constant.bitmap.getWidth());
        assertEquals(Color.BLUE, ROX_SMOKE_EDITOR_Constant.bitmap.getPixel(15, 10));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(ROX_SMOKE_EDITOR_CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_select_gallery).getVisibility());

        // A cancelled pick only shows a toast.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled image load", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperIsTheComposedPicture() {
        activity.DoMasking(1);
        click("Wallpaper");
        assertComposed(Wallpaper.bitmap, Color.RED);
        // The rotate handle is hidden, so it cannot appear in the captured picture.
        assertEquals(View.INVISIBLE, sticker().getChildAt(4).getVisibility());
        assertEquals("Set As Wallpaper Successfully..!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheComposedPicture() throws Exception {
        click("Share");
        ShadowLooper.idleMainLooper();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share file lives in the cache directory, named by the URI's last segment.
        File file = new File(activity.getCacheDir(), uri.getLastPathSegment());
        try (InputStream in = new FileInputStream(file)) {
            assertComposed(BitmapFactory.decodeStream(in), Color.RED);
        }
    }

    @Test
    public void saveOpensTheFinalScreenWithTheComposedPicture() throws Exception {
        activity.DoMasking(1);
        // The save's background work is queued, not run, so the screen can change before it does.
        ArrayList<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        click("Save");
        // The picture is the one on screen at the tap, whatever the screen shows while it is saved.
        activity.image.setImageBitmap(solid(160, 80, Color.BLUE));
        // A real second thread runs the work, as on a device; join waits for it before the result
        // is delivered.
        Thread worker = new Thread(background.get(0));
        worker.start();
        worker.join();
        // Idling delivers the posted result, which starts the final screen and hides the progress
        // bar.
        ShadowLooper.idleMainLooper();
        Intent next = shadow.getNextStartedActivity();
        assertEquals(ROX_SMOKE_EDITOR_FinalSaveActivity.class.getName(), next.getComponent().getClassName());
        assertComposed(ROX_SMOKE_EDITOR_Constant.bitmap, Color.RED);
        assertEquals(View.INVISIBLE, sticker().getChildAt(4).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void moreEditingOpensWithTheComposedPicture() {
        click(R.id.iv_em);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(ROX_SMOKE_EDITOR_EditImageActivity.class.getName(), next.getComponent().getClassName());
        assertComposed(ROX_SMOKE_EDITOR_Constant.bitmap, Color.RED);
    }

    @Test
    public void backFinishes() {
        click("Back");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolbarKeepsOnePanelAndOneMarker() {
        // Only one of the sticker list and the opacity bar shows at a time, with one matching
        // marker. Tapping the open tool again closes everything and clears the marker.
        View list = activity.recyclerViewSticker, bar = activity.findViewById(R.id.opacity);
        int[] markers = {R.id.iv_select_smoke, R.id.iv_select_gallery, R.id.iv_select_opacity, R.id.iv_select_em};
        click(R.id.iv_smoke);
        assertPanels(list, View.VISIBLE, bar, View.GONE);
        assertMarker(markers, R.id.iv_select_smoke);
        click(R.id.iv_opacity);
        assertPanels(list, View.GONE, bar, View.VISIBLE);
        assertMarker(markers, R.id.iv_select_opacity);
        click(R.id.iv_smoke);
        assertPanels(list, View.VISIBLE, bar, View.GONE);
        assertMarker(markers, R.id.iv_select_smoke);
        click(R.id.iv_smoke);
        assertPanels(list, View.GONE, bar, View.GONE);
        assertMarker(markers, 0);
        click(R.id.iv_opacity);
        click(R.id.iv_opacity);
        assertPanels(list, View.GONE, bar, View.GONE);
        assertMarker(markers, 0);
    }

    /**
     * Hidden panels are GONE, unlike markers, which are INVISIBLE.
     */
    private static void assertPanels(View a, int aVisibility, View b, int bVisibility) {
        assertEquals(aVisibility, a.getVisibility());
        assertEquals(bVisibility, b.getVisibility());
    }

    private void assertMarker(int[] markers, int shown) {
        for (int id : markers) {
            assertEquals(id == shown ? View.VISIBLE : View.INVISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
