/*
 * Backs a list of font names, with one row per name from the caller's list. Each row draws the
 * fixed label "SELECT FONT" in the typeface loaded from assets at fonts/<name>.ttf. getItem
 * returns the name with ".ttf" appended but without the "fonts/" folder.
 */
package telratra.crete.smokenameartandsmokephotoeditor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import telratra.crete.smokenameartandsmokephotoeditor.R;

public class ROX_SMOKE_EDITOR_FontListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context mContext;
    ArrayList<String> fontList;




    public ROX_SMOKE_EDITOR_FontListAdapter(Context mContext, ArrayList<String> fontList) {
        this.fontList =fontList;
        this.mContext=mContext;

        inflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }


    @Override
    public int getCount() {
        return fontList.size();
    }

    @Override
    public String getItem(int position) {
        // Returns only the file name, e.g. "abc" becomes "abc.ttf", whereas getView loads
        // "fonts/abc.ttf"; callers must add the folder themselves.
        return fontList.get(position)+".ttf";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        ViewHolder viewHolder;
        if (convertView == null)
        {
            // Inflated without a parent; the holder is stored in the tag so recycled rows skip the
            // lookup in ViewHolder.
            vi = inflater.inflate(R.layout.rox_smoke_editor_list_fonts, null);

            viewHolder = new ViewHolder(vi);

            vi.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) vi.getTag();
        }

        // Loaded from assets again on every getView call; Typeface.createFromAsset throws a
        // RuntimeException if that file is missing.
        Typeface face=Typeface.createFromAsset(mContext.getAssets(),"fonts/"+fontList.get(position)+".ttf");

        viewHolder.text.setTypeface(face);
        viewHolder.text.setText("SELECT FONT");
        viewHolder.text.setTextColor(Color.BLACK);


        return vi;
    }

    public static class ViewHolder {

        public TextView text;

        public ViewHolder(View view) {
            text = (TextView) view.findViewById(R.id.txtFont);

        }

    }
}
