package telratra.crete.smokenameartandsmokephotoeditor.stickerview;

import android.content.Context;
import android.util.TypedValue;

import me.grantland.widget.AutofitTextView;

/**
 * The text of a text sticker: shrinks its text size to fit the sticker.
 */
public class ROX_SMOKE_EDITOR_AutoResizeTextView extends AutofitTextView {

    public ROX_SMOKE_EDITOR_AutoResizeTextView(Context context) {
        super(context);
    }

    /**
     * The size that the text starts from, and that it shrinks from to fit.
     */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        setMaxTextSize(size);
    }

    /**
     * The smallest size, in pixels, that the text shrinks to.
     */
    @Override
    public void setMinTextSize(int minSize) {
        setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minSize);
    }
}
