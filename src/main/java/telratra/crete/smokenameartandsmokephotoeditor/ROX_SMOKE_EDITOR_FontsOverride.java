package telratra.crete.smokenameartandsmokephotoeditor;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static default fonts (DEFAULT, MONOSPACE, SERIF, ...) with a font
 * from the app's assets, so that every view without its own typeface uses it.
 */
public final class ROX_SMOKE_EDITOR_FontsOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, regular);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
