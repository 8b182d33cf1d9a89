/*
 * Collects a line of text from the user and passes it on to the smoke editor screen. onCreate
 * loads a banner ad, binds the views in ui() and then sizes them in uiDesign(). uiDesign() reads
 * the fields that ui() fills, so the two calls must keep this order. ok() sends the text as the
 * "itext" extra and forwards the "position" extra it was started with. Back, from the button or
 * the system key, opens the category screen instead of returning to the previous one.
 */
package telratra.crete.smokenameartandsmokephotoeditor.smoke_effects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_DisplayHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_UiHelper;

public class ROX_SMOKE_EDITOR_TextInputActivity extends Activity {
    private EditText etInput;
    private Context mContext;
    private LinearLayout linearMain, linearButtons;
    private ImageView ivOk, ivCancel, ivBottom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ROX_SMOKE_EDITOR_DisplayHelper.hideStatusBar(this);

        setContentView(R.layout.rox_smoke_editor_activity_text_input);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);

        mContext=this;

        ui();
        uiDesign();
    }

    private void uiDesign() {

        // Sizes, margins and padding are raw values given to ROX_SMOKE_EDITOR_UiHelper, which
        // turns them into layout params for the current context.
        LinearLayout.LayoutParams _para_linear_main = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 1020, 571, 0,110, 0, 0);
        linearMain.setLayoutParams(_para_linear_main);
        ROX_SMOKE_EDITOR_UiHelper.setPadding(mContext, linearMain, 55, 55, 55, 35);

        LinearLayout.LayoutParams _para_ok = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 430, 150, 0, 0, 0, 0);
        // ivOk and ivCancel share one LayoutParams instance, so both buttons get the same size.
        ivOk.setLayoutParams(_para_ok);
        ivCancel.setLayoutParams(_para_ok);

        RelativeLayout.LayoutParams _para_bottom= ROX_SMOKE_EDITOR_UiHelper.parentRelative(mContext, 778, 487, 0, 0, 0, 0);
        // Together the two rules pin ivBottom to the bottom-right corner of its RelativeLayout
        // parent.
        _para_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        _para_bottom.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivBottom.setLayoutParams(_para_bottom);
    }

    private void ui() {
        etInput=findViewById(R.id.et_text);
        linearMain=findViewById(R.id.linear_main);
        linearButtons=findViewById(R.id.linear_buttons);
        ivOk=findViewById(R.id.iv_ok);
        ivCancel=findViewById(R.id.iv_cancel);
        ivBottom=findViewById(R.id.iv_bottom);
    }

    /**
     * Passes the text even when it is empty. If this screen was started without a "position"
     * extra, the value 1 is forwarded. finish() removes this screen so Back on the editor does not
     * return here.
     */
    public void ok(View view){

        String inputText=etInput.getText().toString();
        Intent intent = new Intent(mContext, ROX_SMOKE_EDITOR_SmokeEditActivity.class);
        intent.putExtra("itext",inputText);
        intent.putExtra("position",getIntent().getIntExtra("position",1));
        startActivity(intent);
        finish();
    }

    /**
     * Clears the field and restores the hint without leaving the screen.
     */
    public void cancel(View view){
        etInput.setText("");
        etInput.setHint(R.string.enter_text);
    }

    public void onBack(View view){
        onBackPressed();
    }

    /**
     * Starts the category activity and finishes this one, replacing the default behaviour of only
     * closing this screen.
     */
    @Override
    public void onBackPressed() {
        Intent i=new Intent(this,ROX_SMOKE_EDITOR_SmokeCategoryActivity.class);
        startActivity(i);
        finish();
    }
}
