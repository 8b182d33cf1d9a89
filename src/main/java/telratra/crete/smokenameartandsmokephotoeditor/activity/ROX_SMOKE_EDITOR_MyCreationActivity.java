/*
 * Lists the PNG and JPG files directly inside the app's output folder and inside its smoke text
 * subfolder, sorts them newest first, and shows them as a three-column grid of square thumbnails.
 * The list is built once in onCreate and the inner adapter reads that same field, so a file saved
 * later appears only when this screen is created again. A tap passes the chosen file's absolute
 * path to the final save screen under the "path" extra.
 */
package telratra.crete.smokenameartandsmokephotoeditor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import telratra.crete.smokenameartandsmokephotoeditor.R;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_AppHelper;
import telratra.crete.smokenameartandsmokephotoeditor.jnp_utils.ROX_SMOKE_EDITOR_DisplayHelper;

/**
 * My work: the images that the app saved, in its folder and its smoke text folder, newest first.
 * A tap opens the final screen on that file.
 */
public class ROX_SMOKE_EDITOR_MyCreationActivity extends Activity {

    /**
     * Serves as the grid's span count and as the divisor for each cell's side, so the cells fill
     * the screen width exactly.
     */
    private static final int COLUMNS = 3;
    private Context mContext;
    private ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rox_smoke_editor_activity_my_creation);
        mContext = this;
        String folder = ROX_SMOKE_EDITOR_AppHelper.getOutputPath(mContext);
        addImages(new File(folder));
        addImages(new File(folder, getString(R.string.smoke_text)));
        // Compares b to a, so later lastModified times come first; Long.compare avoids the
        // overflow that subtracting two times could give.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, COLUMNS));
        recyclerView.setAdapter(new CreationAdapter());
    }

    private void addImages(File folder) {
        File[] list = folder.listFiles();
        // listFiles gives null when the folder does not exist or is not a directory, for example
        // before anything has been saved there.
        if (list == null) {
            return;
        }
        for (File file : list) {
            // The name is lowercased first, so ".PNG" or ".Jpg" also match; the isFile check keeps
            // the smoke text subfolder itself out of the list, since it is scanned by its own
            // call.
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg"))) {
                files.add(file);
            }
        }
    }

    private class CreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(mContext);
            // Example: a screen 1080 pixels wide gives 360-pixel squares.
            int size = ROX_SMOKE_EDITOR_DisplayHelper.getDisplayWidth(mContext) / COLUMNS;
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The empty body is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final File file = files.get(position);
            Glide.with(mContext).load(file).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ROX_SMOKE_EDITOR_FinalSaveActivity.class);
                    intent.putExtra("path", file.getAbsolutePath());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
