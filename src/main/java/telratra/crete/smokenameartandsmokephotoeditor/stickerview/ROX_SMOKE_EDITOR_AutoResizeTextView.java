package telratra.crete.smokenameartandsmokephotoeditor.stickerview;

import android.content.Context;

import me.grantland.widget.AutofitTextView;

/**
 * The text of a text sticker: shrinks its text size to fit the sticker.
 */
public class ROX_SMOKE_EDITOR_AutoResizeTextView extends AutofitTextView {

    public ROX_SMOKE_EDITOR_AutoResizeTextView(Context context) {
        super(context);
    }
}
