/*
 * Shows one tappable thumbnail for each string in the caller's list. The string is turned into a
 * Uri through the shared static helper twice: at once on the main thread, and again in a
 * LoadUriTask whose result Glide loads into the ImageView. A tap looks up the Uri again and puts
 * it into the static imgPaper of ROX_SMOKE_EDITOR_EffectsActivity. The helper is static, so every
 * new adapter replaces it for the static task class and for all instances.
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

public class ROX_SMOKE_EDITOR_PaperEffectsAdapter extends RecyclerView.Adapter<ROX_SMOKE_EDITOR_PaperEffectsAdapter.MyViewHolder> {

    Context mContext;

    /**
     * The constructor replaces this empty list with the caller's own list object rather than a
     * copy.
     */
    ArrayList<String> dataList=new ArrayList<>();

    static ROX_SMOKE_EDITOR_Helper helper;

    public ROX_SMOKE_EDITOR_PaperEffectsAdapter(Context mContext, ArrayList<String> dataList) {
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

        final String item = dataList.get(position);

        // Setting the image at once on the main thread means a recycled holder never keeps showing
        // its previous row while the task runs; Glide then replaces the image when the task's
        // result arrives.
        holder.imageView.setImageURI(helper.getUriOfDrawable(item));

        // The async result is dropped if it lands on a holder already rebound to another position.
        LoadUriTask task = new LoadUriTask(item, new LoadUriTask.onComplete() {
            @Override
            public void completed(Uri uri) {
                if (holder.getAdapterPosition() == position) {
                    Glide.with(mContext).load(uri).into(holder.imageView);
                }
            }
        });
        // Each bind starts another task, so a rebound holder may have several in flight; only the
        // one matching the current position is applied.
        task.execute();

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Looked up on the main thread at tap time, so it does not depend on the task
                // having finished.
                ROX_SMOKE_EDITOR_EffectsActivity.imgPaper.setImageURI(helper.getUriOfDrawable(item));

            }
        });

        // Converts 10 dp to pixels for the layout call below, so spacing scales with density.
        int mLeft = ROX_SMOKE_EDITOR_DisplayHelper.dpToPx(mContext, 10);

        LinearLayout.LayoutParams param2 = ROX_SMOKE_EDITOR_UiHelper.parentLinear(mContext, 200, 200, 0, 0, mLeft, 0);
        holder.imageView.setLayoutParams(param2);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.rox_smoke_editor_recycle_paper_effects,parent,false);

        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;

        MyViewHolder(View v) {
            super(v);

            imageView = v.findViewById(R.id.img);
        }
    }


    /**
     * Static, so it keeps no adapter reference; it uses the static helper and reaches the holder
     * only through the callback.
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
