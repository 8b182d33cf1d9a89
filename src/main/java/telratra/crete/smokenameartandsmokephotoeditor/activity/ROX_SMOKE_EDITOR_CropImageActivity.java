/*
 * Lets the user crop and rotate the shared ROX_SMOKE_EDITOR_Constant.bitmap in a crop view, then
 * hands the result to the main edit screen. onCreate loads the shared bitmap into the crop view
 * and sizes the bottom buttons. The click handlers rotate, reset or crop, and cropping overwrites
 * the shared bitmap before starting the edit activity.
 */
package telratra.crete.smokenameartandsmokephotoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.imagecropview.ROX_SMOKE_EDITOR_CropImageView;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_UiHelper;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Constant;

public class ROX_SMOKE_EDITOR_CropImageActivity extends Activity {

    private ROX_SMOKE_EDITOR_CropImageView mCropImageView;
    Context mContext;
    private ImageView ivRotate, ivReset, ivCrop;

    private LinearLayout linearBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title and fullscreen requests must come before setContentView, as Android
        // requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rox_smoke_editor_activity_crop_image);

        mCropImageView = (ROX_SMOKE_EDITOR_CropImageView) findViewById(R.id.CropWindow);
        ivRotate = (ImageView) findViewById(R.id.iv_rotate);
        ivReset = (ImageView) findViewById(R.id.iv_reset);
        ivCrop = (ImageView) findViewById(R.id.iv_save);

        linearBottom = (LinearLayout) findViewById(R.id.linear_bottom);

        mContext = ROX_SMOKE_EDITOR_CropImageActivity.this;

        mCropImageView.initialize(ROX_SMOKE_EDITOR_Constant.bitmap);

        // uiDesign must run after mContext is assigned, because it passes mContext to the UiHelper
        // sizing calls.
        uiDesign();
    }

    private void uiDesign() {
        // One params instance is shared by the three buttons, so a later change to it would affect
        // all of them.
        LinearLayout.LayoutParams params = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 111, 125, 0, 0, 0, 0);
        ivCrop.setLayoutParams(params);
        ivReset.setLayoutParams(params);
        ivRotate.setLayoutParams(params);

        ROX_SMOKE_EDITOR_UiHelper.setHeight(mContext, linearBottom, 156);
    }

    public void onClickBack(View v) {
        onBackPressed();
    }

    public void onClickRotate(View v) {
        mCropImageView.rotate();
        // invalidate forces a redraw so the rotated image appears at once.
        mCropImageView.invalidate();
    }

    public void onClickReset(View v) {
        mCropImageView.reset();
    }

    public void onClickCrop(View v) {
        // The cropped bitmap is stored in the shared field first so that the edit screen reads the
        // new image. If an edit activity already exists in the task, CLEAR_TOP returns to it and
        // finishes the activities above it, this one included.
        ROX_SMOKE_EDITOR_Constant.bitmap = mCropImageView.croped(mContext);
        Intent intent = new Intent(getApplicationContext(), ROX_SMOKE_EDITOR_EditImageMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
