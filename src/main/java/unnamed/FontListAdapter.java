package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists font asset paths, with each row showing its label in that font.
 */
public class FontListAdapter extends BaseAdapter {

    private final ArrayList<String> fontPaths;
    private Context context;

    public FontListAdapter(Context context, ArrayList<String> fontList) {
        this.context = context;
        this.fontPaths = fontList;
    }

    @Override
    public int getCount() {
        return fontPaths.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object or id is exposed; callers must index the path list themselves.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        FontViewHolder ViewHolder;
        if(convertView == null) {
            // Get a new instance of the row layout view
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.font_list_item, null);

            // Hold the view objects in an object to that they don't need to be re-fetched
            ViewHolder = new FontViewHolder();
            ViewHolder.label = (TextView) rowView.findViewById(R.id.fonttitle);

            // Cache the view objects in the tag so they can be re-accessed later
            rowView.setTag(ViewHolder);
        } else {
            ViewHolder = (FontViewHolder) rowView.getTag();
        }
        // Builds a Typeface from assets on every bind, including recycled rows; a bad path throws
        // here.
        Typeface font = Typeface.createFromAsset(context.getAssets(), fontPaths.get(position));
        ViewHolder.label.setTypeface(font);

        return rowView;
    }

    public class FontViewHolder {
        TextView label;
    }
}
