package telratra.crete.smokenameartandsmokephotoeditor.jnp_utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Shares pictures with other apps through the app's FileProvider.
 */
public class ROX_SMOKE_EDITOR_ImageHelper {

    /**
     * Writes the bitmap as a PNG file in the cache and gives its shareable Uri.
     */
    public static Uri getImageUri(Context mContext, Bitmap bitmap) {
        File file = ROX_SMOKE_EDITOR_BitmapHelper.saveImage(mContext, bitmap,
                mContext.getCacheDir().getAbsolutePath(), "share_" + System.currentTimeMillis() + ".png");
        return getFileUri(mContext, file);
    }

    /**
     * The file's Uri through the app's FileProvider, readable by the app it is granted to.
     */
    public static Uri getFileUri(Context mContext, File file) {
        return FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);
    }

    public static void shareImage(Context mContext, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(intent, "Share Image"));
    }
}
