package telratra.crete.smokenameartandsmokephotoeditor.imagefilters;

import android.graphics.Bitmap;

/**
 * Colour filters of the filter list.
 */
public class ROX_SMOKE_EDITOR_ImageFilters {

    /**
     * Each pixel ANDed with the colour, which keeps only the channel bits that the colour has.
     */
    public Bitmap applyShadingFilter(Bitmap source, int shadingColor) {
        int[] pixels = ROX_SMOKE_EDITOR_Filters.pixels(source);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] &= shadingColor;
        }
        return ROX_SMOKE_EDITOR_Filters.bitmap(source, pixels);
    }
}
