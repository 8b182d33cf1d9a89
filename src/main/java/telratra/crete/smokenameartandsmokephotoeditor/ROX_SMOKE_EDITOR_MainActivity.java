/*
 * Home screen that sends the user to the camera, the gallery, saved work or smoke categories, but
 * only once all four runtime permissions in permi are granted. A camera or gallery result becomes
 * a bitmap in the static ROX_SMOKE_EDITOR_Constant.bitmap, and then the crop screen is started
 * with no extras. A menu icon toggles a bottom bar holding share, rate and privacy icons. onCreate
 * must bind the views before attaching listeners and sizing them, since both steps dereference the
 * view fields.
 */
package telratra.crete.smokenameartandsmokephotoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import telratra.crete.smokenameartandsmokephotoeditor.activity.ROX_SMOKE_EDITOR_CropImageActivity;
import telratra.crete.smokenameartandsmokephotoeditor.activity.ROX_SMOKE_EDITOR_MyCreationActivity;
import telratra.crete.smokenameartandsmokephotoeditor.activity.ROX_SMOKE_EDITOR_PrivacyPolicyActivity;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_AppHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_JNPPermission;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_UiHelper;
import telratra.crete.smokenameartandsmokephotoeditor.smoke_effects.ROX_SMOKE_EDITOR_SmokeCategoryActivity;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Constant;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Helper;

public class ROX_SMOKE_EDITOR_MainActivity extends Activity {
    private ImageView camera, gallery, save, ivSmokeText;
    /**
     * These codes tell the two picker results apart in onActivityResult; the values differ, so at
     * most one branch there matches.
     */
    private static int REQUEST_CAMERA = 100, REQUEST_GALLERY = 200;
    private LinearLayout linearEditor, linearMain, linearBottom;
    /**
     * Set when the camera is launched and read back in onActivityResult. Being static, it is
     * shared by every instance of this activity in the process; the saved instance state carries
     * it over a restart of the process while the camera is in front.
     */
    private static Uri imageUri;
    private static String path;
    private Context mContext;
    private ROX_SMOKE_EDITOR_Helper helper;
    private ImageView imgIcon, imgRate, imgShare, imgPP, imgMenu;
    /**
     * Every guarded button checks all four entries together, so one missing permission makes the
     * app ask for the whole set again.
     */
    private String[] permi = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; Android throws if it
        // comes after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rox_smoke_editor_activity_main);
        if (savedInstanceState != null && savedInstanceState.containsKey("imageUri")) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        mContext = this;
        helper = new ROX_SMOKE_EDITOR_Helper(mContext);
        // bindViews must run first, because myClickListener and uiDesign both dereference the
        // fields it fills.
        bindViews();
        myClickListener();
        uiDesign();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }

    private void myClickListener() {
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is missing, the request uses code 111, which
                // onRequestPermissionsResult checks. The tap is not replayed after a grant, so the
                // user has to tap again.
                if (ROX_SMOKE_EDITOR_JNPPermission.hasPermission(mContext, permi)) {
                    // The helper returns the URI the capture will be written to. It is kept here
                    // because the camera result is read from it later rather than from the result
                    // Intent.
                    imageUri = helper.captureImage(REQUEST_CAMERA);
                } else {
                    ROX_SMOKE_EDITOR_JNPPermission.requestPermission(mContext, permi, 111);
                }
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ROX_SMOKE_EDITOR_JNPPermission.hasPermission(mContext, permi)) {
                    helper.openGallery(REQUEST_GALLERY);
                } else {
                    ROX_SMOKE_EDITOR_JNPPermission.requestPermission(mContext, permi, 111);
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ROX_SMOKE_EDITOR_JNPPermission.hasPermission(mContext, permi)) {
                    startActivity(new Intent(mContext, ROX_SMOKE_EDITOR_MyCreationActivity.class));
                } else {
                    ROX_SMOKE_EDITOR_JNPPermission.requestPermission(mContext, permi, 111);
                }
            }
        });

        ivSmokeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ROX_SMOKE_EDITOR_JNPPermission.hasPermission(mContext, permi)) {
                    startActivity(new Intent(mContext, ROX_SMOKE_EDITOR_SmokeCategoryActivity.class));
                } else {
                    ROX_SMOKE_EDITOR_JNPPermission.requestPermission(mContext, permi, 111);
                }
            }
        });

        // The menu icon's selected state acts as the toggle flag. bindViews starts it unselected,
        // so the first tap takes the expand branch.
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgMenu.isSelected()) {
                    imgMenu.setSelected(false);
                    // Collapsing clears the bar's background and hides the three icons. INVISIBLE
                    // keeps their space, so the bar's size does not change.
                    linearBottom.setBackgroundColor(getResources().getColor(android.R
                            .color.transparent));
                    imgShare.setVisibility(View.INVISIBLE);
                    imgRate.setVisibility(View.INVISIBLE);
                    imgPP.setVisibility(View.INVISIBLE);
                } else {
                    imgMenu.setSelected(true);
                    // Expanding gives the bar the info_back drawable and shows share, rate and
                    // privacy.
                    linearBottom.setBackgroundDrawable(getResources().getDrawable
                            (R.drawable.info_back));
                    imgShare.setVisibility(View.VISIBLE);
                    imgRate.setVisibility(View.VISIBLE);
                    imgPP.setVisibility(View.VISIBLE);
                }
            }
        });

        imgRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ROX_SMOKE_EDITOR_AppHelper.rateApp(mContext);
            }
        });

        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ROX_SMOKE_EDITOR_AppHelper.shareApp(mContext);
            }
        });
        imgPP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ROX_SMOKE_EDITOR_PrivacyPolicyActivity.class));
            }
        });
    }

    private void uiDesign() {
        // All sizes and margins are raw values handed to ROX_SMOKE_EDITOR_UiHelper, which builds
        // the actual LayoutParams.
        LinearLayout.LayoutParams params1 = ROX_SMOKE_EDITOR_UiHelper.parentLinear(
                mContext, 1010, 332, 0, 650, 0, 0);
        ivSmokeText.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = ROX_SMOKE_EDITOR_UiHelper.parentLinear(
                mContext, 1020, 400, 0, 10, 0, 0);
        linearEditor.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = ROX_SMOKE_EDITOR_UiHelper.parentLinear(
                mContext, 60, 60, 30, 0, 0, 0);
        imgIcon.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = ROX_SMOKE_EDITOR_UiHelper.parentLinear(
                mContext, 520, 320, 0, 0, 0, 0);
        // camera and gallery get the same params4 object, so a later change to it affects both
        // buttons.
        camera.setLayoutParams(params4);
        gallery.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = ROX_SMOKE_EDITOR_UiHelper.parentLinear(
                mContext, 1010, 332, 0, 20, 0, 0);
        save.setLayoutParams(params5);

        RelativeLayout.LayoutParams param6 = ROX_SMOKE_EDITOR_UiHelper.parentRelative(
                mContext, 501, 100,
                0, 0, 50, 50);
        // The bottom bar is anchored to the parent's bottom-right corner, so showing or hiding
        // icons happens within that corner.
        param6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearBottom.setLayoutParams(param6);

        LinearLayout.LayoutParams params7 = ROX_SMOKE_EDITOR_UiHelper.parentLinear(
                mContext, 48, 48, 0,
                0, 0, 0);
        // The three menu icons also share one params instance.
        imgShare.setLayoutParams(params7);
        imgRate.setLayoutParams(params7);
        imgPP.setLayoutParams(params7);

        LinearLayout.LayoutParams params8 = ROX_SMOKE_EDITOR_UiHelper.parentLinear(
                mContext, 70, 70, 0,
                0, 0, 0);
        imgMenu.setLayoutParams(params8);
    }

    private void bindViews() {
        camera = (ImageView) findViewById(R.id.imgCamera);
        gallery = (ImageView) findViewById(R.id.imgGallery);
        save = (ImageView) findViewById(R.id.imgWork);
        linearMain = (LinearLayout) findViewById(R.id.linear_main);
        linearBottom = (LinearLayout) findViewById(R.id.linear_bottom);
        ivSmokeText = (ImageView) findViewById(R.id.iv_smoke_text);
        linearEditor = (LinearLayout) findViewById(R.id.linear_editor);
        imgIcon = (ImageView) findViewById(R.id.imgIcon);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        imgRate = (ImageView) findViewById(R.id.imgRate);
        imgPP = (ImageView) findViewById(R.id.imgPP);
        imgMenu = (ImageView) findViewById(R.id.imgMenu);
        // Starts the toggle unselected whatever the XML says, which keeps the first-tap behaviour
        // predictable.
        imgMenu.setSelected(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera branch reads imageUri rather than data, because a capture that writes to a
        // given URI returns its image there.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                // The helper corrects the orientation of the captured file before the bitmap goes
                // into the shared static field used on the way to cropping.
                ROX_SMOKE_EDITOR_Constant.bitmap = helper.getRotateImageIfRequired(imageUri);
                cropImage();
            } else if (resultCode == RESULT_CANCELED) {
                // Both cancel and failure only show a toast; the static bitmap keeps whatever
                // value it had before.
                Toast.makeText(mContext, "Cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == REQUEST_GALLERY) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the result Intent is assumed to be present and to carry the picked
                // image's URI.
                Uri selectedImage = data.getData();
                // The content URI is turned into a file path because BitmapFactory.decodeFile
                // needs a filesystem path.
                String picturePath = helper.getRealImagePathFromURI(selectedImage);
                // decodeFile returns null when the file cannot be decoded, and that value is
                // stored unchanged before cropping starts.
                ROX_SMOKE_EDITOR_Constant.bitmap = BitmapFactory.decodeFile(picturePath);
                cropImage();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(mContext, "Cancelled image load", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * No data travels in the Intent; the crop screen gets its image only through the static field
     * set just before this call.
     */
    public void cropImage() {
        startActivity(new Intent(mContext, ROX_SMOKE_EDITOR_CropImageActivity.class));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not simply finish this activity; the helper decides
        // what happens.
        helper.exit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request is only checked again here. If anything is still denied a toast appears, and
        // nothing runs again when all are granted.
        if (requestCode == 111) {
            if (!ROX_SMOKE_EDITOR_JNPPermission.hasPermission(mContext, permi))
                Toast.makeText(mContext, "Permission Failed..", Toast.LENGTH_SHORT).show();
        }
    }
}
