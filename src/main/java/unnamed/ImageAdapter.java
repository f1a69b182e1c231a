/*
 * Feeds a grid or list one image view per drawable resource ID in the array it is given, and
 * reuses recycled rows through a ViewHolder kept in each row's tag. The count is the array length;
 * getItem and getItemId carry no item data.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {

    private final int[] images;
    private Context context;

    public ImageAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }


    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated once and its holder is cached in the tag; recycled rows get the
        // holder from the tag and skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_holder, parent, false);

            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Every row, new or recycled, is set to the image for its own position, so a reused row
        // does not keep its old picture.
        holder.imageView.setImageResource(images[position]);
        return convertView;
    }

    public class ViewHolder {
        ImageView imageView;
    }
}
