/*
 * Shows the shared editing bitmap from ROX_SMOKE_EDITOR_Constant.bitmap inside a frame and offers
 * two horizontal lists of overlay choices, 22 "effect_" names and 18 "pixel_" names, each handed
 * to its adapter. The two toggle handlers keep at most one list open and call setSelect to move
 * the matching marker icon. getBitmap renders the frame and passes it, with the base image, to the
 * helper's crop routine. Leaving by back or by saveAndPrevious writes that result back into the
 * shared static bitmap, while saveImg passes it to the helper's save routine and then shows the
 * interstitial if it has loaded.
 */
package telratra.crete.smokenameartandsmokephotoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.adapter.ROX_SMOKE_EDITOR_EffectsAdapter;
import telratra.crete.smokenameartandsmokephotoeditor.adapter.ROX_SMOKE_EDITOR_PaperEffectsAdapter;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_DisplayHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_UiHelper;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Constant;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Helper;

public class ROX_SMOKE_EDITOR_EffectsActivity extends Activity {
    /**
     * Static, so each onCreate replaces these with the newest activity's views, and code reaching
     * them by class name sees those views.
     */
    public static ImageView image, imgFlower, imgPaper;
    public LinearLayout bottomPannel;
    FrameLayout frame_layout;

    int width, height;
    public static RecyclerView recyclerEffects, recyclerViewFilters;
    ROX_SMOKE_EDITOR_EffectsAdapter effectsAdapter;
    ROX_SMOKE_EDITOR_PaperEffectsAdapter paperEffectsAdapter;

    private Context mContext;

    ROX_SMOKE_EDITOR_Helper helper;
    /**
     * The handlers set at most one of these to true; setSelect checks isSelectEffect first, so it
     * would win if both were set.
     */
    public boolean isSelectEffect = false, isSelectFilers = false;
    public ImageView ivEffect, ivFilters, ivSelectEffect, ivSelectFilters;

    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ROX_SMOKE_EDITOR_DisplayHelper.hideStatusBar(this);
        setContentView(R.layout.rox_smoke_editor_activity_effects);
        // Loaded once at creation; saveImg shows it only if loading has finished by then,
        // otherwise the save proceeds with no ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
        // mContext must be set before bindViews, which passes it to the UiHelper sizing calls and
        // to both adapters.
        mContext = this;
        helper = new ROX_SMOKE_EDITOR_Helper(mContext);
        // bindViews assigns the static image field, so it has to run before the bitmap is put into
        // it.
        bindViews();
        image.setImageBitmap(ROX_SMOKE_EDITOR_Constant.bitmap);
        width = image.getWidth();
        height = image.getHeight();
        isSelectEffect = false;
        isSelectFilers = false;
        // Both flags are false here, so both selection markers start hidden.
        setSelect();
    }

    private void bindViews() {
        image = (ImageView) findViewById(R.id.image);
        imgFlower = (ImageView) findViewById(R.id.imgFlower);
        imgPaper = (ImageView) findViewById(R.id.imgPaper);
        frame_layout = (FrameLayout) findViewById(R.id.frame_layout);
        bottomPannel = (LinearLayout) findViewById(R.id.bottomPannel);
        ivSelectEffect = (ImageView) findViewById(R.id.iv_select_effect);
        ivSelectFilters = (ImageView) findViewById(R.id.iv_select_filter);
        ivEffect = (ImageView) findViewById(R.id.imgEffectsClick);
        ivFilters = (ImageView) findViewById(R.id.imgFilterClick);

        ROX_SMOKE_EDITOR_UiHelper.setHeight(mContext, bottomPannel, 160);

        LinearLayout.LayoutParams params = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 217, 119,
                0, 0, 0, 0);
        // One LayoutParams object is shared by both buttons, so any later change to it affects
        // both.
        ivEffect.setLayoutParams(params);
        ivFilters.setLayoutParams(params);

        LinearLayout.LayoutParams iconParams = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 38, 33,
                0, 0, 0, 0);
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The negative margin pulls each marker 10 pixels upward; the same params object is again
        // shared by both markers.
        iconParams.topMargin = -10;
        ivSelectEffect.setLayoutParams(iconParams);
        ivSelectFilters.setLayoutParams(iconParams);

        recyclerEffects = (RecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerEffects.setLayoutManager(mLayoutManager);

        recyclerViewFilters = (RecyclerView) findViewById(R.id.recyclerViewFilters);
        RecyclerView.LayoutManager mFilterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewFilters.setLayoutManager(mFilterLayoutManager);

        // The adapters receive only name strings, built by getEffectss and getPaperEffects.
        effectsAdapter = new ROX_SMOKE_EDITOR_EffectsAdapter(mContext, getEffectss());
        recyclerEffects.setAdapter(effectsAdapter);

        paperEffectsAdapter = new ROX_SMOKE_EDITOR_PaperEffectsAdapter(mContext, getPaperEffects());
        recyclerViewFilters.setAdapter(paperEffectsAdapter);
    }

    /**
     * Toggles the effects list: if it is hidden, it is shown, the filters list is hidden and the
     * effect marker lights up; if it is shown, it is hidden and both markers clear.
     */
    public void effectFlowers(View v) {
        if (recyclerEffects.getVisibility() == View.GONE) {
            isSelectEffect = true;
            isSelectFilers = false;
            setSelect();
            recyclerEffects.setVisibility(View.VISIBLE);
            recyclerViewFilters.setVisibility(View.GONE);

        } else {
            isSelectEffect = false;
            isSelectFilers = false;
            setSelect();
            recyclerEffects.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of effectFlowers for the filters list, lighting the filter marker when that list
     * opens.
     */
    public void effectPapers(View v) {
        if (recyclerViewFilters.getVisibility() == View.GONE) {
            isSelectEffect = false;
            isSelectFilers = true;
            setSelect();
            recyclerViewFilters.setVisibility(View.VISIBLE);
            recyclerEffects.setVisibility(View.GONE);
        } else {
            isSelectEffect = false;
            isSelectFilers = false;
            setSelect();
            recyclerViewFilters.setVisibility(View.GONE);
        }
    }


    public void saveImg(View v) {
        recyclerEffects.setVisibility(View.GONE);
        recyclerViewFilters.setVisibility(View.GONE);
        // The interstitial check comes after the save call, so an ad appears only once the save
        // attempt has returned.
        helper.saveBitmap(getBitmap());
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void saveAndPrevious(View v) {
    	// onBackPressed runs getBitmap again and overwrites this value, so the frame is captured
    	// twice and the second capture is the one kept.
    	ROX_SMOKE_EDITOR_Constant.bitmap = getBitmap();
        onBackPressed();
    }


    public Bitmap getBitmap() {
        // The cast requires the image drawable to be a BitmapDrawable, which setImageBitmap in
        // onCreate provides.
        Bitmap bitmap1 = ((BitmapDrawable) image.getDrawable()).getBitmap();
        frame_layout.setDrawingCacheEnabled(true);
        // The drawing cache is copied before it is disabled, because disabling the cache may
        // release the cached bitmap.
        Bitmap frameBitmap = Bitmap.createBitmap(frame_layout.getDrawingCache());
        frame_layout.setDrawingCacheEnabled(false);
        // Returns whatever the helper's crop produces from the base image and the rendered frame.
        return helper.getCropBitmap(bitmap1, frameBitmap);
    }

    /**
     * Builds names "effect_1" through "effect_22" in ascending order, 22 entries.
     */
    public ArrayList<String> getEffectss() {
        ArrayList<String> effects = new ArrayList<String>();
        for (int i = 1; i <= 22; i++) {
            effects.add("effect_" + i);
        }
        return effects;
    }

    /**
     * Builds names "pixel_1" through "pixel_18" in ascending order, 18 entries.
     */
    public ArrayList<String> getPaperEffects() {
        ArrayList<String> papers = new ArrayList<String>();
        for (int i = 1; i <= 18; i++) {
            papers.add("pixel_" + i);
        }
        return papers;
    }

    @Override
    public void onBackPressed() {
        // Every exit through back, onBack or saveAndPrevious stores the composed frame in the
        // shared static before finishing, so the screen that receives control reads the edited
        // image from there.
        ROX_SMOKE_EDITOR_Constant.bitmap = getBitmap();
        super.onBackPressed();
    }

    public void onBack(View view) {
        onBackPressed();
    }

    private void setSelect() {
        if (isSelectEffect) {
            ivSelectEffect.setVisibility(View.VISIBLE);
            ivSelectFilters.setVisibility(View.INVISIBLE);
        } else if (isSelectFilers) {
            ivSelectEffect.setVisibility(View.INVISIBLE);
            ivSelectFilters.setVisibility(View.VISIBLE);
        } else {
            ivSelectEffect.setVisibility(View.INVISIBLE);
            ivSelectFilters.setVisibility(View.INVISIBLE);
        }
    }
}
