/*
 * Shows one tappable thumbnail for each string in the caller's list. Each bind starts a
 * LoadUriTask, which turns the string into a Uri through the shared helper on a background thread.
 * Glide then loads that Uri into the row's ImageView, but only if the holder still sits at the
 * same adapter position. A tap turns the string into a Uri again and puts it into the static
 * imgFlower of ROX_SMOKE_EDITOR_EffectsActivity, so that view must exist before any row is tapped.
 */
package telratra.crete.smokenameartandsmokephotoeditor.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.activity.ROX_SMOKE_EDITOR_EffectsActivity;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_DisplayHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_UiHelper;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Helper;

public class ROX_SMOKE_EDITOR_EffectsAdapter extends RecyclerView.Adapter<ROX_SMOKE_EDITOR_EffectsAdapter.MyViewHolder> {

    Context mContext;

    /**
     * The constructor replaces this empty list with the caller's own list object, so later edits
     * to that list show up here once the adapter is notified.
     */
    ArrayList<String> dataList=new ArrayList<>();

    /**
     * Static so the static LoadUriTask can reach it without an adapter reference; every new
     * adapter overwrites it for all instances and their pending tasks.
     */
    static ROX_SMOKE_EDITOR_Helper helper;

    public ROX_SMOKE_EDITOR_EffectsAdapter(Context mContext, ArrayList<String> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;

        helper = new ROX_SMOKE_EDITOR_Helper(mContext);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final String item=dataList.get(position);

        // The URI is resolved off the main thread and handed to Glide when done; a late result
        // from an earlier position is dropped when the holder has been recycled.
        LoadUriTask task = new LoadUriTask(item, new LoadUriTask.onComplete() {
            @Override
            public void completed(Uri uri) {
                if (holder.getAdapterPosition() == position) {
                    Glide.with(mContext).load(uri).into(holder.imageView);
                }
            }
        });
        // Every bind starts a fresh task, including rebinds of a recycled holder, so several tasks
        // can target one holder; the position check in completed decides which result is kept.
        task.execute();


        holder.imageView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               // The Uri is looked up again on the main thread instead of reusing the task's
               // result, so a tap works even before the thumbnail has loaded.
               ROX_SMOKE_EDITOR_EffectsActivity.imgFlower.setImageURI(helper.getUriOfDrawable(item));

           }
       });

        // Converts 10 dp to pixels for the call below, so the spacing scales with screen density.
        int mLeft = ROX_SMOKE_EDITOR_DisplayHelper.dpToPx(mContext, 10);

        // Rebuilt on every bind with the same values, so every row gets identical sizing and
        // spacing.
        LinearLayout.LayoutParams param2 = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 200, 200, 0, 0, mLeft,0);
        holder.imageView.setLayoutParams(param2);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.rox_smoke_editor_recycle_flower_effects,parent,false);

        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;

        MyViewHolder(View v) {
            super(v);

            imageView=v.findViewById(R.id.img);
        }
    }


    /**
     * Static, so a pending task holds no adapter reference; it reaches the Uri lookup through the
     * static helper and the holder only through the callback.
     */
    private static class LoadUriTask extends AsyncTask<Void, Void, Uri> {

        private String item;
        private onComplete complete;

        public LoadUriTask(String item, onComplete complete) {
            this.item = item;
            this.complete = complete;
        }

        @Override
        protected Uri doInBackground(Void... voids) {
            return helper.getUriOfDrawable(item);
        }

        @Override
        protected void onPostExecute(Uri uri) {
            super.onPostExecute(uri);
            // Runs on the main thread; the Uri goes to the callback as returned, null included.
            complete.completed(uri);
        }

        public interface onComplete {
            void completed(Uri uri);
        }
    }

}
