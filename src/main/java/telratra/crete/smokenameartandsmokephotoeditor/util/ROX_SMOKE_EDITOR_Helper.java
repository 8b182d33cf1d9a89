package telratra.crete.smokenameartandsmokephotoeditor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_AppHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_BitmapHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_ImageHelper;

/**
 * Per-screen helper: camera and gallery pickers, the picture area of a frame capture, saving,
 * the font and sticker names, and the screen's own toasts and exits. The context is the screen.
 */
public class ROX_SMOKE_EDITOR_Helper {

    private static final String TAG = "ROX_SMOKE_EDITOR";

    private Context mContext;

    public ROX_SMOKE_EDITOR_Helper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Starts the camera for result with a new file in the app's pictures folder as its output, and
     * returns that file's FileProvider Uri, where the camera writes the photo.
     */
    public Uri captureImage(int code) {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = ROX_SMOKE_EDITOR_ImageHelper.getFileUri(mContext, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ((Activity) mContext).startActivityForResult(intent, code);
        return uri;
    }

    /**
     * Decodes the photo and turns it upright by its EXIF orientation; null when it can't be read.
     */
    public Bitmap getRotateImageIfRequired(Uri uri) {
        try {
            InputStream in = mContext.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            in = mContext.getContentResolver().openInputStream(uri);
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            in.close();
            int degrees;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            log(e.toString());
            return null;
        }
    }

    public void openGallery(int code) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) mContext).startActivityForResult(intent, code);
    }

    /**
     * The file path of a picked image from MediaStore's DATA column, or the Uri's own path where
     * the resolver has no row for it.
     */
    public String getRealImagePathFromURI(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return uri.getPath();
        } finally {
            cursor.close();
        }
    }

    /**
     * Cuts the picture area out of a frame capture: the rectangle that source fills when it is
     * fitted centred into the capture's size, as the picture's ImageView shows it.
     */
    public Bitmap getCropBitmap(Bitmap source, Bitmap capture) {
        float scale = Math.min((float) capture.getWidth() / source.getWidth(),
                (float) capture.getHeight() / source.getHeight());
        int width = Math.round(source.getWidth() * scale);
        int height = Math.round(source.getHeight() * scale);
        int left = (capture.getWidth() - width) / 2;
        int top = (capture.getHeight() - height) / 2;
        return Bitmap.createBitmap(capture, left, top, width, height);
    }

    /**
     * Writes the bitmap as a PNG into the app's folder, named as the smoke editor names its saves,
     * and tells the user whether it was saved.
     */
    public void saveBitmap(Bitmap bitmap) {
        String fileName = ROX_SMOKE_EDITOR_AppHelper.getAppName(mContext) + "_" + System.currentTimeMillis() + ".png";
        if (ROX_SMOKE_EDITOR_BitmapHelper.saveImage(mContext, bitmap, ROX_SMOKE_EDITOR_AppHelper.getOutputPath(mContext), fileName) != null) {
            toast(mContext.getString(R.string.img_saved));
        } else {
            toast("Sorry! Failed to save image");
        }
    }

    /**
     * Names of the text fonts; each is the asset fonts/name.ttf.
     */
    public ArrayList<String> getFonts(int count) {
        ArrayList<String> fonts = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            fonts.add("font_" + i);
        }
        return fonts;
    }

    /**
     * Names of the sticker drawables.
     */
    public ArrayList<String> getStickers(int count) {
        ArrayList<String> stickers = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            stickers.add("sticker_" + i);
        }
        return stickers;
    }

    public Uri getUriOfDrawable(String name) {
        return Uri.parse("android.resource://" + mContext.getPackageName() + "/drawable/" + name);
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void toast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void exit() {
        ((Activity) mContext).finish();
    }

    public void onBackPressed() {
        ((Activity) mContext).finish();
    }
}
