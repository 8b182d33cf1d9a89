/*
 * Reads the current display metrics from the context's resources to give pixel sizes and to
 * convert dp, and sets the fullscreen window flag on an activity.
 */
package telratra.crete.smokenameartandsmokephotoeditor.jnp_utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Screen sizes in pixels, dp conversion, and a full-screen window.
 */
public class ROX_SMOKE_EDITOR_DisplayHelper {

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int dpToPx(Context mContext, int dp) {
        // Rounded to the nearest pixel: 24 dp is 48 px at density 2.0 and 36 px at density 1.5.
        return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
    }

    public static int getDisplayWidth(Context mContext) {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context mContext) {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }
}
