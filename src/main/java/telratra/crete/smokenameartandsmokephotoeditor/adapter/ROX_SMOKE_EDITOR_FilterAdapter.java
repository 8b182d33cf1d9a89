/*
 * Fills a fixed list of 14 thumbnails, each a differently filtered version of the shared source
 * ROX_SMOKE_EDITOR_Constant.bitmap. Binding starts a LoadFilterTask, which chooses a filter by
 * position in the background. On the main thread it then either shows the result and hides the
 * progress bar, or hides the thumbnail when the result is null. A tap copies the thumbnail's
 * current bitmap into the static image of ROX_SMOKE_EDITOR_EditImageActivity. Both the source
 * bitmap and that activity's image must be set before the list binds or is tapped.
 */
package telratra.crete.smokenameartandsmokephotoeditor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.activity.ROX_SMOKE_EDITOR_EditImageActivity;
import telratra.crete.smokenameartandsmokephotoeditor.imagefilters.ROX_SMOKE_EDITOR_Filters;
import telratra.crete.smokenameartandsmokephotoeditor.imagefilters.ROX_SMOKE_EDITOR_ImageFilters;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Constant;
import telratra.crete.smokenameartandsmokephotoeditor.util.ROX_SMOKE_EDITOR_Helper;

public class ROX_SMOKE_EDITOR_FilterAdapter extends RecyclerView.Adapter<ROX_SMOKE_EDITOR_FilterAdapter.MyViewHolder> {

    Context mContext;

    ROX_SMOKE_EDITOR_Helper helper;

    ROX_SMOKE_EDITOR_ImageFilters filters;

    public ROX_SMOKE_EDITOR_FilterAdapter(Context mContext) {
        this.mContext = mContext;

        helper =new ROX_SMOKE_EDITOR_Helper(mContext);

        filters=new ROX_SMOKE_EDITOR_ImageFilters();
    }

    @Override
    public int getItemCount() {
        // Must match the positions 0 to 13 handled in doInBackground; a position with no matching
        // branch leaves the bitmap null and its thumbnail hidden.
        return 14;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means a recycled holder is only rebound to the
        // same position, so a late task result never lands on a different filter's row.
        return position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Binding the same holder again starts a new task and reapplies that position's filter to
        // the full source bitmap; no earlier result is reused.
        LoadFilterTask task=new LoadFilterTask(position,holder.imageView,holder.progressBar);
        task.execute();



        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Takes the bitmap currently shown in the thumbnail; a tap before the task has
                    // set one does nothing.
                    if (holder.imageView.getDrawable() instanceof BitmapDrawable) {
                        ROX_SMOKE_EDITOR_EditImageActivity.image.setImageBitmap(((BitmapDrawable) holder.imageView.getDrawable()).getBitmap());
                    }


            }
        });


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.rox_smoke_editor_recycle_filters,parent,false);

        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        ProgressBar progressBar;

        MyViewHolder(View v) {
            super(v);

            imageView=v.findViewById(R.id.img);

            progressBar=v.findViewById(R.id.progressBar);

        }

    }


    /**
     * An inner class rather than a static one, so it can use the adapter's filters instance.
     */
    class LoadFilterTask extends AsyncTask<Void,Void,Void>
    {
        int position=0;
        ImageView imageView=null;
        /**
         * Carries the result from doInBackground to onPostExecute instead of a return value;
         * AsyncTask makes writes made in the background visible on the main thread.
         */
        Bitmap bitmap=null;

        ProgressBar progressBar;

        public LoadFilterTask(int position, ImageView imageView, ProgressBar progressBar) {
            this.position = position;
            this.imageView = imageView;
            this.progressBar = progressBar;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Position 0 shows the source bitmap itself, unfiltered, as the first choice.
            if (position == 0) {
                bitmap = ROX_SMOKE_EDITOR_Constant.bitmap;

            }

            else if (position == 1) {

                // Positions 1 and 2 use the same shading filter and differ only in the colour
                // passed.
                bitmap = filters.applyShadingFilter(ROX_SMOKE_EDITOR_Constant.bitmap, Color.parseColor("#0080ff"));

            }

            else if (position == 2) {

                bitmap = filters.applyShadingFilter(ROX_SMOKE_EDITOR_Constant.bitmap, Color.CYAN);

            }

            else if (position == 3) {
                // Positions 3 to 8 all call the sepia toning effect with 100 first and differ only
                // in the three fractional arguments.
                bitmap = ROX_SMOKE_EDITOR_Filters.createSepiaToningEffect(ROX_SMOKE_EDITOR_Constant.bitmap, 100, .70, 0, .70);
            } else if (position == 4) {
                bitmap = ROX_SMOKE_EDITOR_Filters.createSepiaToningEffect(ROX_SMOKE_EDITOR_Constant.bitmap, 100, .70, .20, .20);
            } else if (position == 5) {
                bitmap = ROX_SMOKE_EDITOR_Filters.createSepiaToningEffect(ROX_SMOKE_EDITOR_Constant.bitmap, 100, 0.20, .70, 0.20);
            } else if (position == 6) {
                bitmap = ROX_SMOKE_EDITOR_Filters.createSepiaToningEffect(ROX_SMOKE_EDITOR_Constant.bitmap, 100, 0.20, 0.20, .70);
            } else if (position == 7) {
                bitmap = ROX_SMOKE_EDITOR_Filters.createSepiaToningEffect(ROX_SMOKE_EDITOR_Constant.bitmap, 100, .70, .70, 0);
            } else if (position == 8) {
                bitmap = ROX_SMOKE_EDITOR_Filters.createSepiaToningEffect(ROX_SMOKE_EDITOR_Constant.bitmap, 100, 0.0, .70, .70);
            }

            else if (position == 9) {

                // Positions 9 to 11 pass 1, 2 and 3 as the second argument with the same 75.
                bitmap = ROX_SMOKE_EDITOR_Filters.boost(ROX_SMOKE_EDITOR_Constant.bitmap, 1, 75);

            } else if (position == 10) {

                bitmap = ROX_SMOKE_EDITOR_Filters.boost(ROX_SMOKE_EDITOR_Constant.bitmap, 2, 75);

            } else if (position == 11) {

                bitmap = ROX_SMOKE_EDITOR_Filters.boost(ROX_SMOKE_EDITOR_Constant.bitmap, 3, 75);

            }

            else if (position == 12) {

                // Positions 12 and 13 differ only in the brightness value, -40 and 60.
                bitmap = ROX_SMOKE_EDITOR_Filters.doBrightness(ROX_SMOKE_EDITOR_Constant.bitmap, -40);

            } else if (position == 13) {

                bitmap = ROX_SMOKE_EDITOR_Filters.doBrightness(ROX_SMOKE_EDITOR_Constant.bitmap, 60);

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // On the null path the progress bar is not touched, so it stays as the layout left it.
            if(bitmap!=null)
            {
                imageView.setVisibility(View.VISIBLE);

                imageView.setImageBitmap(bitmap);

                progressBar.setVisibility(View.GONE);
            }
            else
            {
                imageView.setVisibility(View.GONE);
            }
        }
    }

}
