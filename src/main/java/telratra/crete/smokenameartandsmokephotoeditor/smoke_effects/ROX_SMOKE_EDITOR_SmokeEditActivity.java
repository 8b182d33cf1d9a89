/*
 * Shows the user's text over a two-layer smoke picture, lets them retype it, resize it, change its
 * font and swap the smoke effect, then saves the composed panel as a PNG. onCreate starts loading
 * an interstitial ad, binds the views, sizes the bottom bar, wires the button listeners, and
 * applies the font and effect number from the intent before setting up the size seek bar. The four
 * bottom buttons share one RecyclerView and four isSelect flags; each handler sets the flags so at
 * most one is true, then calls setSelect to show the matching marker. Fonts load from
 * font/font_N.ttf and effects from effect/N/bg.png plus top_layer.png, with list position 0 mapped
 * to number 1. Saving takes a snapshot of the panel on the UI thread and writes the file in an
 * AsyncTask.
 */
package telratra.crete.smokenameartandsmokephotoeditor.smoke_effects;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_AppHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_BitmapHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_DisplayHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_RVClickListener;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_UiHelper;

public class ROX_SMOKE_EDITOR_SmokeEditActivity extends Activity {
    private int MIN_FONT_SIZE = 10;
    /**
     * Used as the seek bar maximum, so the largest reachable text size is 100 + MIN_FONT_SIZE =
     * 110.
     */
    private int MAX_FONT_SIZE = 100;
    /**
     * Starts as a seek bar progress value (60) but, after the first drag, holds the applied size
     * MIN_FONT_SIZE + progress, so its meaning changes once the bar moves.
     */
    private int FONT_SIZE = 60;

    private RecyclerView rvFonts;
    private ROX_SMOKE_EDITOR_FontsAdapter adapter;
    private ROX_SMOKE_EDITOR_SmokeAdapter smokeAdapter;
    private TextView txtSetText;
    private Context mContext;
    /**
     * Number shared by the font file and the effect folder at startup; it defaults to 1 when the
     * intent has no extra.
     */
    private int position;
    private ImageView imgBackMain, imgframe;
    InterstitialAd mInterstitialAd;
    private RelativeLayout relativeMainPanel;
    private String text;
    private ImageView ivAddText, ivTextSize, ivTextStyle, ivTextBg;
    private SeekBar sbSize;
    private LinearLayout linarBottom;
    private ImageView ivSelectText, ivSelectSize, ivSelectStyle, ivSelectEffect;
    /**
     * Each handler sets all four flags together, keeping at most one true; setSelect turns them
     * into marker visibility.
     */
    private boolean isSelectText = false;
    private boolean isSelectSize = false;
    private boolean isSelectStyle = false;
    private boolean isSelectEffect = false;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedstate) {

        super.onCreate(savedstate);
        ROX_SMOKE_EDITOR_DisplayHelper.hideStatusBar(this);
        setContentView(R.layout.rox_smoke_editor_activity_smoke_edit);
        // Create the interstitial.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad_unit_id));

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // Assigned before ui(), which builds the RecyclerView's layout manager with it, and before
        // uiDesign, which reads display metrics through it.
        mContext = this;
        // Must run before uiDesign, myclickListener and the setup below, since all of them
        // dereference the views that ui() looks up.
        ui();
        uiDesign();
        myclickListener();
        position = getIntent().getIntExtra("position", 1);
        text = getIntent().getStringExtra("itext");
        // Initial size is FONT_SIZE + MIN_FONT_SIZE (60 + 10 = 70), the size that the seek bar
        // progress set below stands for, so the first drag does not jump.
        txtSetText.setTextSize(FONT_SIZE + MIN_FONT_SIZE);
        txtSetText.setTextColor(Color.WHITE);
        txtSetText.setText(text);
        // The same startup number picks both the font and the effect, so font_1.ttf pairs with
        // effect/1 by default.
        setMyTypeface(position);
        try {
            // DoMasking already catches IOException itself; this outer catch logs anything else
            // thrown while decoding or setting the images.
            DoMasking(position);
        } catch (Exception e) {

            e.printStackTrace();
        }
        setSelect();
        sbSize.setMax(MAX_FONT_SIZE);
        // The listener maps progress p to p + 10, so progress 60 stands for the initial size 70.
        sbSize.setProgress(FONT_SIZE);
        sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Progress 0 gives size 10 and progress 100 gives 110; setTextSize with one
                // argument uses scaled-pixel units.
                FONT_SIZE = MIN_FONT_SIZE + i;
                txtSetText.setTextSize(FONT_SIZE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The flags are checked in order: text, size, style, effect. The first true one shows its
     * marker, and if all are false every marker is hidden.
     */
    private void setSelect() {
        if (isSelectText) {

            ivSelectText.setVisibility(View.VISIBLE);
            ivSelectSize.setVisibility(View.GONE);
            ivSelectStyle.setVisibility(View.GONE);
            ivSelectEffect.setVisibility(View.GONE);
        } else if (isSelectSize) {

            ivSelectText.setVisibility(View.GONE);
            ivSelectSize.setVisibility(View.VISIBLE);
            ivSelectStyle.setVisibility(View.GONE);
            ivSelectEffect.setVisibility(View.GONE);
        } else if (isSelectStyle) {

            ivSelectText.setVisibility(View.GONE);
            ivSelectSize.setVisibility(View.GONE);
            ivSelectStyle.setVisibility(View.VISIBLE);
            ivSelectEffect.setVisibility(View.GONE);
        } else if (isSelectEffect) {

            ivSelectText.setVisibility(View.GONE);
            ivSelectSize.setVisibility(View.GONE);
            ivSelectStyle.setVisibility(View.GONE);
            ivSelectEffect.setVisibility(View.VISIBLE);
        } else {
            ivSelectText.setVisibility(View.GONE);
            ivSelectSize.setVisibility(View.GONE);
            ivSelectStyle.setVisibility(View.GONE);
            ivSelectEffect.setVisibility(View.GONE);
        }

    }

    private void uiDesign() {
        int height = mContext.getResources().getDisplayMetrics().heightPixels;
        // Multiplies before dividing, so integer division does not drop precision; if SCALE_HEIGHT
        // were 1920, a 1920 px screen would give a bar 150 px high.
        height = (150 * height) / ROX_SMOKE_EDITOR_UiHelper.SCALE_HEIGHT;
        linarBottom.getLayoutParams().height = height;
        FrameLayout.LayoutParams frameParamsViewPage = ROX_SMOKE_EDITOR_UiHelper.parentFrame(mContext, 113, 103, 0,
                0, 0, 0);
        frameParamsViewPage.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // One LayoutParams object is shared by all four buttons, so changing it later changes all
        // of them; the markers get a new object below.
        ivAddText.setLayoutParams(frameParamsViewPage);
        ivTextSize.setLayoutParams(frameParamsViewPage);
        ivTextStyle.setLayoutParams(frameParamsViewPage);
        ivTextBg.setLayoutParams(frameParamsViewPage);
        frameParamsViewPage = ROX_SMOKE_EDITOR_UiHelper.parentFrame(mContext, 38, 33, 0, 0, 0, 0);
        frameParamsViewPage.gravity = Gravity.CENTER_HORIZONTAL;
        // Raw pixels, not scaled, lifting each marker 5 px toward the button above it.
        frameParamsViewPage.topMargin = -5;
        ivSelectText.setLayoutParams(frameParamsViewPage);
        ivSelectSize.setLayoutParams(frameParamsViewPage);
        ivSelectStyle.setLayoutParams(frameParamsViewPage);
        ivSelectEffect.setLayoutParams(frameParamsViewPage);
    }

    private void myclickListener() {
        ivAddText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The text marker stays set while the dialog is open; only the dialog's own OK and
                // cancel buttons clear the flags again.
                openTextDialog();
                rvFonts.setVisibility(View.GONE);
                sbSize.setVisibility(View.GONE);
                isSelectText = true;
                isSelectSize = false;
                isSelectStyle = false;
                isSelectEffect = false;
                setSelect();
            }
        });


        ivTextSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The seek bar's visibility is the toggle state: a visible bar is hidden and its
                // marker cleared, a hidden bar is shown and marked.
                if (sbSize.getVisibility() == View.VISIBLE) {
                    isSelectText = false;
                    isSelectSize = false;
                    isSelectStyle = false;
                    isSelectEffect = false;
                    setSelect();
                    sbSize.setVisibility(View.GONE);
                } else {
                    isSelectText = false;
                    isSelectSize = true;
                    isSelectStyle = false;
                    isSelectEffect = false;
                    setSelect();
                    sbSize.setVisibility(View.VISIBLE);
                }
                rvFonts.setVisibility(View.GONE);
            }
        });
        ivTextStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sbSize.setVisibility(View.GONE);
                // A non-null adapter means the font list is showing. A second tap clears it and
                // hides the list. Clearing smokeAdapter makes the next effect tap rebuild the
                // effect list rather than treat it as open.
                if (adapter == null) {
                    isSelectText = false;
                    isSelectSize = false;
                    isSelectStyle = true;
                    isSelectEffect = false;
                    setSelect();
                    rvFonts.setVisibility(View.VISIBLE);
                    // The list shows "font/<name>" paths, but a click at position i loads
                    // font/font_(i+1).ttf by number, so item 0 loads font_1.ttf whatever name is
                    // listed first.
                    adapter = new ROX_SMOKE_EDITOR_FontsAdapter(mContext, listAssetFiles("font"), new ROX_SMOKE_EDITOR_RVClickListener() {
                        @Override
                        public void onItemClick(int position) {

                            setMyTypeface(position + 1);
                        }
                    });
                    rvFonts.setAdapter(adapter);
                    smokeAdapter = null;
                } else {
                    isSelectText = false;
                    isSelectSize = false;
                    isSelectStyle = false;
                    isSelectEffect = false;
                    setSelect();
                    adapter = null;
                    rvFonts.setVisibility(View.GONE);
                }
            }
        });
        ivTextBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sbSize.setVisibility(View.GONE);
                // Mirrors the style toggle, with smokeAdapter as the open state; switching here
                // clears adapter so a later style tap rebuilds the font list.
                if (smokeAdapter == null) {
                    isSelectText = false;
                    isSelectSize = false;
                    isSelectStyle = false;
                    isSelectEffect = true;
                    setSelect();
                    rvFonts.setVisibility(View.VISIBLE);
                    smokeAdapter = new ROX_SMOKE_EDITOR_SmokeAdapter(mContext, 15, false, new ROX_SMOKE_EDITOR_RVClickListener() {
                        @Override
                        public void onItemClick(int position) {

                            // A click at position i loads effect folder i + 1, so item 0 loads
                            // effect/1/bg.png and effect/1/top_layer.png.
                            DoMasking(position + 1);
                        }
                    });
                    rvFonts.setAdapter(smokeAdapter);
                    adapter = null;
                } else {
                    isSelectText = false;
                    isSelectSize = false;
                    isSelectStyle = false;
                    isSelectEffect = false;
                    setSelect();
                    rvFonts.setVisibility(View.GONE);
                    smokeAdapter = null;
                }
            }
        });
    }

    /**
     * Builds a new dialog on each call. The listeners capture the local dialog and input, so each
     * pair of buttons only affects the dialog they were created with.
     */
    private void openTextDialog() {

        View view = getLayoutInflater().inflate(R.layout.rox_smoke_editor_dialog_text_input, null);
        LinearLayout linear_main = view.findViewById(R.id.linear_main);
        ImageView no = view.findViewById(R.id.iv_cancel);
        ImageView yes = view.findViewById(R.id.iv_ok);
        EditText input = view.findViewById(R.id.et_text);

        //alertDialog code start here---------------------------------------
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setView(view);
        alert.setCancelable(true);
        AlertDialog dialog = alert.create();
        // The window background is made transparent so only the inflated layout's own drawing
        // shows around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.show();


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Replaces the text exactly as typed, including an empty string; the font, size
                // and color already set on the view are kept.
                txtSetText.setText(input.getText().toString());
                isSelectText = false;
                isSelectSize = false;
                isSelectStyle = false;
                isSelectEffect = false;
                setSelect();
            }
        });

        // Because the dialog is cancelable, back or an outside tap closes it without running
        // either listener, leaving the text marker visible until another button changes the flags.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                isSelectText = false;
                isSelectSize = false;
                isSelectStyle = false;
                isSelectEffect = false;
                setSelect();
            }
        });
        // Sizes are given in design units (930 by 480 for the panel, 350 by 122 for each button)
        // and converted by the helper; both buttons share one params object.
        LinearLayout.LayoutParams _lp = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 930, 480, 0, 0, 0, 0);
        linear_main.setLayoutParams(_lp);
        ROX_SMOKE_EDITOR_UiHelper.setPadding(mContext, linear_main, 55, 55, 55, 35);
        LinearLayout.LayoutParams _lpl = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 350, 122, 0, 0, 0, 0);
        yes.setLayoutParams(_lpl);
        no.setLayoutParams(_lpl);

    }

    /**
     * Each layer is decoded and applied as soon as it loads. If top_layer.png is missing, the new
     * background still shows under the previous top layer, and the IOException is only logged.
     */
    public void DoMasking(int position) {

        Bitmap bitmapBG = null, bitmapTop = null;

        try {
            // get input stream
            InputStream bg = getAssets().open("effect/" + position + "/bg.png");
            // load image as Bitmap
            bitmapBG = BitmapFactory
                    .decodeStream(bg);
            bg.close();
            imgBackMain.setImageBitmap(bitmapBG);

            // get input stream
            InputStream top = getAssets().open("effect/" + position + "/top_layer.png");
            // load image as Bitmap
            bitmapTop = BitmapFactory
                    .decodeStream(top);
            top.close();
            imgframe.setImageBitmap(bitmapTop);


        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void setMyTypeface(int position) {
        // Position 3 loads font/font_3.ttf; the typeface replaces the previous one, while size and
        // color are kept.
        Typeface face = Typeface.createFromAsset(getAssets(), "font/font_" + position + ".ttf");
        txtSetText.setTypeface(face);
    }


    private void ui() {

        imgBackMain = (ImageView) findViewById(R.id.imgBackMain);
        txtSetText = (TextView) findViewById(R.id.txt_SetText);
        imgframe = (ImageView) findViewById(R.id.imgframe);
        rvFonts = findViewById(R.id.rv_fonts);
        relativeMainPanel = findViewById(R.id.relative_main_panel);
        ivAddText = findViewById(R.id.iv_add_text);
        ivTextSize = findViewById(R.id.iv_text_size);
        ivTextStyle = findViewById(R.id.iv_text_style);
        ivTextBg = findViewById(R.id.iv_text_bg);

        sbSize = findViewById(R.id.sb_size);
        linarBottom = findViewById(R.id.linear_bottom_layout);
        ivSelectText = findViewById(R.id.iv_select_text);
        ivSelectSize = findViewById(R.id.iv_select_size);
        ivSelectStyle = findViewById(R.id.iv_select_style);
        ivSelectEffect = findViewById(R.id.iv_select_effect);
        progressBar = findViewById(R.id.progressBar);
        // Horizontal list shared by the font and effect adapters; only the adapter set on it
        // changes between the two modes.
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvFonts.setLayoutManager(manager);
    }

    /**
     * Goes through onBackPressed, so the interstitial check below also runs for this button.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * Prefixes each entry with the folder, e.g. "font" with a file a.ttf gives "font/a.ttf". An
     * empty folder or an IOException gives an empty list, since the catch returns whatever was
     * collected.
     */
    private ArrayList<String> listAssetFiles(String path) {

        ArrayList<String> arrayList = new ArrayList<>();

        try {
            // the path would be in the form a/b/c/d/etc
            String[] list = getAssets().list(path);
            if (list.length > 0) {
                // build the path
                for (String file : list) {

                    arrayList.add(path + "/" + file);
                }
            }
        } catch (IOException e) {
        }
        return arrayList;
    }

    public void save(View view) {
        // Each call starts a separate task; an AsyncTask instance can run only once, so a new one
        // is needed every time.
        new SaveTask().execute();
    }

    public class SaveTask extends AsyncTask<Void, Void, Void> {
        /**
         * Stays false unless saveImage returns non-null, so any exception in doInBackground is
         * reported as a failure.
         */
        boolean saved;
        Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            // Captures the whole main panel on the UI thread that owns it, so background, text and
            // top layer are saved as one image.
            bitmap = ROX_SMOKE_EDITOR_BitmapHelper.getBitmap(relativeMainPanel);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // The folder is the helper's output path plus the smoke_text string as a
                // subfolder; the name is the app name, an underscore, the current milliseconds and
                // ".png", so saves made at different moments get different names.
                String path = ROX_SMOKE_EDITOR_AppHelper.getOutputPath(mContext) + File.separator + getString(R.string.smoke_text);
                String fileName = ROX_SMOKE_EDITOR_AppHelper.getAppName(mContext) + "_" + System.currentTimeMillis() + ".png";
                saved = ROX_SMOKE_EDITOR_BitmapHelper.saveImage(mContext, bitmap, path, fileName) != null;
            } catch (Exception ignored) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after the background write, hiding the spinner shown in
            // onPreExecute and reporting the saved flag.
            progressBar.setVisibility(View.GONE);
            if (saved) {
                Toast.makeText(mContext, R.string.img_saved, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "Sorry! Failed to save image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity first; the ad shows afterwards only if
        // loading has completed, and otherwise nothing extra happens.
        super.onBackPressed();
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
