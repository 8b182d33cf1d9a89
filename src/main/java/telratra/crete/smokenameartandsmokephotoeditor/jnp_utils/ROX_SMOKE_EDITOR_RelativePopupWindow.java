/*
 * Measures the content with the popup's width and height, derives x and y offsets from the two
 * codes, and shows the popup with showAsDropDown, so its placement follows the anchor wherever the
 * anchor is on screen.
 */
package telratra.crete.smokenameartandsmokephotoeditor.jnp_utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow placed relative to an anchor view.
 * Vertical: 0 centre, 1 above, 2 below, 3 align top, 4 align bottom.
 * Horizontal: 0 centre, 1 left, 2 right, 3 align left, 4 align right.
 */
public class ROX_SMOKE_EDITOR_RelativePopupWindow extends PopupWindow {

    public void showOnAnchor(View anchor, int vertical, int horizontal) {
        View content = getContentView();
        // The content is measured here because its size is needed before it is shown; a
        // WRAP_CONTENT side is measured without a constraint.
        content.measure(measureSpec(getWidth()), measureSpec(getHeight()));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();

        // showAsDropDown measures from the anchor's bottom-left corner.
        int y;
        switch (vertical) {
            case 1:
                // Example: an anchor 100 tall and a popup 40 tall give -140, which puts the
                // popup's bottom on the anchor's top.
                y = -anchor.getHeight() - height;
                break;
            case 2:
                y = 0;
                break;
            case 3:
                y = -anchor.getHeight();
                break;
            case 4:
                y = -height;
                break;
            default:
                y = -anchor.getHeight() / 2 - height / 2;
                break;
        }
        int x;
        switch (horizontal) {
            case 1:
                x = -width;
                break;
            case 2:
                x = anchor.getWidth();
                break;
            case 3:
                x = 0;
                break;
            case 4:
                x = anchor.getWidth() - width;
                break;
            default:
                // Example: an anchor 200 wide and a popup 80 wide give 60, so the two centres line
                // up.
                x = anchor.getWidth() / 2 - width / 2;
                break;
        }
        showAsDropDown(anchor, x, y);
    }

    private static int measureSpec(int size) {
        // A pixel size set on the popup is measured as exactly that size.
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }
}
