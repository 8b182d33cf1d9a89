/*
 * Shows one sample text per font in a list, each drawn with a typeface loaded from the app's
 * assets by its position. The list passed in only sets how many rows there are, and its strings
 * are never read. Row N (zero-based) uses font/font_(N+1).ttf, so the font assets must be numbered
 * from 1 up to the list size. Taps report the row's adapter position to the given click listener.
 */
package telratra.crete.smokenameartandsmokephotoeditor.smoke_effects;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_RVClickListener;

public class ROX_SMOKE_EDITOR_FontsAdapter extends RecyclerView.Adapter<ROX_SMOKE_EDITOR_FontsAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<String> fonts=new ArrayList<>();
    private ROX_SMOKE_EDITOR_RVClickListener clickListener;

    public ROX_SMOKE_EDITOR_FontsAdapter(Context mContext, ArrayList<String> fonts, ROX_SMOKE_EDITOR_RVClickListener l) {
        this.mContext = mContext;
        this.fonts = fonts;
        this.clickListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated against the parent so its layout params apply, but not attached, because
        // RecyclerView attaches it itself.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.rox_smoke_editor_card_fonts,parent,false);
        final ViewHolder holder=new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time, not captured at creation,
                // because the holder is rebound to other rows while scrolling.
                clickListener.onItemClick(holder.getPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position 0 loads font/font_1.ttf and position 4 loads font/font_5.ttf. A new Typeface is
        // built on every bind.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),"font/font_"+(position+1)+".ttf");
        holder.tvAbc.setTypeface(typeface);
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvAbc;
        public ViewHolder(View view) {
            super(view);
            tvAbc = (TextView) view.findViewById(R.id.tv_abc);
        }
    }
}
