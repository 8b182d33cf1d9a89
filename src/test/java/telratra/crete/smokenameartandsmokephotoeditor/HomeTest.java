/*
 * Drives the home screen, ROX_SMOKE_EDITOR_MainActivity, under Robolectric by clicking its views,
 * reading the intent each click starts from the activity's shadow, and feeding results back as the
 * camera, gallery or permission dialog would. The chosen picture travels through the static
 * ROX_SMOKE_EDITOR_Constant.bitmap, so setUp clears it before each test and the checks read it
 * after a result. Each test calls start first, and permissions are granted on the application
 * before that, because the screen checks them when a guarded view is tapped.
 */
package telratra.crete.smokenameartandsmokephotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import telratra.crete.smokenameartandsmokephotoeditor.activity.ROX_SMOKE_EDITOR_CropImageActivity;
import telratra.crete.smokenameartandsmokephotoeditor.activity.ROX_SMOKE_EDITOR_FinalSaveActivity;
import telratra.crete.smokenameartandsmokephotoeditor.activity.ROX_SMOKE_EDITOR_MyCreationActivity;
import telratra.crete.smokenameartandsmokephotoeditor.activity.ROX_SMOKE_EDITOR_PrivacyPolicyActivity;
import telratra.crete.smokenameartandsmokephotoeditor.activity.PhotoEditorTest;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_AppHelper;
import telratra.crete.smokenameartandsmokephotoeditor.smoke_effects.ROX_SMOKE_EDITOR_SmokeCategoryActivity;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Constant;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * The order matters: the permission test compares the requested array with this one element by
     * element and refuses index 3, READ_PHONE_STATE.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    private Application app;
    private Activity home;
    private ActivityController<ROX_SMOKE_EDITOR_MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ROX_SMOKE_EDITOR_Constant.bitmap = null;
        PhotoEditorTest.clearFileProviderRoots();
    }

    /**
     * true grants all four permissions before the screen is built; false leaves the grants as they
     * are, which lets the permission test grant only three first. The launch intent makes the
     * screen start as from the launcher, and visible() attaches it so isShown and clicks work.
     */
    private void start(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(ROX_SMOKE_EDITOR_MainActivity.class, launch).setup().visible();
        home = controller.get();
    }

    private View view(int id) {
        return home.findViewById(id);
    }

    /**
     * Returns the intent the click started, or null when none; each call takes it off the shadow's
     * queue, so a later call sees only newer starts.
     */
    private Intent tap(int id) {
        view(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Typefaces are compared by the width they give one fixed string, since the objects alone
     * don't show which font file is behind them.
     */
    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        return paint.measureText("Smoke name art WWW iii");
    }

    @Test
    public void startSetsTheAssetFontAsDefaultMonospaceAndSerifThenOpensHome() {
        start(false);
        // The app has pointed the static SERIF and MONOSPACE fields at the same object as DEFAULT.
        assertSame(Typeface.DEFAULT, Typeface.SERIF);
        assertSame(Typeface.DEFAULT, Typeface.MONOSPACE);
        float asset = width(Typeface.createFromAsset(app.getAssets(), "Montserrat-Regular.otf"));
        assertEquals(asset, width(Typeface.DEFAULT), 0.01f);
        // The system sans-serif must measure differently, so the equality above shows DEFAULT is
        // the asset font and not just any font.
        assertNotEquals(asset, width(Typeface.create("sans-serif", Typeface.NORMAL)), 0.01f);
        assertTrue(view(R.id.imgCamera).isShown());
    }

    @Test
    public void cameraPhotoTurnedUprightBecomesThePictureAndOpensCrop() throws Exception {
        start(true);
        Intent camera = tap(R.id.imgCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera output is a FileProvider Uri under the app's provider authority, not a plain
        // file Uri.
        assertEquals(app.getPackageName() + ".provider", output.getAuthority());
        // A 40×20 photo: the left 20×20 square red, the right half blue.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) for (int y = 0; y < 20; y++) photo.setPixel(x, y, Color.RED);
        // The provider maps the Uri's last segment to a file of that name in the app's external
        // pictures folder; the check below confirms it, and the EXIF tag is then edited through
        // that path.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertTrue(file.isFile());
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // The system kills the app while the camera is in front and restores the home screen.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // imageUri is a static field and is set to null here, so the result can only be matched to
        // the photo through what the saved Bundle kept.
        Field uri = ROX_SMOKE_EDITOR_MainActivity.class.getDeclaredField("imageUri");
        uri.setAccessible(true);
        uri.set(null, null);
        home = Robolectric.buildActivity(ROX_SMOKE_EDITOR_MainActivity.class).setup(state).get();
        // The result comes back under request code 100 with no data Intent, as a camera that wrote
        // to EXTRA_OUTPUT returns it.
        shadowOf(home).callOnActivityResult(100, Activity.RESULT_OK, null);

        Bitmap picture = ROX_SMOKE_EDITOR_Constant.bitmap;
        // A clockwise quarter turn maps (x, y) of the 40×20 photo to (19 − y, x), so the picture
        // is 20×40 with the red square on top: (10, 10) red and (10, 30) blue; the tolerance of 40
        // allows for JPEG loss.
        assertEquals(20, picture.getWidth());
        assertEquals(40, picture.getHeight());
        assertEquals(255, Color.red(picture.getPixel(10, 10)), 40);
        assertEquals(255, Color.blue(picture.getPixel(10, 30)), 40);
        assertEquals(ROX_SMOKE_EDITOR_CropImageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPickBecomesThePictureAndOpensCrop() throws Exception {
        start(true);
        Intent pick = tap(R.id.imgGallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(app.getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.GREEN);
        try (OutputStream out = new FileOutputStream(png)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // receiveResult matches the result to the pick intent that tap returned; the data is a
        // file Uri of the saved PNG.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // PNG is lossless, so the picture must equal the 30×10 green bitmap pixel for pixel.
        assertTrue(ROX_SMOKE_EDITOR_Constant.bitmap.sameAs(picked));
        assertEquals(ROX_SMOKE_EDITOR_CropImageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraAndGalleryCancelAndFailureGiveToasts() {
        start(true);
        String[] toasts = {"Cancelled image capture", "Sorry! Failed to capture image",
                "Cancelled image load", "Sorry! Failed to load image"};
        // RESULT_FIRST_USER is neither OK nor cancelled and must bring the failure toast.
        int[] codes = {Activity.RESULT_CANCELED, Activity.RESULT_FIRST_USER};
        // Rounds 0 and 1 use the camera, 2 and 3 the gallery; i % 2 alternates cancel then
        // failure, matching the order of the toasts.
        for (int i = 0; i < 4; i++) {
            Intent request = tap(i < 2 ? R.id.imgCamera : R.id.imgGallery);
            shadowOf(home).receiveResult(request, codes[i % 2], null);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertNull(ROX_SMOKE_EDITOR_Constant.bitmap);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void myWorkListsSavedImagesNewestFirstAndATapOpensTheFinalScreen() throws Exception {
        start(true);
        // Three files go into the screen's output folder: a PNG at its root, a JPEG in its
        // smoke_text subfolder and a text file, with the JPEG modified later.
        File folder = new File(ROX_SMOKE_EDITOR_AppHelper.getOutputPath(app));
        File smokeText = new File(folder, "smoke_text");
        smokeText.mkdirs();
        File older = new File(folder, "older.png");
        File newer = new File(smokeText, "newer.jpg");
        File other = new File(folder, "notes.txt");
        for (File file : new File[]{older, newer, other}) {
            new FileOutputStream(file).close();
        }
        older.setLastModified(1000000);
        newer.setLastModified(2000000);

        Intent open = tap(R.id.imgWork);
        assertEquals(ROX_SMOKE_EDITOR_MyCreationActivity.class.getName(), open.getComponent().getClassName());
        Activity work = Robolectric.buildActivity(ROX_SMOKE_EDITOR_MyCreationActivity.class, open).setup().visible().get();
        RecyclerView grid = work.findViewById(R.id.recycler_view);
        // Two items: the text file is left out, while the subfolder's JPEG is listed.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Child 0 must be the newer JPEG, so the list runs newest first; its absolute path reaches
        // the final screen as the path extra.
        grid.getChildAt(0).performClick();

        Intent finalScreen = shadowOf(work).getNextStartedActivity();
        assertEquals(ROX_SMOKE_EDITOR_FinalSaveActivity.class.getName(), finalScreen.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), finalScreen.getStringExtra("path"));
    }

    @Test
    public void smokeNameArtOpensTheCategories() {
        start(true);
        assertEquals(ROX_SMOKE_EDITOR_SmokeCategoryActivity.class.getName(),
                tap(R.id.iv_smoke_text).getComponent().getClassName());
    }

    @Test
    public void menuTogglesShareRateAndPrivacy() {
        start(false);
        int[] items = {R.id.imgShare, R.id.imgRate, R.id.imgPP};
        for (int round = 0; round < 2; round++) {
            // Round 0 opens the menu and round 1 closes it; closed items are INVISIBLE, not GONE.
            boolean open = round == 0;
            view(R.id.imgMenu).performClick();
            assertEquals(open, view(R.id.imgMenu).isSelected());
            for (int id : items) {
                assertEquals(open ? View.VISIBLE : View.INVISIBLE, view(id).getVisibility());
            }
        }
    }

    @Test
    public void shareRateAndPrivacyOpenTheirScreens() {
        start(false);
        view(R.id.imgMenu).performClick();
        // The Play Store page of this package, which both the share text and the rate link must
        // carry.
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();

        Intent chooser = tap(R.id.imgShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        Intent rate = tap(R.id.imgRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        Intent privacy = tap(R.id.imgPP);
        Activity policy = Robolectric.buildActivity(ROX_SMOKE_EDITOR_PrivacyPolicyActivity.class, privacy).setup().get();
        // The policy screen's content view is a ScrollView whose first child is the TextView with
        // the policy string.
        ScrollView screen = (ScrollView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.privacy_policy), ((TextView) screen.getChildAt(0)).getText().toString());
    }

    @Test
    public void aMissingPermissionAsksForAllFourARefusalToastsAndBackLeaves() {
        // Three of four are granted, READ_PHONE_STATE left out, so each guarded view asks for all
        // four under request code 111.
        shadowOf(app).grantPermissions(PERMISSIONS[0], PERMISSIONS[1], PERMISSIONS[2]);
        start(false);
        int[] guarded = {R.id.imgCamera, R.id.imgGallery, R.id.imgWork, R.id.iv_smoke_text};
        for (int i = 0; i < guarded.length; i++) {
            Intent request = tap(guarded[i]);
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
            assertEquals(111, shadowOf(home).getLastRequestedPermission().requestCode);
            assertArrayEquals(PERMISSIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions);
            // 0 is PERMISSION_GRANTED and −1 PERMISSION_DENIED, so only READ_PHONE_STATE is
            // refused, and each refusal adds exactly one toast.
            shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{0, 0, 0, -1}));
            assertEquals("Permission Failed..", ShadowToast.getTextOfLatestToast());
            assertEquals(i + 1, ShadowToast.shownToastCount());
        }

        // With all four granted the same tap opens My Work directly, and back then finishes the
        // home screen.
        shadowOf(app).grantPermissions(PERMISSIONS[3]);
        assertEquals(ROX_SMOKE_EDITOR_MyCreationActivity.class.getName(), tap(R.id.imgWork).getComponent().getClassName());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
