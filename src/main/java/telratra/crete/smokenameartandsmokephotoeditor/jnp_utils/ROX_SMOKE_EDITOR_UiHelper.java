/*
 * Converts sizes given against a 1080 by 1920 design canvas into pixels for the current screen,
 * and applies them as layout params, padding, width, height or margins. Every horizontal value is
 * scaled by the screen width and every vertical value by the screen height, so proportions follow
 * the screen's aspect ratio rather than staying square. The builders return new params for the
 * caller to set, while the setters change a view's existing params in place.
 */
package telratra.crete.smokenameartandsmokephotoeditor.jnp_utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ROX_SMOKE_EDITOR_UiHelper {

    /**
     * Design canvas size; the fields are public and mutable, so changing them alters every later
     * conversion.
     */
    public static int SCALE_WIDTH = 1080;
    public static int SCALE_HEIGHT = 1920;

    /**
     * Example on a 720 by 1280 screen: v_width 540 gives 720*540/1080 = 360 pixels, and v_height
     * 960 gives 1280*960/1920 = 640. Integer division truncates, and layout constants such as
     * MATCH_PARENT (-1) are scaled too, so -1 becomes 0 rather than matching the parent.
     */
    public static LinearLayout.LayoutParams parentLinear(Context mContext, int v_width, int v_height, int m_left, int m_top, int m_right, int m_bottom) {
        int width = mContext.getResources().getDisplayMetrics().widthPixels * v_width / SCALE_WIDTH;
        int height = mContext.getResources().getDisplayMetrics().heightPixels * v_height / SCALE_HEIGHT;
        int margin_left = mContext.getResources().getDisplayMetrics().widthPixels * m_left / SCALE_WIDTH;
        int margin_top = mContext.getResources().getDisplayMetrics().heightPixels * m_top / SCALE_HEIGHT;
        int margin_right = mContext.getResources().getDisplayMetrics().widthPixels * m_right / SCALE_WIDTH;
        int margin_bottom = mContext.getResources().getDisplayMetrics().heightPixels * m_bottom / SCALE_HEIGHT;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
        param.setMargins(margin_left, margin_top, margin_right, margin_bottom);
        return param;
    }

    /**
     * Same scaling as parentLinear, returned as RelativeLayout params for use inside a
     * RelativeLayout parent.
     */
    public static RelativeLayout.LayoutParams parentRelative(Context mContext, int v_width, int v_height, int m_left, int m_top, int m_right, int m_bottom) {
        int width = mContext.getResources().getDisplayMetrics().widthPixels * v_width / SCALE_WIDTH;
        int height = mContext.getResources().getDisplayMetrics().heightPixels * v_height / SCALE_HEIGHT;
        int margin_left = mContext.getResources().getDisplayMetrics().widthPixels * m_left / SCALE_WIDTH;
        int margin_top = mContext.getResources().getDisplayMetrics().heightPixels * m_top / SCALE_HEIGHT;
        int margin_right = mContext.getResources().getDisplayMetrics().widthPixels * m_right / SCALE_WIDTH;
        int margin_bottom = mContext.getResources().getDisplayMetrics().heightPixels * m_bottom / SCALE_HEIGHT;
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
        param.setMargins(margin_left, margin_top, margin_right, margin_bottom);
        return param;
    }

    /**
     * Same scaling again, producing FrameLayout params.
     */
    public static FrameLayout.LayoutParams parentFrame(Context mContext, int v_width, int v_height, int m_left, int m_top, int m_right, int m_bottom) {
        int width = mContext.getResources().getDisplayMetrics().widthPixels * v_width / SCALE_WIDTH;
        int height = mContext.getResources().getDisplayMetrics().heightPixels * v_height / SCALE_HEIGHT;
        int margin_left = mContext.getResources().getDisplayMetrics().widthPixels * m_left / SCALE_WIDTH;
        int margin_top = mContext.getResources().getDisplayMetrics().heightPixels * m_top / SCALE_HEIGHT;
        int margin_right = mContext.getResources().getDisplayMetrics().widthPixels * m_right / SCALE_WIDTH;
        int margin_bottom = mContext.getResources().getDisplayMetrics().heightPixels * m_bottom / SCALE_HEIGHT;
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, height);
        param.setMargins(margin_left, margin_top, margin_right, margin_bottom);
        return param;
    }

    /**
     * Identical in computation and result type to parentFrame.
     */
    public static FrameLayout.LayoutParams parentCardView(Context mContext, int v_width, int v_height, int m_left, int m_top, int m_right, int m_bottom) {
        int width = mContext.getResources().getDisplayMetrics().widthPixels * v_width / SCALE_WIDTH;
        int height = mContext.getResources().getDisplayMetrics().heightPixels * v_height / SCALE_HEIGHT;
        int margin_left = mContext.getResources().getDisplayMetrics().widthPixels * m_left / SCALE_WIDTH;
        int margin_top = mContext.getResources().getDisplayMetrics().heightPixels * m_top / SCALE_HEIGHT;
        int margin_right = mContext.getResources().getDisplayMetrics().widthPixels * m_right / SCALE_WIDTH;
        int margin_bottom = mContext.getResources().getDisplayMetrics().heightPixels * m_bottom / SCALE_HEIGHT;
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, height);
        param.setMargins(margin_left, margin_top, margin_right, margin_bottom);
        return param;
    }

    /**
     * Left and right padding scale with screen width, top and bottom with height; for example
     * p_left 54 on a 720-pixel-wide screen gives 720*54/1080 = 36.
     */
    public static void setPadding(Context mContext, View view, int p_left, int p_top, int p_right, int p_bottom) {
        int padding_left = mContext.getResources().getDisplayMetrics().widthPixels * p_left / SCALE_WIDTH;
        int padding_top = mContext.getResources().getDisplayMetrics().heightPixels * p_top / SCALE_HEIGHT;
        int padding_right = mContext.getResources().getDisplayMetrics().widthPixels * p_right / SCALE_WIDTH;
        int padding_bottom = mContext.getResources().getDisplayMetrics().heightPixels * p_bottom / SCALE_HEIGHT;
        view.setPadding(padding_left, padding_top, padding_right, padding_bottom);
    }

    /**
     * Writes the scaled height into the view's existing params, which must already be set or
     * getLayoutParams returns null; no requestLayout is called here, so the change shows on the
     * next layout pass or when the caller requests one.
     */
    public static void setHeight(Context mContext, View view, int v_height) {
        int height = mContext.getResources().getDisplayMetrics().heightPixels * v_height / SCALE_HEIGHT;
        view.getLayoutParams().height = height;
    }

    /**
     * Width counterpart of setHeight, scaled by screen width, with the same need for existing
     * params and no layout request.
     */
    public static void setWidth(Context mContext, View view, int v_width) {
        int width = mContext.getResources().getDisplayMetrics().widthPixels * v_width / SCALE_WIDTH;
        view.getLayoutParams().width = width;
    }

    public static void setMargins(Context mContext, View view, int m_left, int m_top, int m_right, int m_bottom) {
        int margin_left = mContext.getResources().getDisplayMetrics().widthPixels * m_left / SCALE_WIDTH;
        int margin_top = mContext.getResources().getDisplayMetrics().heightPixels * m_top / SCALE_HEIGHT;
        int margin_right = mContext.getResources().getDisplayMetrics().widthPixels * m_right / SCALE_WIDTH;
        int margin_bottom = mContext.getResources().getDisplayMetrics().heightPixels * m_bottom / SCALE_HEIGHT;
        // Margins only apply when the current params support them; otherwise, including when the
        // params are null, the call does nothing. requestLayout makes the new margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(margin_left, margin_top, margin_right, margin_bottom);
            view.requestLayout();
        }
    }
}
