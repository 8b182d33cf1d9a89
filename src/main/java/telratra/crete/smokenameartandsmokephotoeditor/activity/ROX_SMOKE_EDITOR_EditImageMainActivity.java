/*
 * Hosts the main editing screen, which lays smoke stickers over a shared source bitmap and exports
 * the combined result. onCreate shows ROX_SMOKE_EDITOR_Constant.bitmap in the image view, sizes
 * the sticker frame to match it once layout is done, and wires the opacity slider and the smoke
 * picker list. Toolbar handlers toggle one panel at a time and record the active tool in four
 * boolean flags, which setSelect turns into indicator icons. Export paths flatten the frame
 * through the static getBitmap, either directly or inside SaveBitmapTask, and hand the bitmap on
 * through ROX_SMOKE_EDITOR_Constant.bitmap or a share intent. Many views are static fields, so
 * getBitmap and the nested task work only after onCreate has bound them.
 */
package telratra.crete.smokenameartandsmokephotoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_DisplayHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_ImageHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_RVClickListener;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_UiHelper;
import telratra.crete.smokenameartandsmokephotoeditor.smoke_effects.ROX_SMOKE_EDITOR_SmokeAdapter;
import telratra.crete.smokenameartandsmokephotoeditor.stickerview.ROX_SMOKE_EDITOR_StickerImageView;
import telratra.crete.smokenameartandsmokephotoeditor.stickerview.ROX_SMOKE_EDITOR_StickerTextView;
import telratra.crete.smokenameartandsmokephotoeditor.stickerview.ROX_SMOKE_EDITOR_StickerView;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Constant;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Helper;

public class ROX_SMOKE_EDITOR_EditImageMainActivity extends Activity {
    static String writeText;
    /**
     * Helper created in onCreate; static so the static getBitmap can reach its crop routine.
     */
    static ROX_SMOKE_EDITOR_Helper helper;
    /**
     * Container that holds every sticker view, and the view flattened by getBitmap; onCreate
     * resizes it to the image's measured size.
     */
    static FrameLayout frame_layout;
    public static ImageView image;
    public static RecyclerView recyclerViewSticker;
    private static ProgressBar progressBar;
    static int default_color = Color.BLACK, font = 0;
    /**
     * Request code passed to helper.openGallery; onActivityResult reacts only when this value
     * comes back.
     */
    private static int REQUEST_GALLERY = 200;
    /**
     * Callback shared by every sticker that DoMasking creates; it does nothing when a sticker is
     * touched.
     */
    private static ROX_SMOKE_EDITOR_StickerView.OnTouchSticker onTouchSticker = new ROX_SMOKE_EDITOR_StickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
        }
    };
    SeekBar opacityBar;
    RelativeLayout relative_main;
    /**
     * Last slider value, read by StckerAlpha to set sticker opacity.
     */
    int progress;
    InterstitialAd mInterstitialAd;
    LinearLayout linearBottom;
    ImageView imgEffectsClick;
    private Context mContext;
    private ROX_SMOKE_EDITOR_SmokeAdapter smokeAdapter;
    private ImageView ivSmoke, ivSelectSmoke;
    private ImageView ivGallery, ivSelectGallery;
    private ImageView ivOpacity, ivSelectOpacity;
    private ImageView ivMore, ivSelectMore;
    /**
     * The active toolbar tool. Handlers set at most one flag to true before calling setSelect,
     * which checks them in the order smoke, gallery, opacity, more.
     */
    private boolean isSelectSmoke = false, isSelectGallery = false, isSelectOpacity = false, isSelectMore = false;

    /**
     * Needs image to hold a BitmapDrawable, since the cast fails on any other drawable. Needs
     * onCreate to have bound the static views. The drawing cache is switched on only for the
     * capture. Bitmap.createBitmap copies it so the result survives the cache being disabled. The
     * untouched source bitmap and the flattened frame are both passed to helper.getCropBitmap,
     * which produces the returned image.
     */
    public static Bitmap getBitmap() {
        Bitmap original = ((BitmapDrawable) image.getDrawable()).getBitmap();
        frame_layout.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(frame_layout.getDrawingCache());
        frame_layout.setDrawingCacheEnabled(false);
        return helper.getCropBitmap(original, b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ROX_SMOKE_EDITOR_DisplayHelper.hideStatusBar(ROX_SMOKE_EDITOR_EditImageMainActivity.this);
        setContentView(R.layout.rox_smoke_editor_activity_edit_image_main);

        // The interstitial ad starts loading here so it may be ready when onBackPressed checks
        // isLoaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mContext = this;
        helper = new ROX_SMOKE_EDITOR_Helper(mContext);
        bindViews();

        // Shows the bitmap left in the shared constant by the screen that opened this one.
        image.setImageBitmap(ROX_SMOKE_EDITOR_Constant.bitmap);

        // A tap on empty frame or background space hides the controls of every sticker.
        frame_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBorder();
            }
        });

        relative_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBorder();
            }
        });

        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Maps the slider value onto the 0 to 1 alpha range by dividing by 255. For
                // example, 255 gives 1.0 (opaque), 128 gives about 0.5, and 0 makes the image
                // invisible.
                image.setAlpha(i / 255f);
                progress = i;
                StckerAlpha();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        ViewTreeObserver vto = image.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the frame is sized once.
                // Otherwise every later layout pass would rerun it. removeOnGlobalLayoutListener
                // needs API 16, which is why the method is annotated JELLY_BEAN.
                image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = image.getMeasuredWidth();
                int height = image.getMeasuredHeight();
                // Matching the frame to the image keeps stickers within the picture area that
                // getBitmap captures.
                frame_layout.getLayoutParams().height = height;
                frame_layout.getLayoutParams().width = width;
                frame_layout.requestLayout();
            }
        });


        try {
            smokeAdapter = new ROX_SMOKE_EDITOR_SmokeAdapter(mContext, 15, false, new ROX_SMOKE_EDITOR_RVClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Adapter positions start at 0 and effect asset folders are numbered from 1.
                    // Tapping the first item (position 0) loads effect/1/top_layer.png.
                    DoMasking(position + 1);
                    // Picking an effect closes the list and clears every toolbar indicator.
                    recyclerViewSticker.setVisibility(View.GONE);
                    isSelectSmoke = false;
                    isSelectGallery = false;
                    isSelectOpacity = false;
                    isSelectMore = false;
                    setSelect();
                }
            });

            recyclerViewSticker.setAdapter(smokeAdapter);
        } catch (Exception e) {
            helper.log(String.valueOf(e.getMessage()));
            helper.toast(String.valueOf(e.getMessage()));
        }
        // Runs with all flags false, so every indicator starts hidden.
        setSelect();
    }

    private void bindViews() {
        image = (ImageView) findViewById(R.id.image);
        opacityBar = (SeekBar) findViewById(R.id.opacity);
        frame_layout = (FrameLayout) findViewById(R.id.frame_layout);
        imgEffectsClick = (ImageView) findViewById(R.id.imgEffectsClick);
        relative_main = (RelativeLayout) findViewById(R.id.relative_main);
        recyclerViewSticker = (RecyclerView) findViewById(R.id.recyclerViewSticker);
        // Horizontal list for the smoke effect thumbnails.
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(ROX_SMOKE_EDITOR_EditImageMainActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSticker.setLayoutManager(mLayoutManager2);

        ivSmoke = (ImageView) findViewById(R.id.iv_smoke);
        ivGallery = (ImageView) findViewById(R.id.iv_gallery);
        ivOpacity = (ImageView) findViewById(R.id.iv_opacity);
        ivMore = (ImageView) findViewById(R.id.iv_em);

        ivSelectSmoke = (ImageView) findViewById(R.id.iv_select_smoke);
        ivSelectGallery = (ImageView) findViewById(R.id.iv_select_gallery);
        ivSelectOpacity = (ImageView) findViewById(R.id.iv_select_opacity);
        ivSelectMore = (ImageView) findViewById(R.id.iv_select_em);

        linearBottom = (LinearLayout) findViewById(R.id.bottomPannel);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Sizes come from ROX_SMOKE_EDITOR_UiHelper with the raw values given here. The four tool
        // buttons share one params object, and so do the four indicators.
        ROX_SMOKE_EDITOR_UiHelper.setHeight(mContext, linearBottom, 160);

        LinearLayout.LayoutParams params = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 161, 119, 0, 0, 0, 0);
        ivSmoke.setLayoutParams(params);
        ivGallery.setLayoutParams(params);
        ivOpacity.setLayoutParams(params);
        ivMore.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 38, 33, 0, 0, 0, 0);
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        params2.topMargin = -7;
        ivSelectSmoke.setLayoutParams(params2);
        ivSelectGallery.setLayoutParams(params2);
        ivSelectOpacity.setLayoutParams(params2);
        ivSelectMore.setLayoutParams(params2);
    }

    /**
     * Toggles the opacity slider, judged by its current visibility. The smoke list is always
     * closed first, so only one panel is open at a time.
     */
    public void setOpacity(View view) {
        recyclerViewSticker.setVisibility(View.GONE);
        if (opacityBar.getVisibility() == View.GONE) {

            isSelectSmoke = false;
            isSelectGallery = false;
            isSelectOpacity = true;
            isSelectMore = false;
            setSelect();

            opacityBar.setVisibility(View.VISIBLE);
        } else {

            isSelectSmoke = false;
            isSelectGallery = false;
            isSelectOpacity = false;
            isSelectMore = false;
            setSelect();

            opacityBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding sticker borders must come before the capture so that control handles stay out of the
     * exported bitmap. Any exception from that step is ignored, and the finally block still stores
     * the snapshot and opens ROX_SMOKE_EDITOR_EditImageActivity.
     */
    public void editMore(View view) {

        try {
            removeBorder();
        } catch (Exception e) {
        } finally {
            ROX_SMOKE_EDITOR_Constant.bitmap = getBitmap();
            startActivity(new Intent(mContext, ROX_SMOKE_EDITOR_EditImageActivity.class));
        }

        isSelectSmoke = false;
        isSelectGallery = false;
        isSelectOpacity = false;
        isSelectMore = false;
        setSelect();
    }

    /**
     * Marks the gallery tool active and closes both panels before the picker opens. The flags are
     * cleared again in onActivityResult.
     */
    public void openGallery(View view) {

        isSelectSmoke = false;
        isSelectGallery = true;
        isSelectOpacity = false;
        isSelectMore = false;
        setSelect();

        recyclerViewSticker.setVisibility(View.GONE);
        opacityBar.setVisibility(View.GONE);
        helper.openGallery(REQUEST_GALLERY);

    }

    /**
     * Passes the flattened image to the inherited Context.setWallpaper(Bitmap), which can throw
     * IOException. Borders are removed first so they are not captured.
     */
    public void setWallpaper(View view) {
        recyclerViewSticker.setVisibility(View.GONE);
        opacityBar.setVisibility(View.GONE);
        removeBorder();
        try {

            setWallpaper(getBitmap());
            Toast.makeText(mContext, "Set As Wallpaper Successfully..!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Sorry! Failed to set wallpaper", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flattens the frame in SaveBitmapTask. Once it finishes, the bitmap is turned into a Uri by
     * ROX_SMOKE_EDITOR_ImageHelper.getImageUri and handed to its share helper.
     */
    public void shareImg(View v) {
        removeBorder();
        recyclerViewSticker.setVisibility(View.GONE);
        opacityBar.setVisibility(View.GONE);
        Toast.makeText(mContext, "share", Toast.LENGTH_SHORT).show();
        new SaveBitmapTask(new SaveBitmapTask.onCompleted() {
            @Override
            public void complete(Bitmap bitmap) {
                ROX_SMOKE_EDITOR_ImageHelper.shareImage(mContext, ROX_SMOKE_EDITOR_ImageHelper.getImageUri(mContext, bitmap));
            }
        }).execute();
    }

    /**
     * Flattens the frame in SaveBitmapTask, then passes the result through the shared constant to
     * ROX_SMOKE_EDITOR_FinalSaveActivity, which starts only after the bitmap is stored.
     */
    public void saveImg(View v) {
        removeBorder();
        recyclerViewSticker.setVisibility(View.GONE);
        opacityBar.setVisibility(View.GONE);

        new SaveBitmapTask(new SaveBitmapTask.onCompleted() {
            @Override
            public void complete(Bitmap bitmap) {
                ROX_SMOKE_EDITOR_Constant.bitmap = bitmap;
                startActivity(new Intent(mContext, ROX_SMOKE_EDITOR_FinalSaveActivity.class));
            }
        }).execute();
    }

    /**
     * Toggles the smoke effect list by its visibility, closing the opacity slider first.
     */
    public void AddSticker(View v) {

        opacityBar.setVisibility(View.GONE);

        if (recyclerViewSticker.getVisibility() == View.GONE) {

            isSelectSmoke = true;
            isSelectGallery = false;
            isSelectOpacity = false;
            isSelectMore = false;
            setSelect();
            recyclerViewSticker.setVisibility(View.VISIBLE);
        } else {

            isSelectSmoke = false;
            isSelectGallery = false;
            isSelectOpacity = false;
            isSelectMore = false;
            setSelect();

            recyclerViewSticker.setVisibility(View.GONE);
        }
    }

    /**
     * Loads effect/<position>/top_layer.png from assets and adds it as a new sticker on top of the
     * frame's children. Each call adds another sticker, so repeated picks stack up. If the asset
     * cannot be opened, the IOException is printed and no sticker is added.
     */
    public void DoMasking(int position) {
        try {
            InputStream toplayer = getAssets().open("effect/" + position + "/top_layer.png");
            Bitmap top = BitmapFactory.decodeStream(toplayer);
            toplayer.close();


            final ROX_SMOKE_EDITOR_StickerImageView sticker = new ROX_SMOKE_EDITOR_StickerImageView(mContext, onTouchSticker);
            sticker.setImageBitmap(top);
            sticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on a sticker shows its controls again after removeBorder has hidden
                    // them.
                    sticker.setControlItemsHidden(false);
                }
            });

            frame_layout.addView(sticker);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the control items of both image and text stickers in the frame so that only content
     * shows. Other child views are left untouched.
     */
    private void removeBorder() {

        for (int i = 0; i < frame_layout.getChildCount(); i++) {

            if (frame_layout.getChildAt(i) instanceof ROX_SMOKE_EDITOR_StickerImageView) {
                ((ROX_SMOKE_EDITOR_StickerImageView) frame_layout.getChildAt(i)).setControlItemsHidden(true);
            }
            if (frame_layout.getChildAt(i) instanceof ROX_SMOKE_EDITOR_StickerTextView) {
                ((ROX_SMOKE_EDITOR_StickerTextView) frame_layout.getChildAt(i)).setControlItemsHidden(true);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the gallery request is handled. Any other request code leaves the flags as they
        // are.
        if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImage = data.getData();
                String picturePath = helper.getRealImagePathFromURI(selectedImage);

                // The picked file is decoded into the shared constant for the crop screen to read.
                // BitmapFactory.decodeFile returns null if the file cannot be decoded.
                ROX_SMOKE_EDITOR_Constant.bitmap = BitmapFactory.decodeFile(picturePath);

                Intent intent = new Intent(mContext, ROX_SMOKE_EDITOR_CropImageActivity.class);
                // NEW_TASK together with CLEAR_TOP starts the crop screen and clears the
                // activities above it in its task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (resultCode == 0) {
                Toast.makeText(mContext, "Cancelled image load", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
            }

            // The gallery indicator set in openGallery is cleared for every result code.
            isSelectSmoke = false;
            isSelectGallery = false;
            isSelectOpacity = false;
            isSelectMore = false;
            setSelect();
        }
    }

    /**
     * Back handling is delegated to the helper instead of super, and the preloaded interstitial is
     * shown only if it has finished loading.
     */
    @Override
    public void onBackPressed() {
        helper.onBackPressed();
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Applies the stored progress value, divided by 255, to image stickers only. Text stickers
     * keep their own alpha.
     */
    private void StckerAlpha() {

        for (int i = 0; i < frame_layout.getChildCount(); i++) {

            if (frame_layout.getChildAt(i) instanceof ROX_SMOKE_EDITOR_StickerImageView) {
                frame_layout.getChildAt(i).setAlpha(progress / 255f);
            }
        }

    }

    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * Shows at most one selection indicator. If several flags were true, the first in the order
     * smoke, gallery, opacity, more would win. With none true, all four are hidden.
     */
    private void setSelect() {
        if (isSelectSmoke) {

            ivSelectSmoke.setVisibility(View.VISIBLE);
            ivSelectGallery.setVisibility(View.INVISIBLE);
            ivSelectOpacity.setVisibility(View.INVISIBLE);
            ivSelectMore.setVisibility(View.INVISIBLE);

        } else if (isSelectGallery) {

            ivSelectSmoke.setVisibility(View.INVISIBLE);
            ivSelectGallery.setVisibility(View.VISIBLE);
            ivSelectOpacity.setVisibility(View.INVISIBLE);
            ivSelectMore.setVisibility(View.INVISIBLE);

        } else if (isSelectOpacity) {

            ivSelectSmoke.setVisibility(View.INVISIBLE);
            ivSelectGallery.setVisibility(View.INVISIBLE);
            ivSelectOpacity.setVisibility(View.VISIBLE);
            ivSelectMore.setVisibility(View.INVISIBLE);

        } else if (isSelectMore) {

            ivSelectSmoke.setVisibility(View.INVISIBLE);
            ivSelectGallery.setVisibility(View.INVISIBLE);
            ivSelectOpacity.setVisibility(View.INVISIBLE);
            ivSelectMore.setVisibility(View.VISIBLE);
        } else {

            ivSelectSmoke.setVisibility(View.INVISIBLE);
            ivSelectGallery.setVisibility(View.INVISIBLE);
            ivSelectOpacity.setVisibility(View.INVISIBLE);
            ivSelectMore.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Static, so it refers to the activity only through the static progressBar and getBitmap, and
     * through the callback it is given.
     */
    private static class SaveBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        onCompleted onCompleted;
        Bitmap bitmap;

        public SaveBitmapTask(onCompleted onCompleted) {
            this.onCompleted = onCompleted;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress spinner is shown before capture starts and hidden after the callback
            // has run. The views are captured here, on the UI thread that owns them.
            progressBar.setVisibility(View.VISIBLE);
            bitmap = getBitmap();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The callback runs before the spinner is hidden, so it receives the bitmap while the
            // spinner is still visible.
            onCompleted.complete(bitmap);
            progressBar.setVisibility(View.GONE);
        }

        /**
         * Single-method callback through which the task returns the captured bitmap to the calling
         * handler.
         */
        public interface onCompleted {
            void complete(Bitmap bitmap);
        }
    }
}
