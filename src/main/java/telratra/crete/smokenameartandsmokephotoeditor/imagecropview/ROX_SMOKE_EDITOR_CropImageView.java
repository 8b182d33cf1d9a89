package telratra.crete.smokenameartandsmokephotoeditor.imagecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.edmodo.cropper.CropImageView;

/**
 * The crop view of the crop screen: keeps the bitmap it was initialized with so that reset can
 * bring it back, and turns by a quarter turn at a time.
 */
public class ROX_SMOKE_EDITOR_CropImageView extends CropImageView {

    private Bitmap original;

    public ROX_SMOKE_EDITOR_CropImageView(Context context) {
        super(context);
    }

    public ROX_SMOKE_EDITOR_CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(Bitmap bitmap) {
        original = bitmap;
        setImageBitmap(bitmap);
    }

    public void rotate() {
        rotateImage(90);
    }

    public void reset() {
        setImageBitmap(original);
    }

    public Bitmap croped(Context context) {
        return getCroppedImage();
    }
}
