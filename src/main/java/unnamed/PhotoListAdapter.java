/*
 * Binds a list of photo Uris to RecyclerView rows, decoding each into a thumbnail when its row is
 * bound, and passes a tapped row's position and Uri to one optional listener.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.util.List;

/**
 * Shows a thumbnail of each saved photo, in list order, and reports the tapped one.
 */
public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; after the caller changes the list it must notify the adapter,
     * or getItemCount and the bound rows disagree.
     */
    private final List<Uri> photoUris;
    private Context context;
    private PhotoSelectListener photoSelectListener;

    public interface PhotoSelectListener {
        void onPhotoSelected(int position, Uri uri);
    }

    public PhotoListAdapter(Context context, List<Uri> photoUris) {
        this.context = context;
        this.photoUris = photoUris;
    }

    public void setPhotoSelectListener(PhotoSelectListener photoSelectListener) {
        this.photoSelectListener = photoSelectListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_thumb_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Decoded sampled down to about the cell's size; an unreadable file shows an empty cell.
        try {
            // The target size is 64 dp converted to pixels, and the decode runs on the calling
            // thread each time a row is bound.
            holder.imageView.setImageBitmap(BitmapUtils.decodeUri(photoUris.get(position), context, BitmapUtils.dpToPx(context, 64)));
        } catch (IOException e) {
            e.printStackTrace();
            holder.imageView.setImageBitmap(null);
        }
    }

    @Override
    public int getItemCount() {
        return photoUris.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.thumb_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION when the row is no longer backed by an item,
            // so the check keeps a late tap from indexing the list.
            int position = getAdapterPosition();
            if (photoSelectListener != null && position != RecyclerView.NO_POSITION) {
                photoSelectListener.onPhotoSelected(position, photoUris.get(position));
            }
        }
    }
}
