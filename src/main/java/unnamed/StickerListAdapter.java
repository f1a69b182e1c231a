/*
 * Binds an array of drawable resource ids to RecyclerView rows, using the same thumbnail row
 * layout as the photo list, and passes a tapped row's position and id to one optional listener.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows one sticker drawable per array entry and reports the tapped one.
 */
public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.ViewHolder> {

    /**
     * Held by reference; its length is the item count, and each entry is shown as-is with
     * setImageResource.
     */
    private final int[] stickerResIds;
    private Context context;
    private StickerSelectListener stickerSelectListener;

    public interface StickerSelectListener {
        void onStickerSelected(int position, int resId);
    }

    public StickerListAdapter(Context context, int[] stickerResIds) {
        this.context = context;
        this.stickerResIds = stickerResIds;
    }

    public void setStickerSelectListener(StickerSelectListener stickerSelectListener) {
        this.stickerSelectListener = stickerSelectListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_thumb_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // There is no decoding step here, so unlike the photo list there is no failure path to
        // handle.
        holder.imageView.setImageResource(stickerResIds[position]);
    }

    @Override
    public int getItemCount() {
        return stickerResIds.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.thumb_image);
            // The whole row, not just the image, takes the tap.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (stickerSelectListener != null && position != RecyclerView.NO_POSITION) {
                // The position is checked against NO_POSITION first, so a tap on a row that is
                // being removed does not index the array.
                stickerSelectListener.onStickerSelected(position, stickerResIds[position]);
            }
        }
    }
}
