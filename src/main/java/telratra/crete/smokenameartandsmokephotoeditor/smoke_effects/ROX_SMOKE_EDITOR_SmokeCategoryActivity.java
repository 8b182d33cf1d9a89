/*
 * Shows a full-screen, two-column grid of smoke effect categories with a banner ad. Tapping a
 * category opens the text input screen with the chosen category number. onCreate sets the layout
 * and loads the ad. It then runs ui() before giving the grid its adapter, because recyclerView is
 * only assigned inside ui().
 */
package telratra.crete.smokenameartandsmokephotoeditor.smoke_effects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_DisplayHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_RVClickListener;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_RVGridSpacing;

public class ROX_SMOKE_EDITOR_SmokeCategoryActivity extends Activity {

    private Context mContext;
    private ROX_SMOKE_EDITOR_SmokeAdapter adapter;
    private RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ROX_SMOKE_EDITOR_DisplayHelper.hideStatusBar(ROX_SMOKE_EDITOR_SmokeCategoryActivity.this);
        setContentView(R.layout.rox_smoke_editor_activity_smoke_category);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);

        mContext = this;
        ui();

        // The count 15 must match the number of effect/(n)/sc.png asset folders the adapter loads,
        // and true selects the category card layout.
        adapter = new ROX_SMOKE_EDITOR_SmokeAdapter(mContext, 15, true, new ROX_SMOKE_EDITOR_RVClickListener() {
            @Override
            public void onItemClick(int id) {
                Intent intent = new Intent(mContext,ROX_SMOKE_EDITOR_TextInputActivity.class);
                // The value is 1-based so it lines up with the asset folder numbers: tapping the
                // first cell (id 0) sends 1, matching effect/1.
                intent.putExtra("position",id+1);
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void ui(){
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);

        // This must equal the span count given to GridLayoutManager above, or the spacing
        // decoration works out offsets for the wrong number of columns.
        int spanCount = 2;
        int spacing = 15;
        boolean includeEdge = true;

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new ROX_SMOKE_EDITOR_RVGridSpacing(spanCount, spacing, includeEdge));
    }

    /**
     * Has the public void (View) shape of an android:onClick handler and just performs the
     * standard back navigation.
     */
    public void Back(View view) {
        onBackPressed();
    }
}
