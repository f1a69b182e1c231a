/*
 * The adapter is backed by a list of file paths. Each bind decodes the file at that path into its
 * cell, on the calling thread, sampled down to the thumbnail dimension by BitmapUtils.decodeUri.
 * Nothing is cached, so a cell that scrolls back into view decodes its file again. Cells are
 * recycled through a ViewHolder tag.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Thumbnails of the saved image files, one per path.
 */
public class CreationAdapter extends BaseAdapter {

    private final ArrayList<String> paths;
    private Context context;

    public CreationAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder spares a recycled cell the findViewById lookup.
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.creation_item, parent, false);

            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.creation_thumbnail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Decoded sampled down to about the thumbnail's size; an unreadable file shows an empty cell.
        int size = context.getResources().getDimensionPixelSize(R.dimen.creation_thumbnail_size);
        try {
            // The sample size doubles while both sides stay at least size: a 4000x3000 file with
            // size 300 stops at sample 8, giving 500x375, because at 16 the height would be 187. A
            // file that is not an image decodes to null, which leaves the cell empty.
            holder.thumbnail.setImageBitmap(BitmapUtils.decodeUri(Uri.fromFile(new File(paths.get(position))), context, size));
        } catch (IOException e) {
            e.printStackTrace();
            // The thumbnail is cleared so that a recycled cell does not keep another file's
            // thumbnail.
            holder.thumbnail.setImageBitmap(null);
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView thumbnail;
    }
}
