/*
 * A sticker whose content is a single auto-resizing text view, built lazily by getMainView() and
 * cached in tv_main. setText, setColor and setTypeface all act on that cached view. setColor and
 * setTypeface use tv_main without a null check, so they need getMainView() to have run first. Flip
 * is hidden for text stickers.
 */
package telratra.crete.smokenameartandsmokephotoeditor.stickerview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import telratra.crete.smokenameartandsmokephotoeditor.R;

public class ROX_SMOKE_EDITOR_StickerTextView extends ROX_SMOKE_EDITOR_StickerView {

    private ROX_SMOKE_EDITOR_AutoResizeTextView tv_main;

    public ROX_SMOKE_EDITOR_StickerTextView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
    }

    public ROX_SMOKE_EDITOR_StickerTextView(Context context, AttributeSet attrs, OnTouchSticker onTouchSticker) {
        super(context, attrs, onTouchSticker);
    }

    public ROX_SMOKE_EDITOR_StickerTextView(Context context, AttributeSet attrs, int defStyleAttr, OnTouchSticker onTouchSticker) {
        super(context, attrs, defStyleAttr, onTouchSticker);
    }

    @Override
    public View getMainView() {
        // Returning the cached view keeps repeated calls from creating a second text view.
        if (tv_main != null) {
            return tv_main;
        }
        tv_main = new ROX_SMOKE_EDITOR_AutoResizeTextView(getContext());
        // The text starts at 300 with a floor of 30, which bounds how far the auto-resize view can
        // shrink it.
        tv_main.setTextSize(300);
        tv_main.setGravity(Gravity.CENTER);
        tv_main.setMinTextSize(30);
        tv_main.setShadowLayer(4, 0, 0, getResources().getColor(R.color.colorPrimary));

        tv_main.setLines(1);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        tv_main.setLayoutParams(params);
        // The flip control is hidden because this sticker does not offer flipping.
        if (getImageViewFlip() != null) {
            getImageViewFlip().setVisibility(GONE);
        }

        return tv_main;
    }

    public void setText(String text) {
        if (tv_main != null) {
            tv_main.setText(text);
        }

        // A newline raises the limit to two lines, overriding the single line set in
        // getMainView().
        if (text.contains("\n")) {
            tv_main.setMaxLines(2);
        }
    }

    public String getText() {
        return tv_main != null ? tv_main.getText().toString() : null;
    }

    public void setColor(int _color) {
        tv_main.setTextColor(_color);
    }

    public void setTypeface(Typeface tf) {
        tv_main.setTypeface(tf);
    }

    /**
     * Divides by the display's scaledDensity, so 90 px at a scaledDensity of 3 gives 30 sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    /**
     * Only passes through to the parent and adds no text-specific behaviour.
     */
    @Override
    protected void onScaling(boolean scaleUp) {
        super.onScaling(scaleUp);
    }

}
