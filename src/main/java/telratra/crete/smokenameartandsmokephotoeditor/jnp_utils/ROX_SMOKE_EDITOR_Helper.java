/*
 * Copies a string to the system clipboard, using the old text-only clipboard API below Honeycomb
 * and the ClipData API otherwise, then shows a short toast confirming the copy.
 */
package telratra.crete.smokenameartandsmokephotoeditor.jnp_utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

public class ROX_SMOKE_EDITOR_Helper {

    @SuppressLint("NewApi")
    public static void saveInClipboard(Context mContext, String text) {

        int sdk = Build.VERSION.SDK_INT;
        // Below Honeycomb only the text-only clipboard manager exists, so the class is picked by
        // SDK level.
        if (sdk < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("dictated text", text);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(mContext, "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }
}
