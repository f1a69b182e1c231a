/*
 * Each cell shows its app's name and whatever icon the url map holds for that app. The first bind
 * of a url starts loadIcon, which marks the url and downloads it on a pool thread. The result is
 * posted to the main thread, where it is stored and notifyDataSetChanged makes the grid bind again
 * with the icon. The map is read and written only on the main thread: in getView and in the posted
 * runnable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid cells of apps, each its icon over its name; the icons are downloaded from their urls.
 */
public class AppGridAdapter extends BaseAdapter {

    private final ArrayList<AppItem> apps;
    private Context context;
    // Icons by url; a url is put with no bitmap when its download starts, so it is fetched once.
    private final HashMap<String, Bitmap> icons = new HashMap<String, Bitmap>();
    /**
     * The handler is bound to the main looper so that the map write and notifyDataSetChanged run
     * on the UI thread; the HashMap is not synchronized.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppGridAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder keeps an inflated cell's views so that a recycled cell needs no findViewById.
        AppViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.app_grid_item, parent, false);

            holder = new AppViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
            holder.name = (TextView) convertView.findViewById(R.id.app_name);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        AppItem app = apps.get(position);
        holder.name.setText(app.getName());
        // A url that is not loaded yet gives null, which clears an icon left in a recycled cell by
        // another app.
        holder.icon.setImageBitmap(icons.get(app.getIcon()));
        // containsKey, not a null check, so pending and failed urls, both stored as null, are not
        // downloaded again.
        if (!icons.containsKey(app.getIcon())) {
            loadIcon(app.getIcon());
        }
        return convertView;
    }

    /**
     * Downloads on a background thread, then rebinds the cells on the main thread.
     */
    private void loadIcon(final String url) {
        // The url is marked before the download starts so that another bind during it does not
        // start a second one.
        icons.put(url, null);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // bitmap stays null if the stream fails; decodeStream also returns null for data
                // that is not an image, and that null is stored too.
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap icon = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        icons.put(url, icon);
                        // The grid binds again, and the cells now get the stored icon.
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    public class AppViewHolder {
        ImageView icon;
        TextView name;
    }
}
