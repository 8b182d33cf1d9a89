package telratra.crete.smokenameartandsmokephotoeditor.util;

import android.graphics.Bitmap;

/**
 * The picture handed from screen to screen: each screen reads it on start and writes its result
 * back before opening the next one.
 */
public class ROX_SMOKE_EDITOR_Constant {
    public static Bitmap bitmap;
}
