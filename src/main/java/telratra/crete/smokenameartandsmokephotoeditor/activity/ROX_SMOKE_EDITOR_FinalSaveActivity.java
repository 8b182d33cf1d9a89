/*
 * Final screen that shows either an image file named by the "path" intent extra, loaded with Glide
 * and with the save controls hidden, or, when that extra is null or empty, the shared
 * ROX_SMOKE_EDITOR_Constant.bitmap. The path field then steers share, save and back. With a path,
 * share and save both share the file's URI and back finishes normally. Without one, both work on
 * the view's current bitmap read through BitmapHelper, and back is handed to the helper. A banner
 * and an interstitial are loaded at creation; the interstitial appears only after a wallpaper
 * attempt.
 */
package telratra.crete.smokenameartandsmokephotoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_BitmapHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_DisplayHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_ImageHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_UiHelper;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Constant;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Helper;

public class ROX_SMOKE_EDITOR_FinalSaveActivity extends Activity {
    FrameLayout frame_layout;
    public static ImageView image;
    ROX_SMOKE_EDITOR_Helper helper;
    /**
     * Null and empty are treated alike by every TextUtils.isEmpty check below, and both mean the
     * image came from the shared bitmap rather than a file.
     */
    private String path;
    InterstitialAd mInterstitialAd;
    public ImageView ivSave, inShare, ivSet;
    LinearLayout linearSave, linearBottom;
    View viewSave;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ROX_SMOKE_EDITOR_DisplayHelper.hideStatusBar(this);
        setContentView(R.layout.rox_smoke_editor_activity_final_save);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest1);
        mContext = this;
        helper = new ROX_SMOKE_EDITOR_Helper(mContext);
        // Runs after mContext is set, which the UiHelper sizing calls need, and before image is
        // used below.
        bindViews();
        path = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            Glide.with(mContext).load(path).into(image);
            // Hides the save row and its separator view, leaving share and set-wallpaper for an
            // existing file.
            linearSave.setVisibility(View.GONE);
            viewSave.setVisibility(View.GONE);
        } else {
            image.setImageBitmap(ROX_SMOKE_EDITOR_Constant.bitmap);
        }
    }

    private void bindViews() {
        image = (ImageView) findViewById(R.id.image);
        frame_layout = (FrameLayout) findViewById(R.id.frame_layout);
        ivSave = (ImageView) findViewById(R.id.iv_save);
        inShare = (ImageView) findViewById(R.id.iv_share);
        ivSet = (ImageView) findViewById(R.id.iv_set_wallpaper);
        linearSave = (LinearLayout) findViewById(R.id.linear_save);
        linearBottom = (LinearLayout) findViewById(R.id.bottomPannel);
        viewSave = findViewById(R.id.view_save);
        ROX_SMOKE_EDITOR_UiHelper.setHeight(mContext, linearBottom, 242);
        // One params object is shared by all three buttons, so changing it resizes all of them
        // together.
        LinearLayout.LayoutParams params = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 173, 242,
                0, 0, 0, 0);
        ivSave.setLayoutParams(params);
        inShare.setLayoutParams(params);
        ivSet.setLayoutParams(params);
    }

    /**
     * The success toast shows only when the wallpaper was set; an IOException gets a failure toast.
     */
    public void setWallpaper(View view) {
        try {
            // Calls the inherited setWallpaper(Bitmap) overload, not this method again, since the
            // argument is a Bitmap rather than a View.
            setWallpaper(getBitmap());
            Toast.makeText(mContext, "Set As Wallpaper Successfully..!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "Sorry! Failed to set wallpaper", Toast.LENGTH_SHORT).show();
        }
        // Runs after both the success and the failure branch, so the ad can show whether or not
        // the wallpaper was set.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void shareImg(View v) {
        if (!TextUtils.isEmpty(path)) {
            ROX_SMOKE_EDITOR_ImageHelper.shareImage(mContext, ROX_SMOKE_EDITOR_ImageHelper.getFileUri(mContext, new File(path)));
        } else {
            // With no file to point at, the current bitmap is turned into a URI by
            // ImageHelper.getImageUri before sharing.
            ROX_SMOKE_EDITOR_ImageHelper.shareImage(mContext, ROX_SMOKE_EDITOR_ImageHelper.getImageUri(mContext, getBitmap()));
        }
    }

    public void saveImg(View v) {
        if (!TextUtils.isEmpty(path)) {
            // With a path, save shares the existing file, the same as shareImg.
            ROX_SMOKE_EDITOR_ImageHelper.shareImage(mContext, ROX_SMOKE_EDITOR_ImageHelper.getFileUri(mContext, new File(path)));
        } else {
            helper.saveBitmap(getBitmap());
        }
    }

    public Bitmap getBitmap() {
        // Reads whatever the image view currently displays, so in the path case it depends on what
        // Glide has loaded into it.
        return ROX_SMOKE_EDITOR_BitmapHelper.getBitmap(image);
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(path)) {
            // Without a path, back goes through the helper's own handler rather than the default
            // activity finish.
            helper.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public void onBack(View view) {
        onBackPressed();
    }

}
