package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ColorAdapter extends BaseAdapter {
    private final String[] colors;
    private Context context;

    public ColorAdapter(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int i) {
        // Parses on demand; a malformed colour string throws IllegalArgumentException here and in
        // getView.
        return Color.parseColor(colors[i]);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView = view;
        ColorViewHolder ViewHolder;
        if(view == null) {
            // Get a new instance of the row layout view
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating against the parent, without attaching, keeps the item's layout params.
            rowView = inflater.inflate(R.layout.layout_color_grid_item, viewGroup, false);

            // Hold the view objects in an object to that they don't need to be re-fetched
            ViewHolder = new ColorViewHolder();
            ViewHolder.swatch = (ImageView) rowView.findViewById(R.id.bg_item_swatch);

            // Cache the view objects in the tag so they can be re-accessed later
            rowView.setTag(ViewHolder);
        } else {
            ViewHolder = (ColorViewHolder) rowView.getTag();
        }
        ViewHolder.swatch.setBackgroundColor(Color.parseColor(colors[i]));

        return rowView;
    }

    public class ColorViewHolder {
        ImageView swatch;
    }

}
