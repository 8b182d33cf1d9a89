/*
 * Supplies a plain ImageView as the sticker's main view and forwards bitmap or Uri content to it.
 */
package telratra.crete.smokenameartandsmokephotoeditor.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

/**
 * An image sticker.
 */
public class ROX_SMOKE_EDITOR_StickerImageView extends ROX_SMOKE_EDITOR_StickerView {

    /**
     * Must stay without an initializer: the superclass constructor fills it through getMainView,
     * and an initializer would run afterwards and reset it to null.
     */
    private ImageView iv_main;

    public ROX_SMOKE_EDITOR_StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
    }

    /**
     * Built once, while the sticker is constructed.
     */
    @Override
    public View getMainView() {
        if (iv_main == null) {
            iv_main = new ImageView(getContext());
        }
        return iv_main;
    }

    public void setImageBitmap(Bitmap bitmap) {
        iv_main.setImageBitmap(bitmap);
    }

    public void setImageURI(Uri uri) {
        iv_main.setImageURI(uri);
    }
}
