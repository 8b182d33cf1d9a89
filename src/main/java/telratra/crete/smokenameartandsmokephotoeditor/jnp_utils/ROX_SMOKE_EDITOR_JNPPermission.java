package telratra.crete.smokenameartandsmokephotoeditor.jnp_utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks over a whole set of permissions.
 */
public class ROX_SMOKE_EDITOR_JNPPermission {

    /**
     * True only when every permission in the set is granted.
     */
    public static boolean hasPermission(Context mContext, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the whole set; the answer arrives in the activity's onRequestPermissionsResult.
     */
    public static void requestPermission(Context mContext, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions((Activity) mContext, permissions, requestCode);
    }
}
