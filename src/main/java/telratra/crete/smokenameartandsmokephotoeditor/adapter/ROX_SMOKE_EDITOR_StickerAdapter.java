/*
 * Binds each sticker name in the list to a thumbnail loaded from the Uri that the helper derives
 * from that name, and reports a tap with the name rather than the position. The list is held by
 * reference, not copied, so a caller that changes it must notify the adapter itself.
 */
package telratra.crete.smokenameartandsmokephotoeditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Helper;

/**
 * A thumbnail per sticker drawable; a tap hands the sticker's name to the listener.
 */
public class ROX_SMOKE_EDITOR_StickerAdapter extends RecyclerView.Adapter<ROX_SMOKE_EDITOR_StickerAdapter.MyViewHolder> {

    private ArrayList<String> stickers;
    private ROX_SMOKE_EDITOR_Helper helper;
    /**
     * Must be set before the first tap, because the click handler calls it without a null check.
     */
    private OnRecyclerViewItemClickListener onItemClickListener;

    public ROX_SMOKE_EDITOR_StickerAdapter(Context mContext, ArrayList<String> stickers) {
        this.stickers = stickers;
        helper = new ROX_SMOKE_EDITOR_Helper(mContext);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rox_smoke_editor_recycle_flower_effects, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the anonymous click listener can capture this row's name; a recycled holder
        // gets a fresh listener on every bind.
        final String sticker = stickers.get(position);
        holder.imageView.setImageURI(helper.getUriOfDrawable(sticker));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view, sticker);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        MyViewHolder(View v) {
            super(v);
            // The inflated layout must contain a view with the id img, or imageView stays null and
            // binding fails.
            imageView = v.findViewById(R.id.img);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String sticker);
    }
}
