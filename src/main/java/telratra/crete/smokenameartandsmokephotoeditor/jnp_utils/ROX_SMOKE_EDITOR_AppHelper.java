/*
 * Builds the store page link from the package name, either to open it or to share it through a
 * chooser, and resolves the output folder as a subfolder of the public Pictures directory named
 * after the app's label.
 */
package telratra.crete.smokenameartandsmokephotoeditor.jnp_utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * App-wide actions: the store page, sharing the app, and the app's output folder.
 */
public class ROX_SMOKE_EDITOR_AppHelper {

    private static String storeLink(Context mContext) {
        return "https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
    }

    public static void rateApp(Context mContext) {
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(mContext))));
    }

    public static void shareApp(Context mContext) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getAppName(mContext));
        // The shared text is the app's label, a line break, then the store link.
        intent.putExtra(Intent.EXTRA_TEXT, getAppName(mContext) + "\n" + storeLink(mContext));
        mContext.startActivity(Intent.createChooser(intent, getAppName(mContext)));
    }

    /**
     * The app's folder in the public Pictures directory, created when missing.
     */
    public static String getOutputPath(Context mContext) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getAppName(mContext));
        // Does nothing when the folder already exists; a different app label means a different
        // folder name.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getAppName(Context mContext) {
        return mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
    }
}
