/*
 * Wraps an AmbilWarnaDialog that starts at the given colour and relays its OK and cancel callbacks
 * to the listener, passing this wrapper instead of the library's dialog so callers never handle
 * the library type. Nothing appears on screen until show is called.
 */
package telratra.crete.smokenameartandsmokephotoeditor.colordialog;

import android.content.Context;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Colour picker dialog, handed on to AmbilWarnaDialog.
 */
public class ROX_SMOKE_EDITOR_ColorDialog {

    private AmbilWarnaDialog dialog;

    public ROX_SMOKE_EDITOR_ColorDialog(Context context, int color, final OnColorDialogListener listener) {
        dialog = new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog d) {
                listener.onCancel(ROX_SMOKE_EDITOR_ColorDialog.this);
            }

            @Override
            public void onOk(AmbilWarnaDialog d, int color) {
                // color is the colour the user picked in the dialog.
                listener.onOk(ROX_SMOKE_EDITOR_ColorDialog.this, color);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public interface OnColorDialogListener {
        void onOk(ROX_SMOKE_EDITOR_ColorDialog dialog, int color);

        void onCancel(ROX_SMOKE_EDITOR_ColorDialog dialog);
    }
}
