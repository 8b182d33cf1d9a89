/*
 * Robolectric tests for the final save screen. The screen starts either from the picture held in
 * the static ROX_SMOKE_EDITOR_Constant.bitmap or from a "path" extra naming a saved PNG, and the
 * tests then exercise its save, share, wallpaper and back controls. setUp clears FileProvider's
 * cached roots, places public Pictures inside external storage, and registers the app's
 * FileProvider, so share URIs can be opened through the content resolver. shared() plays the
 * receiving app by reading the chooser's stream. The wallpaper check reads the bitmap captured by
 * PhotoEditorTest's Wallpaper shadow.
 */
package telratra.crete.smokenameartandsmokephotoeditor.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_AppHelper;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telratra.crete.smokenameartandsmokephotoeditor.activity.EffectsAdjustTest.assertColor;
import static telratra.crete.smokenameartandsmokephotoeditor.activity.EffectsAdjustTest.centre;
import static telratra.crete.smokenameartandsmokephotoeditor.activity.EffectsAdjustTest.solid;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoEditorTest.Wallpaper.class)
public class FinalSaveTest {
    /**
     * One opaque colour for every picture, so any pixel read back from a saved, shared or
     * wallpaper image can be compared with it.
     */
    private static final int GREEN = Color.rgb(30, 160, 60);
    /**
     * JUnit makes a new instance for each test, so this is the application of the test that is
     * running.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The directory that saves go into; the first test swaps it for a plain file and back to force
     * one failed save.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        // Without this, share URIs would map onto the previous test's folders.
        PhotoEditorTest.clearFileProviderRoots();
        // As on a device, the public Pictures folder lies inside external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Creates the provider declared under the authority "<package>.provider", so the
        // openInputStream call in shared() can resolve the content URIs the activity hands out.
        Robolectric.buildContentProvider(FileProvider.class)
                .create(app.getPackageManager().resolveContentProvider(app.getPackageName() + ".provider", 0));
        // Resolved after the storage shadow is set, so it names the folder the activity writes
        // into during this test.
        folder = new File(ROX_SMOKE_EDITOR_AppHelper.getOutputPath(app));
    }

    /**
     * setup() drives create, start and resume; visible() attaches the window, so clicks and layout
     * work as on a device.
     */
    private ROX_SMOKE_EDITOR_FinalSaveActivity start(Intent intent) {
        return Robolectric.buildActivity(ROX_SMOKE_EDITOR_FinalSaveActivity.class, intent).setup().visible().get();
    }

    /** Plays the share target: the picture it reads from the chooser's stream. */
    private Bitmap shared(ROX_SMOKE_EDITOR_FinalSaveActivity a) throws Exception {
        // getNextStartedActivity removes the oldest started intent it returns, so each call to
        // shared() consumes one share.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Reading through the resolver goes through the FileProvider mapping, as a receiving app
        // would, rather than opening the file directly.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void editedPictureIsSavedAndSharedAndBackCloses() throws Exception {
        // The picture reaches the screen through this static field, not through the intent, so it
        // is set before start.
        ROX_SMOKE_EDITOR_Constant.bitmap = solid(GREEN);
        ROX_SMOKE_EDITOR_FinalSaveActivity a = start(new Intent(app, ROX_SMOKE_EDITOR_FinalSaveActivity.class));

        // delete() succeeds only on an empty folder, and && runs createNewFile only after it; a
        // plain file now blocks the save.
        assertTrue(folder.delete() && folder.createNewFile());
        a.findViewById(R.id.iv_save).performClick();
        assertEquals("Sorry! Failed to save image", ShadowToast.getTextOfLatestToast());
        // With the folder gone, the successful save below also shows that a missing folder gets
        // created.
        assertTrue(folder.delete());
        a.findViewById(R.id.iv_save).performClick();
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        // Exactly one file: the failed attempt left nothing behind.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        try (InputStream in = new FileInputStream(saved[0])) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            // The picture alone, with no clear bands around it.
            assertEquals(100, picture.getWidth());
            assertEquals(50, picture.getHeight());
            assertColor(GREEN, picture.getPixel(0, 0));
        }

        a.findViewById(R.id.iv_share).performClick();
        assertColor(GREEN, centre(shared(a)));

        // The Wallpaper shadow records the bitmap passed to setBitmap instead of setting a real
        // wallpaper.
        a.findViewById(R.id.iv_set_wallpaper).performClick();
        assertColor(GREEN, centre(PhotoEditorTest.Wallpaper.bitmap));
        assertEquals("Set As Wallpaper Successfully..!", ShadowToast.getTextOfLatestToast());

        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void savedFileIsShownAndItsSaveAndShareBothShareIt() throws Exception {
        File file = new File(folder, "work.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cleared so that the shown picture can only have come from the path extra.
        ROX_SMOKE_EDITOR_Constant.bitmap = null;
        ROX_SMOKE_EDITOR_FinalSaveActivity a = start(new Intent(app, ROX_SMOKE_EDITOR_FinalSaveActivity.class)
                .putExtra("path", file.getAbsolutePath()));
        ImageView image = a.findViewById(R.id.image);
        // The drawable arrives asynchronously, so this sleeps and drains the main looper up to 200
        // times (about two seconds) until the image is set.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertColor(GREEN, centre(a.getBitmap()));
        // When opened on an existing file, the save row is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.linear_save).getVisibility());

        // With a path, saving shares the existing file and writes nothing new: the folder still
        // holds only work.png.
        a.saveImg(null);
        assertColor(GREEN, centre(shared(a)));
        assertEquals(1, folder.listFiles().length);
        a.findViewById(R.id.iv_share).performClick();
        assertColor(GREEN, centre(shared(a)));

        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
