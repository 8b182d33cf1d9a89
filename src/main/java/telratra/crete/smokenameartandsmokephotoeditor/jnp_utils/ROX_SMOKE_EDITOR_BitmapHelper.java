package telratra.crete.smokenameartandsmokephotoeditor.jnp_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws views into bitmaps and writes bitmaps as PNG files.
 */
public class ROX_SMOKE_EDITOR_BitmapHelper {

    /**
     * Draws the view, as it is laid out, into a bitmap of its size.
     */
    public static Bitmap getBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG into the folder, creating the folder, and has the file
     * media-scanned so that galleries show it.
     */
    public static File saveImage(Context mContext, Bitmap bitmap, String folder, String fileName) {
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, null, null);
        return file;
    }
}
