/*
 * Adjusts brightness, contrast, saturation and a fourth alpha-weighted colour shift labelled
 * sharpness on the shared ROX_SMOKE_EDITOR_Constant.bitmap through four seek bars, previewing the
 * result in the static image view. Each slider listener reads the current positions of all four
 * bars and converts them to filter values. It then rebuilds the preview from the shared bitmap
 * through changeBitmapContrastBrightness, so edits never stack on an earlier preview. Four toggle
 * handlers show at most one bar at a time and keep the select flags in step, and setSelect maps
 * those flags to indicator icons. saveIt snapshots the frame through getBitmap, writes it back to
 * the shared bitmap and leaves the screen.
 */
package telratra.crete.smokenameartandsmokephotoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_DisplayHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_UiHelper;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Constant;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Helper;

public class ROX_SMOKE_EDITOR_AdjustActivity extends Activity {

    SeekBar seekbarBrightness;
    SeekBar seekbarContrast;
    SeekBar seekbarSaturation;
    SeekBar seekbarSharpness;
    public static ImageView image;
    FrameLayout frame_layout;
    ROX_SMOKE_EDITOR_Helper helper;
    private ImageView ivSelectBrightness, ivSelectContrast, ivSelectSaturation, ivSelectSharpness;
    private ImageView ivBrightness, ivContrast, ivSaturation, ivSharpness;
    private LinearLayout linearBottom;
    private Context mContext;

    private boolean isSelectBrightness = false, isSelectContrast = false, isSelectSaturation = false, isSelectSharpness = false;

    /**
     * Returns a new bitmap with the same size and config as bmp, with every colour step folded
     * into one ColorMatrix, and leaves bmp untouched. postConcat places each later matrix after
     * the earlier one, so pixels are first scaled by contrast and offset by brightness, then
     * saturated, then shifted. The identity values are contrast 1, brightness 0, saturation 1 and
     * sharpen 0. Brightness is in 0–255 channel units, so 45 adds 45 to each of R, G and B before
     * the result is clamped.
     */
    public static Bitmap changeBitmapContrastBrightness(Bitmap bmp, float contrast, float brightness, float saturation, float sharpen) {

        // Scales R, G and B by contrast and adds brightness to each, while alpha passes through
        // unchanged; with contrast 1.2 and brightness 10, a red of 100 becomes 130.
        ColorMatrix cm = new ColorMatrix(new float[]

                {
                        contrast, 0, 0, 0, brightness,
                        0, contrast, 0, 0, brightness,
                        0, 0, contrast, 0, brightness,
                        0, 0, 0, 1, 0
                });

        // setSaturation(0) gives greyscale and setSaturation(1) leaves colour unchanged.
        ColorMatrix colorSaturation = new ColorMatrix();
        colorSaturation.setSaturation(saturation);
        cm.postConcat(colorSaturation);

        // Adds alpha times sharpen to red, half that to green and a quarter to blue. An opaque
        // pixel (alpha 255) with sharpen 0.2 gains 51 red, 25.5 green and 12.75 blue.
        ColorMatrix colorSharpen = new ColorMatrix(new float[]

                {
                        1, 0, 0, sharpen, 0,
                        0, 1, 0, sharpen / 2, 0,
                        0, 0, 1, sharpen / 4, 0,
                        0, 0, 0, 1, 0
                });
        cm.postConcat(colorSharpen);

        // The matrix is applied by drawing through the filter into a fresh bitmap, so every
        // progress change allocates a full-size bitmap.
        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, paint);

        return ret;
    }

    /**
     * Shows the indicator for the first flag that is true, checked in the order brightness,
     * contrast, saturation, sharpness, and hides the other three. With no flag set, all four are
     * hidden. The toggle handlers keep at most one flag true.
     */
    private void setSelect() {
        if (isSelectBrightness) {
            ivSelectBrightness.setVisibility(View.VISIBLE);
            ivSelectContrast.setVisibility(View.INVISIBLE);
            ivSelectSaturation.setVisibility(View.INVISIBLE);
            ivSelectSharpness.setVisibility(View.INVISIBLE);
        } else if (isSelectContrast) {
            ivSelectBrightness.setVisibility(View.INVISIBLE);
            ivSelectContrast.setVisibility(View.VISIBLE);
            ivSelectSaturation.setVisibility(View.INVISIBLE);
            ivSelectSharpness.setVisibility(View.INVISIBLE);
        } else if (isSelectSaturation) {
            ivSelectBrightness.setVisibility(View.INVISIBLE);
            ivSelectContrast.setVisibility(View.INVISIBLE);
            ivSelectSaturation.setVisibility(View.VISIBLE);
            ivSelectSharpness.setVisibility(View.INVISIBLE);
        } else if (isSelectSharpness) {
            ivSelectBrightness.setVisibility(View.INVISIBLE);
            ivSelectContrast.setVisibility(View.INVISIBLE);
            ivSelectSaturation.setVisibility(View.INVISIBLE);
            ivSelectSharpness.setVisibility(View.VISIBLE);
        } else {
            ivSelectBrightness.setVisibility(View.INVISIBLE);
            ivSelectContrast.setVisibility(View.INVISIBLE);
            ivSelectSaturation.setVisibility(View.INVISIBLE);
            ivSelectSharpness.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ROX_SMOKE_EDITOR_DisplayHelper.hideStatusBar(ROX_SMOKE_EDITOR_AdjustActivity.this);
        // Window features must be requested before setContentView, or Android throws, so this call
        // stays above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rox_smoke_editor_activity_adjust);
        // mContext has to be set before bindViews, which passes it to the UiHelper sizing calls.
        mContext = ROX_SMOKE_EDITOR_AdjustActivity.this;
        helper = new ROX_SMOKE_EDITOR_Helper(mContext);
        bindViews();
        // The preview starts from the shared bitmap, and every listener below rebuilds from this
        // same source rather than from what is on screen.
        image.setImageBitmap(ROX_SMOKE_EDITOR_Constant.bitmap);

        seekbarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Each listener takes its own bar's value from the callback and reads the other three
            // bars, so the preview always reflects all four settings together.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                int progressTemp = seekbarSharpness.getProgress();

                // Sharpness progress 255 maps to 0 (no shift), 475 maps to 1 and 35 maps to -1.
                float sharpen = (float) (progressTemp - 255) / 220;

                // Brightness progress is offset by 255, so 255 means no change and 300 adds 45.
                // Contrast is divided by 100, so 100 gives 1.0, and saturation is divided by 256,
                // so 256 gives 1.0.
                image.setImageBitmap(changeBitmapContrastBrightness(
                        ROX_SMOKE_EDITOR_Constant.bitmap,
                        (float) seekbarContrast.getProgress() / 100,
                        progress - 255,
                        (float) seekbarSaturation.getProgress() / 256, sharpen));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        // Same mapping as the brightness listener, with contrast taken from the callback's
        // progress.
        seekbarContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                int progressTemp = seekbarSharpness.getProgress();

                float sharpen = (float) (progressTemp - 255) / 220;

                image.setImageBitmap(changeBitmapContrastBrightness(
                        ROX_SMOKE_EDITOR_Constant.bitmap, (float) progress / 100,
                        seekbarBrightness.getProgress() - 255,
                        (float) seekbarSaturation.getProgress() / 256, sharpen));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same mapping as the brightness listener, with saturation taken from the callback's
        // progress.
        seekbarSaturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                int progressTemp = seekbarSharpness.getProgress();

                float sharpen = (float) (progressTemp - 255) / 220;

                image.setImageBitmap(changeBitmapContrastBrightness(
                        ROX_SMOKE_EDITOR_Constant.bitmap,
                        (float) seekbarContrast.getProgress() / 100,
                        seekbarBrightness.getProgress() - 255,
                        (float) progress / 256, sharpen));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same mapping as the brightness listener, with sharpness taken from the callback's
        // progress.
        seekbarSharpness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                float sharpen = (float) (progress - 255) / 220;

                image.setImageBitmap(changeBitmapContrastBrightness(
                        ROX_SMOKE_EDITOR_Constant.bitmap,
                        (float) seekbarContrast.getProgress() / 100,
                        seekbarBrightness.getProgress() - 255,
                        (float) seekbarSaturation.getProgress() / 256, sharpen));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // All bars start hidden and no tool is selected until a toggle handler runs.
        seekbarBrightness.setVisibility(View.GONE);
        seekbarContrast.setVisibility(View.GONE);
        seekbarSaturation.setVisibility(View.GONE);
        seekbarSharpness.setVisibility(View.GONE);

        isSelectBrightness = false;
        isSelectContrast = false;
        isSelectSaturation = false;
        isSelectSharpness = false;
        setSelect();
    }

    /**
     * Looks up views from the layout set in onCreate, so it must run after setContentView. A key
     * press moves each bar by one step.
     */
    private void bindViews() {
        image = (ImageView) findViewById(R.id.image);
        seekbarBrightness = (SeekBar) findViewById(R.id.seekbarBrightness);
        seekbarBrightness.setKeyProgressIncrement(1);
        seekbarContrast = (SeekBar) findViewById(R.id.seekbarContrast);
        seekbarContrast.setKeyProgressIncrement(1);
        seekbarSaturation = (SeekBar) findViewById(R.id.seekbarSaturation);
        seekbarSaturation.setKeyProgressIncrement(1);
        seekbarSharpness = (SeekBar) findViewById(R.id.seekbarSharpness);
        seekbarSharpness.setKeyProgressIncrement(1);
        frame_layout = (FrameLayout) findViewById(R.id.frame_layout);

        ivBrightness = (ImageView) findViewById(R.id.imgBright);
        ivContrast = (ImageView) findViewById(R.id.imgContrast);
        ivSaturation = (ImageView) findViewById(R.id.imgSaturation);
        ivSharpness = (ImageView) findViewById(R.id.imgSharpness);

        ivSelectBrightness = (ImageView) findViewById(R.id.iv_select_bright);
        ivSelectContrast = (ImageView) findViewById(R.id.iv_select_contrast);
        ivSelectSaturation = (ImageView) findViewById(R.id.iv_select_saturation);
        ivSelectSharpness = (ImageView) findViewById(R.id.iv_select_sharpness);

        linearBottom = (LinearLayout) findViewById(R.id.bottomPannel);
        ROX_SMOKE_EDITOR_UiHelper.setHeight(mContext, linearBottom, 160);

        // One LayoutParams instance is shared by the four tool icons, so a later change to any
        // field on it would affect all four.
        LinearLayout.LayoutParams params = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 176, 118, 0, 0, 0, 0);
        ivBrightness.setLayoutParams(params);
        ivContrast.setLayoutParams(params);
        ivSaturation.setLayoutParams(params);
        ivSharpness.setLayoutParams(params);

        // The indicators are centred horizontally and given a top margin of -10 pixels, which
        // pulls each one 10 pixels up toward the view above it.
        params = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 38, 33, 0, 0, 0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = -10;
        ivSelectBrightness.setLayoutParams(params);
        ivSelectContrast.setLayoutParams(params);
        ivSelectSaturation.setLayoutParams(params);
        ivSelectSharpness.setLayoutParams(params);
    }

    /**
     * Replaces the shared bitmap with the composed frame, so code that reads
     * ROX_SMOKE_EDITOR_Constant.bitmap afterwards gets the adjusted image. It then closes the
     * screen the same way the back key does.
     */
    public void saveIt(View view) {
        ROX_SMOKE_EDITOR_Constant.bitmap = getBitmap();
        onBackPressed();
    }

    /**
     * Works as a toggle. If the brightness bar is already showing, every bar is hidden and no tool
     * stays selected. Otherwise only the brightness bar is shown and only its flag is set.
     * setSelect then updates the indicators from the flags.
     */
    public void setBrightness(View view) {
        if (seekbarBrightness.getVisibility() == View.VISIBLE) {
            seekbarBrightness.setVisibility(View.GONE);
            seekbarContrast.setVisibility(View.GONE);
            seekbarSaturation.setVisibility(View.GONE);
            seekbarSharpness.setVisibility(View.GONE);

            isSelectBrightness = false;
            isSelectContrast = false;
            isSelectSaturation = false;
            isSelectSharpness = false;

            setSelect();

        } else {
            seekbarBrightness.setVisibility(View.VISIBLE);
            seekbarContrast.setVisibility(View.GONE);
            seekbarSaturation.setVisibility(View.GONE);
            seekbarSharpness.setVisibility(View.GONE);

            isSelectBrightness = true;
            isSelectContrast = false;
            isSelectSaturation = false;
            isSelectSharpness = false;

            setSelect();
        }
    }

    /**
     * Same toggle as setBrightness, applied to the contrast bar and flag.
     */
    public void setContrast(View view) {
        if (seekbarContrast.getVisibility() == View.VISIBLE) {
            seekbarBrightness.setVisibility(View.GONE);
            seekbarContrast.setVisibility(View.GONE);
            seekbarSaturation.setVisibility(View.GONE);
            seekbarSharpness.setVisibility(View.GONE);

            isSelectBrightness = false;
            isSelectContrast = false;
            isSelectSaturation = false;
            isSelectSharpness = false;

            setSelect();
        } else {
            seekbarBrightness.setVisibility(View.GONE);
            seekbarContrast.setVisibility(View.VISIBLE);
            seekbarSaturation.setVisibility(View.GONE);
            seekbarSharpness.setVisibility(View.GONE);

            isSelectBrightness = false;
            isSelectContrast = true;
            isSelectSaturation = false;
            isSelectSharpness = false;

            setSelect();
        }
    }

    /**
     * Same toggle as setBrightness, applied to the saturation bar and flag.
     */
    public void setSaturation(View view) {
        if (seekbarSaturation.getVisibility() == View.VISIBLE) {
            seekbarBrightness.setVisibility(View.GONE);
            seekbarContrast.setVisibility(View.GONE);
            seekbarSaturation.setVisibility(View.GONE);
            seekbarSharpness.setVisibility(View.GONE);

            isSelectBrightness = false;
            isSelectContrast = false;
            isSelectSaturation = false;
            isSelectSharpness = false;

            setSelect();
        } else {
            seekbarBrightness.setVisibility(View.GONE);
            seekbarContrast.setVisibility(View.GONE);
            seekbarSaturation.setVisibility(View.VISIBLE);
            seekbarSharpness.setVisibility(View.GONE);

            isSelectBrightness = false;
            isSelectContrast = false;
            isSelectSaturation = true;
            isSelectSharpness = false;

            setSelect();
        }
    }

    /**
     * Same toggle as setBrightness, applied to the sharpness bar and flag.
     */
    public void setSharness(View view) {
        if (seekbarSharpness.getVisibility() == View.VISIBLE) {
            seekbarBrightness.setVisibility(View.GONE);
            seekbarContrast.setVisibility(View.GONE);
            seekbarSaturation.setVisibility(View.GONE);
            seekbarSharpness.setVisibility(View.GONE);

            isSelectBrightness = false;
            isSelectContrast = false;
            isSelectSaturation = false;
            isSelectSharpness = false;

            setSelect();
        } else {
            seekbarBrightness.setVisibility(View.GONE);
            seekbarContrast.setVisibility(View.GONE);
            seekbarSaturation.setVisibility(View.GONE);
            seekbarSharpness.setVisibility(View.VISIBLE);

            isSelectBrightness = false;
            isSelectContrast = false;
            isSelectSaturation = false;
            isSelectSharpness = true;

            setSelect();
        }
    }

    /**
     * Passes ROX_SMOKE_EDITOR_Helper.getCropBitmap the last preview bitmap from the image view
     * together with a snapshot of the whole frame layout.
     */
    public Bitmap getBitmap() {
        // The cast relies on the image view holding a BitmapDrawable, which is what setImageBitmap
        // in this class produces.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        frame_layout.setDrawingCacheEnabled(true);
        // The drawing cache is copied before caching is switched off, because switching it off
        // destroys the cached bitmap.
        Bitmap bitmap2 = Bitmap.createBitmap(frame_layout.getDrawingCache());
        frame_layout.setDrawingCacheEnabled(false);
        return helper.getCropBitmap(bitmap, bitmap2);
    }

    /**
     * Takes a View so it can serve as a click handler; it behaves like the system back key.
     */
    public void onBack(View view) {
        onBackPressed();
    }
}
