/*
 * Tests the crop screen on a 200×100 picture whose left half is red and right half blue, placed in
 * the static ROX_SMOKE_EDITOR_Constant.bitmap before the screen is built. Saving writes the crop
 * back to that field, so tap can return it after clicking the given tools.
 */
package telratra.crete.smokenameartandsmokephotoeditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Constant;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    private Activity crop;

    @Before
    public void setUp() {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        for (int x = 0; x < 100; x++) for (int y = 0; y < 100; y++) picture.setPixel(x, y, Color.RED);
        ROX_SMOKE_EDITOR_Constant.bitmap = picture;
        crop = Robolectric.buildActivity(ROX_SMOKE_EDITOR_CropImageActivity.class, new Intent()).setup().visible().get();
    }

    private Bitmap tap(int... ids) {
        for (int id : ids) {
            crop.findViewById(id).performClick();
            // Lets work the click posted run before the next tap or the save.
            ShadowLooper.idleMainLooper();
        }
        crop.findViewById(R.id.iv_save).performClick();
        return ROX_SMOKE_EDITOR_Constant.bitmap;
    }

    private static void assertRedThenBlue(Bitmap cropped, int width, int height, int blueX, int blueY) {
        assertEquals(width, cropped.getWidth());
        assertEquals(height, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(40, 40));
        assertEquals(Color.BLUE, cropped.getPixel(blueX, blueY));
    }

    @Test
    public void cropOpensThePhotoEditorWithTheCroppedPicture() {
        // With no tool tapped the crop is 160×80 and keeps the left-right split: (40, 40) red,
        // (120, 40) blue.
        assertRedThenBlue(tap(), 160, 80, 120, 40);
        Intent editor = shadowOf(crop).getNextStartedActivity();
        assertEquals(ROX_SMOKE_EDITOR_EditImageMainActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is started with exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, editor.getFlags());
    }

    @Test
    public void rotateTurnsAQuarterAndResetBringsTheOriginalBack() {
        // A quarter turn gives 80×160 with red on top, where a clockwise turn puts the left half;
        // reset on the same screen then restores 160×80 with red on the left.
        assertRedThenBlue(tap(R.id.iv_rotate), 80, 160, 40, 120);
        assertRedThenBlue(tap(R.id.iv_reset), 160, 80, 120, 40);
    }

    @Test
    public void backLeaves() {
        ((ViewGroup) crop.findViewById(R.id.top_bar)).getChildAt(0).performClick();
        assertTrue(crop.isFinishing());
    }
}
