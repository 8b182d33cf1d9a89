/*
 * Shows smoke effect thumbnails, each decoded off the main thread from assets at
 * effect/(position+1)/sc.png. Cards are sized for a category grid or for a horizontal strip,
 * depending on the isCategory flag. The item count is only the number passed in, so the asset
 * folders must run from 1 to that count. Binding starts a LoadImageTask whose callback puts the
 * bitmap into the holder later, while the card and image layout params are set at once. Clicks
 * send the adapter position to the listener.
 */
package telratra.crete.smokenameartandsmokephotoeditor.smoke_effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_DisplayHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_RVClickListener;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_UiHelper;

public class ROX_SMOKE_EDITOR_SmokeAdapter extends RecyclerView.Adapter<ROX_SMOKE_EDITOR_SmokeAdapter.MyViewHolder> {

    /**
     * Static so the static LoadImageTask can reach the assets. It holds the application context,
     * so no finished activity is kept. A second adapter overwrites both the context and the layout
     * mode for every instance.
     */
    private static Context mContext;
    private static boolean isCategory;
    /**
     * An item count, not a list; nothing else is read from it.
     */
    private int smokeList;
    private ROX_SMOKE_EDITOR_RVClickListener clickListener;

    public ROX_SMOKE_EDITOR_SmokeAdapter(Context mContext, int smokeList, boolean isCategory, ROX_SMOKE_EDITOR_RVClickListener l) {
        this.mContext = mContext.getApplicationContext();
        this.smokeList = smokeList;
        this.clickListener = l;
        this.isCategory = isCategory;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Both layouts must contain the img_smoke and card ids, since MyViewHolder looks both up
        // whichever one is inflated.
        if (isCategory){
             itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rox_smoke_editor_card_smoke, parent, false);
        }else{
             itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rox_smoke_editor_card_smoke_2, parent, false);
        }

        final MyViewHolder myViewHolder = new MyViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(myViewHolder.getPosition());
            }
        });

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The task decodes in the background and calls completed() on the main thread, writing
        // into the holder it was started for. If the asset cannot be opened, the bitmap is null
        // and the image is cleared.
        new LoadImageTask(position, new LoadImageTask.onComplete() {
            @Override
            public void completed(Bitmap b) {
                holder.thumbnail.setImageBitmap(b);
            }
        }).execute();

        if (isCategory){
            int card_width = ViewGroup.LayoutParams.MATCH_PARENT;
            // On a 1080 x 1920 display this gives a full-width card 480 px tall and a 540 x 480 px
            // thumbnail, half the screen wide and a quarter high.
            int card_height = ROX_SMOKE_EDITOR_DisplayHelper.getDisplayHeight(mContext)/4;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(card_width,card_height);
            holder.card.setLayoutParams(param);

            int img_width = ROX_SMOKE_EDITOR_DisplayHelper.getDisplayWidth(mContext)/2;
            int img_height = ROX_SMOKE_EDITOR_DisplayHelper.getDisplayHeight(mContext)/4;
            RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(img_width,img_height);
            holder.thumbnail.setLayoutParams(param2);
        }else{
            // Scales a 220-unit design size by the ratio of real pixels to SCALE_WIDTH and
            // SCALE_HEIGHT, so the card takes the same share of any screen. The multiplication
            // comes before the integer division so the fraction is not lost.
            int width = mContext.getResources().getDisplayMetrics().widthPixels*220/ROX_SMOKE_EDITOR_UiHelper.SCALE_WIDTH;
            int height = mContext.getResources().getDisplayMetrics().heightPixels*220/ROX_SMOKE_EDITOR_UiHelper.SCALE_HEIGHT;
            int mLeft = ROX_SMOKE_EDITOR_DisplayHelper.dpToPx(mContext,10);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,height);
            // Only a right margin, which spaces the cards apart in a row.
            param.setMargins(0,0,mLeft,0);
            holder.card.setLayoutParams(param);

            RelativeLayout.LayoutParams param2 = ROX_SMOKE_EDITOR_UiHelper.parentRelative(mContext,220,220,0,0,0,0);
            holder.thumbnail.setLayoutParams(param2);
        }
    }

    @Override
    public int getItemCount() {
        return smokeList;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is only reused for the same position,
        // and onCreateViewHolder runs for each new position.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public CardView card;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.img_smoke);
            card = (CardView) view.findViewById(R.id.card);
        }
    }

    /**
     * Static nested, so it keeps no reference to an adapter instance and reaches the assets
     * through the static mContext instead.
     */
    private static class LoadImageTask extends AsyncTask<Void,Void,Bitmap>{

        private int position;
        private onComplete complete;

        public LoadImageTask(int position,onComplete complete) {
            this.position = position;
            this.complete = complete;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            InputStream is;
            Bitmap b = null;

            try {
                is = mContext.getAssets().open("effect/"+(position+1)+"/sc.png");
                b = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                // On IOException the bitmap stays null and is handed to the callback as is.
                e.printStackTrace();
            }

            return b;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            complete.completed(bitmap);

        }

        public interface onComplete{
            public void completed(Bitmap b);
        }
    }

}
