/*
 * Starts the app the way a launcher would, under Robolectric: the launcher activity named in the
 * manifest runs its full start-up, its window's decor view is drawn into a bitmap, and that bitmap
 * is written as target/launcher.png, whose path is printed.
 */
package telratra.crete.smokenameartandsmokephotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on Robolectric as its host (README): the Application runs, then the launcher
 * activity that the manifest names opens; a PNG of its screen goes to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window, which gives the decor view the non-zero size that
        // createBitmap below needs; a zero width or height makes it throw.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().visible().get();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        File png = new File("target", "launcher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; its screen: " + png.getAbsolutePath());
    }
}
