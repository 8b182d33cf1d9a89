/*
 * Each filter copies the source's pixels into an int array with pixels, rewrites every entry, and
 * builds a fresh ARGB_8888 bitmap of the same size with bitmap, so the source bitmap is left
 * unchanged. The two package-private helpers are shared with the other filter class in this
 * package.
 */
package telratra.crete.smokenameartandsmokephotoeditor.imagefilters;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Per-pixel filters of the filter list; each returns a new bitmap and keeps the alpha.
 */
public class ROX_SMOKE_EDITOR_Filters {

    /**
     * Grey value of each pixel plus depth times each channel's weight, clamped to 0..255.
     */
    public static Bitmap createSepiaToningEffect(Bitmap source, int depth, double red, double green, double blue) {
        int[] pixels = pixels(source);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Example: pixel (100, 150, 200) gives grey 30 + 88.5 + 22 = 140.5, truncated to 140;
            // with depth 20 and a red weight of 1.0 the red becomes 160.
            int grey = (int) (0.3 * Color.red(p) + 0.59 * Color.green(p) + 0.11 * Color.blue(p));
            pixels[i] = Color.argb(Color.alpha(p), clamp(grey + (int) (depth * red)),
                    clamp(grey + (int) (depth * green)), clamp(grey + (int) (depth * blue)));
        }
        return bitmap(source, pixels);
    }

    /**
     * Raises one channel by percent: type 1 red, 2 green, 3 blue.
     */
    public static Bitmap boost(Bitmap source, int type, float percent) {
        int[] pixels = pixels(source);
        // Example: percent 50 gives factor 1.5, so a red of 200 becomes 300 and is clamped to 255;
        // a negative percent lowers the channel instead. Any type other than 1 to 3 leaves every
        // pixel unchanged.
        float factor = 1 + percent / 100;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
            if (type == 1) {
                r = clamp((int) (r * factor));
            } else if (type == 2) {
                g = clamp((int) (g * factor));
            } else if (type == 3) {
                b = clamp((int) (b * factor));
            }
            pixels[i] = Color.argb(Color.alpha(p), r, g, b);
        }
        return bitmap(source, pixels);
    }

    /**
     * Adds value to each channel, clamped to 0..255.
     */
    public static Bitmap doBrightness(Bitmap source, int value) {
        int[] pixels = pixels(source);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), clamp(Color.red(p) + value),
                    clamp(Color.green(p) + value), clamp(Color.blue(p) + value));
        }
        return bitmap(source, pixels);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    static int[] pixels(Bitmap source) {
        // One int per pixel in row order, so a 1000 by 1000 bitmap needs 4 MB here and as much
        // again in the result.
        int[] pixels = new int[source.getWidth() * source.getHeight()];
        source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        return pixels;
    }

    static Bitmap bitmap(Bitmap source, int[] pixels) {
        // Always ARGB_8888, whatever the source's config.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        return result;
    }
}
