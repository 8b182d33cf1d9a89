/*
 * Builds a square FrameLayout half the screen width, centred in its parent, that holds the
 * subclass's main view inset by half a control's size, a thin white border with the same inset,
 * and three 24 dp corner controls. Dragging the body moves the sticker by the finger's raw screen
 * movement, while the scale handle turns the finger's distance and angle from the sticker's centre
 * into scale and rotation. Both touch paths call onTouchedSticker on the first touch and keep
 * per-gesture state in fields.
 */
package telratra.crete.smokenameartandsmokephotoeditor.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_DisplayHelper;

/**
 * A sticker over the picture: its main view in a border, with a flip control (top left), a delete
 * control (top right) and a handle that scales and rotates it (bottom right). Dragging the sticker
 * moves it. Subclasses give the main view; getMainView is called while the sticker is built, after
 * the controls exist.
 */
public abstract class ROX_SMOKE_EDITOR_StickerView extends FrameLayout {

    private OnTouchSticker onTouchSticker;
    private View border;
    private ImageView ivFlip, ivDelete, ivScale;
    private float lastX, lastY;
    /**
     * Snapshot taken when the scale handle is pressed; every move is measured against it, not
     * against the previous move.
     */
    private float startDistance, startAngle, startScale, startRotation;

    public ROX_SMOKE_EDITOR_StickerView(Context context, OnTouchSticker onTouchSticker) {
        super(context);
        init(onTouchSticker);
    }

    public ROX_SMOKE_EDITOR_StickerView(Context context, AttributeSet attrs, OnTouchSticker onTouchSticker) {
        super(context, attrs);
        init(onTouchSticker);
    }

    public ROX_SMOKE_EDITOR_StickerView(Context context, AttributeSet attrs, int defStyleAttr, OnTouchSticker onTouchSticker) {
        super(context, attrs, defStyleAttr);
        init(onTouchSticker);
    }

    public abstract View getMainView();

    private void init(OnTouchSticker onTouchSticker) {
        this.onTouchSticker = onTouchSticker;
        // Example: at density 2.0 each control is 48 px and the margin 24 px, so each control's
        // centre sits on a corner of the inset border.
        int controlSize = ROX_SMOKE_EDITOR_DisplayHelper.dpToPx(getContext(), 24);
        int margin = controlSize / 2;

        ivFlip = control(R.drawable.rox_smoke_editor_sticker_flip, controlSize, Gravity.TOP | Gravity.LEFT);
        ivDelete = control(R.drawable.rox_smoke_editor_sticker_delete, controlSize, Gravity.TOP | Gravity.RIGHT);
        ivScale = control(R.drawable.rox_smoke_editor_sticker_scale, controlSize, Gravity.BOTTOM | Gravity.RIGHT);

        // Layout params the main view already carries are kept, but their margins are overwritten;
        // otherwise the main view fills the sticker.
        View main = getMainView();
        LayoutParams mainParams = main.getLayoutParams() instanceof LayoutParams
                ? (LayoutParams) main.getLayoutParams()
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.setMargins(margin, margin, margin, margin);
        addView(main, mainParams);

        border = new View(getContext());
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(ROX_SMOKE_EDITOR_DisplayHelper.dpToPx(getContext(), 1), Color.WHITE);
        border.setBackgroundDrawable(frame);
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderParams.setMargins(margin, margin, margin, margin);
        addView(border, borderParams);

        // Added after the main view and the border so they draw on top and receive touches first
        // within the sticker.
        addView(ivFlip);
        addView(ivDelete);
        addView(ivScale);

        int size = ROX_SMOKE_EDITOR_DisplayHelper.getDisplayWidth(getContext()) / 2;
        setLayoutParams(new LayoutParams(size, size, Gravity.CENTER));

        ivFlip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors only the main view, so the controls stay unflipped; a second tap
                // restores the original orientation.
                getMainView().setScaleX(-getMainView().getScaleX());
            }
        });
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(ROX_SMOKE_EDITOR_StickerView.this);
            }
        });
        ivScale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Distance and angle of the finger from the sticker's centre, on screen.
                int[] parent = new int[2];
                ((View) getParent()).getLocationOnScreen(parent);
                // getX includes the drag translation, and scale and rotation pivot on the view's
                // centre by default, so this point stays the sticker's centre. Raw coordinates are
                // used because the handle itself turns with the sticker.
                float dx = event.getRawX() - (parent[0] + getX() + getWidth() / 2f);
                float dy = event.getRawY() - (parent[1] + getY() + getHeight() / 2f);
                float distance = (float) Math.hypot(dx, dy);
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        ROX_SMOKE_EDITOR_StickerView.this.onTouchSticker.onTouchedSticker();
                        startDistance = distance;
                        startAngle = angle;
                        startScale = getScaleX();
                        startRotation = getRotation();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: pressed 100 px from the centre at scale 1, moving to 150 px
                        // gives scale 1.5; both axes get the same scale, so the aspect ratio is
                        // kept.
                        float scale = startScale * distance / startDistance;
                        // Runs before setScaleX, so it compares against the scale from the
                        // previous move.
                        onScaling(scale > getScaleX());
                        setScaleX(scale);
                        setScaleY(scale);
                        // atan2 jumps by 360 degrees when the finger crosses to the left of the
                        // centre, which leaves the shown rotation the same.
                        setRotation(startRotation + angle - startAngle);
                        break;
                }
                return true;
            }
        });
    }

    private ImageView control(int drawable, int size, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawable);
        control.setLayoutParams(new LayoutParams(size, size, gravity));
        return control;
    }

    /**
     * Drags the sticker; a tap still reaches its click listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchSticker.onTouchedSticker();
                break;
            case MotionEvent.ACTION_MOVE:
                // Shifts by the raw screen movement since the last event; local coordinates would
                // change as the sticker moves under the finger.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
        }
        // Updated on every event, including DOWN, so the first MOVE measures from where the finger
        // landed.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Passed on so a click listener set on the sticker still gets taps; returning true keeps
        // the rest of the gesture coming here.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Lets callers change the flip control, for example set it GONE, which setControlItemsHidden
     * then leaves alone.
     */
    public ImageView getImageViewFlip() {
        return ivFlip;
    }

    /**
     * Called while the handle scales the sticker, telling whether it grows.
     */
    protected void onScaling(boolean scaleUp) {
    }

    /**
     * Hides or shows the border and the controls; a control a subclass has removed (GONE) stays so.
     */
    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE, so the hidden parts keep their space and the main view's
        // layout does not change.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        ivDelete.setVisibility(visibility);
        ivScale.setVisibility(visibility);
        if (ivFlip.getVisibility() != View.GONE) {
            ivFlip.setVisibility(visibility);
        }
    }

    public interface OnTouchSticker {
        void onTouchedSticker();
    }
}
