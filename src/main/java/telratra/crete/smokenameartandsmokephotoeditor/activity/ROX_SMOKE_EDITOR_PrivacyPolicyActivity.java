/*
 * Only inflates its layout in onCreate; the screen holds no state and handles no input, so all of
 * the policy's content comes from that layout resource.
 */
package telratra.crete.smokenameartandsmokephotoeditor.activity;

import android.app.Activity;
import android.os.Bundle;

import telratra.crete.smokenameartandsmokephotoeditor.R;

/**
 * Shows the privacy policy in a scrolling view.
 */
public class ROX_SMOKE_EDITOR_PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rox_smoke_editor_activity_privacy_policy);
    }
}
