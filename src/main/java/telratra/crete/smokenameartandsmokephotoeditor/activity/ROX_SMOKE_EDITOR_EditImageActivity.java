/*
 * Shows the shared bitmap in ROX_SMOKE_EDITOR_Constant.bitmap and lets the user place image
 * stickers and text stickers in a frame layout over it. Before the save, effects or adjust screen
 * starts, getBitmap flattens the frame, stickers included, and helper.getCropBitmap combines it
 * with the base image; the result is written back to Constant.bitmap. onResume reloads the image
 * from that field, so changes made on those screens appear on return. Four selection flags drive
 * setSelect, which shows one highlight marker or none. The static text, font index and color are
 * kept between text dialogs.
 */
package telratra.crete.smokenameartandsmokephotoeditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.adapter.ROX_SMOKE_EDITOR_EffectsAdapter;
import telratra.crete.smokenameartandsmokephotoeditor.adapter.ROX_SMOKE_EDITOR_FilterAdapter;
import telratra.crete.smokenameartandsmokephotoeditor.adapter.ROX_SMOKE_EDITOR_FontListAdapter;
import telratra.crete.smokenameartandsmokephotoeditor.adapter.ROX_SMOKE_EDITOR_StickerAdapter;
import telratra.crete.smokenameartandsmokephotoeditor.colordialog.ROX_SMOKE_EDITOR_ColorDialog;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_DisplayHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_RelativePopupWindow;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_UiHelper;
import telratra.crete.smokenameartandsmokephotoeditor.stickerview.ROX_SMOKE_EDITOR_StickerImageView;
import telratra.crete.smokenameartandsmokephotoeditor.stickerview.ROX_SMOKE_EDITOR_StickerTextView;
import telratra.crete.smokenameartandsmokephotoeditor.stickerview.ROX_SMOKE_EDITOR_StickerView;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Constant;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Helper;

public class ROX_SMOKE_EDITOR_EditImageActivity extends Activity {

    /**
     * Set from Constant.bitmap in onResume; getBitmap casts its drawable to BitmapDrawable, so
     * that cast depends on it holding a bitmap.
     */
    public static ImageView image;
    public static RecyclerView recyclerViewSticker;
    RecyclerView recyclerViewFilter;
    LinearLayout textClik, linearBottom;
    FrameLayout frame_layout;
    ROX_SMOKE_EDITOR_Helper helper;
    ROX_SMOKE_EDITOR_EffectsAdapter effectsAdapter;
    ROX_SMOKE_EDITOR_FilterAdapter filterAdapter;
    ROX_SMOKE_EDITOR_StickerAdapter stickerAdapter;
    /**
     * Text color shared by the dialog's edit field and each new text sticker; only the color
     * picker's OK changes it, and being static it outlives the activity instance.
     */
    static int default_color = Color.BLACK;
    /**
     * Index into fonts; set from the font popup and read when the dialog opens and when Done adds
     * a sticker.
     */
    static int font = 0;
    ArrayList<String> fonts;
    /**
     * Last text confirmed with Done; when it is not empty, the next dialog starts with it filled
     * in.
     */
    static String writeText;
    /**
     * One shared listener, handed to every sticker this screen creates; it does nothing when a
     * sticker is touched.
     */
    static private ROX_SMOKE_EDITOR_StickerView.OnTouchSticker onTouchSticker = new ROX_SMOKE_EDITOR_StickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {

        }
    };
    private Context mContext;
    private ImageView ivEmoji, ivText, ivEffect, ivMore, ivSelectEmoji, ivSelectText, ivSelectEffect, ivSelectMore;
    /**
     * Each handler sets at most one of these to true before calling setSelect, so only one marker
     * shows at a time.
     */
    private boolean isSelectEmoji = false,
            isSelectText = false,
            isSelectEffect = false,
            isSelectMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ROX_SMOKE_EDITOR_DisplayHelper.hideStatusBar(this);
        // requestWindowFeature has to run before setContentView, otherwise Android rejects it at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rox_smoke_editor_activity_edit_image);
        // mContext is assigned before helper and bindViews because bindViews passes it to the
        // UiHelper sizing calls.
        mContext = this;
        helper = new ROX_SMOKE_EDITOR_Helper(mContext);
        bindViews();
        // openDialog reads fonts.get(font) with font starting at 0, so this list needs at least
        // one entry before the text dialog opens.
        fonts = helper.getFonts(13);

        // Tapping empty space in the frame hides the control handles of every sticker.
        frame_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBorder();
            }
        });

        textClik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog();
                recyclerViewSticker.setVisibility(View.GONE);
                isSelectEmoji = false;
                isSelectText = true;
                isSelectEffect = false;
                isSelectMore = false;
                setSelect();
            }
        });

        // If the stickers fail to load, the error is logged and shown, and the activity keeps
        // running with no adapter on the picker.
        try {
            stickerAdapter = new ROX_SMOKE_EDITOR_StickerAdapter(mContext, helper.getStickers(21));
            stickerAdapter.setOnItemClickListener(new ROX_SMOKE_EDITOR_StickerAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, String sticker) {
                    addStickerItem(sticker);
                    isSelectEmoji = false;
                    isSelectText = false;
                    isSelectEffect = false;
                    isSelectMore = false;
                    setSelect();
                }
            });
            recyclerViewSticker.setAdapter(stickerAdapter);
        } catch (Exception e) {
            helper.log(String.valueOf(e.getMessage()));
            helper.toast(String.valueOf(e.getMessage()));
        }
        filterAdapter = new ROX_SMOKE_EDITOR_FilterAdapter(mContext);
        recyclerViewFilter.setAdapter(filterAdapter);
        // All flags are still false here, so every marker starts hidden.
        setSelect();
    }

    private void bindViews() {
        image = (ImageView) findViewById(R.id.image);
        textClik = (LinearLayout) findViewById(R.id.textClik);
        frame_layout = (FrameLayout) findViewById(R.id.frame_layout);
        recyclerViewSticker = (RecyclerView) findViewById(R.id.recyclerViewSticker);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewSticker.setLayoutManager(llm);
        recyclerViewFilter = (RecyclerView) findViewById(R.id.recyclerViewFilter);
        recyclerViewFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        ivEmoji = (ImageView) findViewById(R.id.imgEmojiClick);
        ivText = (ImageView) findViewById(R.id.imgText);
        ivEffect = (ImageView) findViewById(R.id.imgEffect);
        ivMore = (ImageView) findViewById(R.id.imgAdjust);

        ivSelectEmoji = (ImageView) findViewById(R.id.iv_select_emoji);
        ivSelectText = (ImageView) findViewById(R.id.iv_select_text);
        ivSelectEffect = (ImageView) findViewById(R.id.iv_select_effect);
        ivSelectMore = (ImageView) findViewById(R.id.iv_select_adjust);

        linearBottom = (LinearLayout) findViewById(R.id.bottomPannel);
        // Sizes from here on go through UiHelper with the same numbers for every screen, and the
        // helper maps them to the device.
        ROX_SMOKE_EDITOR_UiHelper.setHeight(mContext, linearBottom, 160);

        // One params object is shared by the four icons, so a change to it affects all of them.
        LinearLayout.LayoutParams params = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 161, 118, 0, 0, 0, 0);
        ivEmoji.setLayoutParams(params);
        ivText.setLayoutParams(params);
        ivEffect.setLayoutParams(params);
        ivMore.setLayoutParams(params);
        LinearLayout.LayoutParams params1 = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 38, 33, 0, 0, 0, 0);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        // The negative top margin pulls each marker up against its icon; it is a raw value that
        // UiHelper does not scale.
        params1.topMargin = -10;
        ivSelectEmoji.setLayoutParams(params1);
        ivSelectText.setLayoutParams(params1);
        ivSelectEffect.setLayoutParams(params1);
        ivSelectMore.setLayoutParams(params1);
    }

    /**
     * removeBorder runs first so the sticker handles are hidden before getBitmap captures the
     * frame.
     */
    public void saveAndNext(View v) {
        removeBorder();
        recyclerViewSticker.setVisibility(View.GONE);
        ROX_SMOKE_EDITOR_Constant.bitmap = getBitmap();
        startActivity(new Intent(mContext, ROX_SMOKE_EDITOR_FinalSaveActivity.class));
    }

    /**
     * Same capture-then-launch path as saveAndNext; the flags are cleared afterward, and onResume
     * shows whatever the effects screen leaves in Constant.bitmap.
     */
    public void clickEffects(View v) {
        removeBorder();
        recyclerViewSticker.setVisibility(View.GONE);
        ROX_SMOKE_EDITOR_Constant.bitmap = getBitmap();
        startActivity(new Intent(mContext, ROX_SMOKE_EDITOR_EffectsActivity.class));
        isSelectEmoji = false;
        isSelectText = false;
        isSelectEffect = false;
        isSelectMore = false;
        setSelect();
    }

    public void clickAdjust(View v) {
        removeBorder();
        recyclerViewSticker.setVisibility(View.GONE);
        ROX_SMOKE_EDITOR_Constant.bitmap = getBitmap();
        startActivity(new Intent(mContext, ROX_SMOKE_EDITOR_AdjustActivity.class));
        isSelectEmoji = false;
        isSelectText = false;
        isSelectEffect = false;
        isSelectMore = false;
        setSelect();
    }

    /**
     * Toggles the sticker strip and always hides the filter strip; the emoji marker follows the
     * strip's new visibility.
     */
    public void AddSticker(View v) {
        recyclerViewFilter.setVisibility(View.GONE);
        if (recyclerViewSticker.getVisibility() == View.GONE) {
            recyclerViewSticker.setVisibility(View.VISIBLE);
            isSelectEmoji = true;
            isSelectText = false;
            isSelectEffect = false;
            isSelectMore = false;
        } else {
            recyclerViewSticker.setVisibility(View.GONE);
            isSelectEmoji = false;
            isSelectText = false;
            isSelectEffect = false;
            isSelectMore = false;
        }
        setSelect();
    }

    /**
     * Toggles the filter list as AddSticker toggles the sticker list; no marker belongs to it.
     */
    public void clickFilter(View v) {
        recyclerViewSticker.setVisibility(View.GONE);
        // Flips GONE to VISIBLE and anything else to GONE.
        recyclerViewFilter.setVisibility(recyclerViewFilter.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        isSelectEmoji = false;
        isSelectText = false;
        isSelectEffect = false;
        isSelectMore = false;
        setSelect();
    }

    /**
     * Each pick adds a new sticker view at the end of the frame, so FrameLayout draws it above
     * earlier ones; tapping it shows its handles again until removeBorder hides them.
     */
    private void addStickerItem(String selSticker) {
        recyclerViewSticker.setVisibility(View.GONE);
        final ROX_SMOKE_EDITOR_StickerImageView sticker = new ROX_SMOKE_EDITOR_StickerImageView(mContext, onTouchSticker);
        sticker.setImageURI(helper.getUriOfDrawable(selSticker));
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sticker.setControlItemsHidden(false);
            }
        });
        frame_layout.addView(sticker);
    }

    /**
     * Builds a new dialog on each call, pre-filled from the static text, color and font index, so
     * choices carry over from the last use.
     */
    public void openDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.rox_smoke_editor_text_dialog);

        final EditText editAddText = (EditText) dialog.findViewById(R.id.edtText);
        if (!TextUtils.isEmpty(writeText)) {
            editAddText.setText(writeText);
        }
        LinearLayout linear_main = (LinearLayout) dialog.findViewById(R.id.linear_main);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.linear_font);
        ImageView select = (ImageView) dialog.findViewById(R.id.btnSelect);
        ImageView close = (ImageView) dialog.findViewById(R.id.btnClose);
        ImageView color = (ImageView) dialog.findViewById(R.id.btnColor);
        ImageView done = (ImageView) dialog.findViewById(R.id.btnDone);
        final TextView tv_font = (TextView) dialog.findViewById(R.id.tv_font);
        View view_v = dialog.findViewById(R.id.view_v);

        editAddText.setTextColor(default_color);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.show();
        // This later call overrides the earlier setCancelable(true), so back and outside taps
        // don't dismiss it; only Close or Done does.
        dialog.setCancelable(false);

        // Font names map to asset paths, e.g. "Abc" becomes "fonts/Abc.ttf".
        final Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fonts.get(font) + ".ttf");
        editAddText.setTypeface(tf);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
                isSelectEmoji = false;
                isSelectText = false;
                isSelectEffect = false;
                isSelectMore = false;
                setSelect();
            }
        });

        // The typed text is stored even when empty; empty input shows a toast and adds no sticker,
        // and the dialog closes either way.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                writeText = editAddText.getText().toString();
                if (!TextUtils.isEmpty(writeText)) {
                    AddText(writeText, font);
                } else {
                    Toast.makeText(mContext, "Please write something", Toast.LENGTH_SHORT).show();
                }
                dialog.cancel();
                isSelectEmoji = false;
                isSelectText = false;
                isSelectEffect = false;
                isSelectMore = false;
                setSelect();
            }
        });

        // The chosen color is stored in the static default_color, so it also applies to later
        // dialogs and stickers.
        color.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                colorpicker(editAddText);
            }
        });

        // Opens a popup font list under the Select button; picking a font updates the static index
        // at once, so it stays even if the dialog is then closed with Close.
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View menuView = inflater.inflate(R.layout.rox_smoke_editor_font_menu,
                        null,
                        false);
                final ROX_SMOKE_EDITOR_RelativePopupWindow window = new ROX_SMOKE_EDITOR_RelativePopupWindow();
                window.setContentView(menuView);
                // Scales a 440-unit width to the screen: with widthPixels 1080 and SCALE_WIDTH
                // 1080 the popup is 440 px wide, and with 720 px it is 293 px after integer
                // division.
                int width = (mContext.getResources().getDisplayMetrics().widthPixels * 440 / ROX_SMOKE_EDITOR_UiHelper.SCALE_WIDTH);
                window.setWidth(width);
                // Unlike the width, the height is a fixed 200 and is not scaled to the screen.
                window.setHeight(200);
                window.setFocusable(true);
                window.setOutsideTouchable(true);
                window.showOnAnchor(v, 2, 3);

                ListView list_fonts = (ListView) menuView.findViewById(R.id.list_font);
                ROX_SMOKE_EDITOR_FontListAdapter adapter = new ROX_SMOKE_EDITOR_FontListAdapter(mContext, fonts);
                list_fonts.setAdapter(adapter);
                list_fonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        font = position;
                        tv_font.setText(fonts.get(font));
                        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fonts.get(font) + ".ttf");
                        editAddText.setTypeface(tf);
                        window.dismiss();
                    }
                });
            }
        });
        // These calls size the dialog's panel and buttons through UiHelper, in the same scale as
        // bindViews.
        LinearLayout.LayoutParams LP_linear_main = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 930, 700, 0, 0, 0, 0);
        linear_main.setLayoutParams(LP_linear_main);
        ROX_SMOKE_EDITOR_UiHelper.setPadding(mContext, linear_main, 55, 55, 55, 35);

        // Select sits in a FrameLayout parent, so it needs FrameLayout params, while the other
        // buttons take LinearLayout params.
        FrameLayout.LayoutParams btnSelect = ROX_SMOKE_EDITOR_UiHelper.parentFrame(mContext, 450, 122, 0, 0, 0, 0);
        select.setLayoutParams(btnSelect);

        LinearLayout.LayoutParams btnColor = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 260, 122, 0, 0, 0, 0);
        color.setLayoutParams(btnColor);

        ROX_SMOKE_EDITOR_UiHelper.setMargins(mContext, view_v, 0, 80, 0, 0);
        LinearLayout.LayoutParams btnLL = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 350, 122, 0, 0, 0, 0);
        close.setLayoutParams(btnLL);
        done.setLayoutParams(btnLL);
    }


    /**
     * The font comes from the position argument, not the static index directly; the sticker gets
     * the color value current at this moment, and later color picks don't change stickers already
     * placed.
     */
    private void AddText(String text, int position) {
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fonts.get(position) + ".ttf");
        final ROX_SMOKE_EDITOR_StickerTextView textSticker = new ROX_SMOKE_EDITOR_StickerTextView(mContext, onTouchSticker);
        textSticker.setText(text);
        textSticker.setTypeface(tf);
        textSticker.setColor(default_color);
        textSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textSticker.setControlItemsHidden(false);
            }
        });
        frame_layout.addView(textSticker);
    }

    /**
     * The picker opens on the current color; OK updates the static color and the field being
     * edited, and Cancel leaves both as they were.
     */
    public void colorpicker(final EditText editAddText) {
        new ROX_SMOKE_EDITOR_ColorDialog(mContext, default_color, new ROX_SMOKE_EDITOR_ColorDialog.OnColorDialogListener() {
            @Override
            public void onOk(ROX_SMOKE_EDITOR_ColorDialog dialog, int color) {
                default_color = color;
                editAddText.setTextColor(default_color);
            }

            @Override
            public void onCancel(ROX_SMOKE_EDITOR_ColorDialog dialog) {

            }
        }).show();
    }

    /**
     * Hides the handles of every image and text sticker in the frame and leaves children of other
     * types alone, so a capture or a tap on the frame shows the stickers without their controls.
     */
    private void removeBorder() {
        Log.d("Sizee", "" + frame_layout.getChildCount());
        // getChildCount is read on each pass, and the loop only hides views and adds or removes
        // none, so the bound stays valid.
        for (int i = 0; i < frame_layout.getChildCount(); i++) {
            if (frame_layout.getChildAt(i) instanceof ROX_SMOKE_EDITOR_StickerImageView) {
                ((ROX_SMOKE_EDITOR_StickerImageView) frame_layout.getChildAt(i)).setControlItemsHidden(true);
            }
            if (frame_layout.getChildAt(i) instanceof ROX_SMOKE_EDITOR_StickerTextView) {
                ((ROX_SMOKE_EDITOR_StickerTextView) frame_layout.getChildAt(i)).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Runs after onCreate and again on return from the save, effects or adjust screen, so the
     * image always reflects the latest Constant.bitmap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        image.setImageBitmap(ROX_SMOKE_EDITOR_Constant.bitmap);
    }

    /**
     * Back handling is delegated to the helper instead of finishing the activity here.
     */
    @Override
    public void onBackPressed() {
        helper.onBackPressed();
    }

    /**
     * Enabling the drawing cache just for this call lets getDrawingCache render the frame as it
     * now looks, stickers included; the cache is turned off again, and the helper combines the
     * frame capture with the base image's bitmap.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap1 = ((BitmapDrawable) image.getDrawable()).getBitmap();
        frame_layout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(frame_layout.getDrawingCache());
        frame_layout.setDrawingCacheEnabled(false);
        return helper.getCropBitmap(bitmap1, bitmap);
    }

    /**
     * Click target from the layout; it takes the same path as the hardware back key.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * The flags are tested in order emoji, text, effect, more, and the first true one wins; with
     * none set, all markers are hidden. INVISIBLE keeps each marker's space, so the icon row
     * doesn't shift.
     */
    private void setSelect() {
        if (isSelectEmoji) {
            ivSelectEmoji.setVisibility(View.VISIBLE);
            ivSelectText.setVisibility(View.INVISIBLE);
            ivSelectEffect.setVisibility(View.INVISIBLE);
            ivSelectMore.setVisibility(View.INVISIBLE);
        } else if (isSelectText) {
            ivSelectEmoji.setVisibility(View.INVISIBLE);
            ivSelectText.setVisibility(View.VISIBLE);
            ivSelectEffect.setVisibility(View.INVISIBLE);
            ivSelectMore.setVisibility(View.INVISIBLE);
        } else if (isSelectEffect) {
            ivSelectEmoji.setVisibility(View.INVISIBLE);
            ivSelectText.setVisibility(View.INVISIBLE);
            ivSelectEffect.setVisibility(View.VISIBLE);
            ivSelectMore.setVisibility(View.INVISIBLE);
        } else if (isSelectMore) {
            ivSelectEmoji.setVisibility(View.INVISIBLE);
            ivSelectText.setVisibility(View.INVISIBLE);
            ivSelectEffect.setVisibility(View.INVISIBLE);
            ivSelectMore.setVisibility(View.VISIBLE);
        } else {
            ivSelectEmoji.setVisibility(View.INVISIBLE);
            ivSelectText.setVisibility(View.INVISIBLE);
            ivSelectEffect.setVisibility(View.INVISIBLE);
            ivSelectMore.setVisibility(View.INVISIBLE);
        }
    }
}
