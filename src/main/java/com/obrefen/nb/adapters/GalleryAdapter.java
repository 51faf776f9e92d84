/*
 * Shows a caller-owned list of bitmaps in a RecyclerView, followed by one extra trailing slot that
 * shows the add-photo drawable. Each row is a GalleryViewHolder. It sends taps on the picture or
 * on the delete icon to the OnGalleryItemListener given to setListener, with the adapter position
 * of the row. The list is read again on every bind, so the adapter draws whatever the caller's
 * list holds at that moment.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrefen.app.R;
import com.obrefen.nb.utils.YUILogUtil;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Handler handler;

    /**
     * Shared with the caller; positions 0 to size-1 map straight to entries, and position size is
     * the add slot.
     */
    List<Bitmap> bitmaps;

    private Context context;

    /**
     * May stay null, in which case taps are ignored.
     */
    OnGalleryItemListener listener;

    public GalleryAdapter(Context context, Handler handler, List<Bitmap> bitmaps
    ) {
        this.context = context;
        this.handler = handler;
        this.bitmaps = bitmaps;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when bitmaps are removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // one extra slot for the "add photo" button
        return bitmaps.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
        // The last position is always the add slot. With 3 bitmaps the count is 4, so position 3
        // gets the add drawable and no delete icon.
        if (position == getItemCount() - 1) {
            Bitmap myBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_addphoto);
            holder.image.setImageBitmap(myBitmap);
            holder.deleteButton.setVisibility(View.GONE);
            // The add slot sits at position 9 only when the list holds nine bitmaps, and its
            // picture is then hidden.
            if (position == 9) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
            }
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            // Any failure to read or set the bitmap is only printed, and the row keeps its
            // previous picture.
            try {
                Bitmap bitmap = bitmaps.get(position);
                holder.image.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_gallery, parent, false);
        return new GalleryViewHolder(view);
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView image, deleteButton;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_post_gallery_image);
            image.setOnClickListener(this);

            deleteButton = (ImageView) itemView.findViewById(R.id.ic_delete);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Both views share this handler, and the view id picks the callback. A tap on the add
            // slot's picture also arrives as onImageClick, with position equal to the bitmap
            // count.
            switch (v.getId()) {
                case R.id.item_post_gallery_image:
                    if (listener != null) {
                        listener.onImageClick(getPosition(), v);
                    }
                    break;
                case R.id.ic_delete:
                    YUILogUtil.error("onDeleteIconClick---------------getPosition()", getPosition() + "");
                    if (listener != null) {
                        listener.onDeleteClick(getPosition(), v);
                    }
                    break;

            }
        }
    }

    public void setListener(OnGalleryItemListener listener) {
        this.listener = listener;
    }

    public interface OnGalleryItemListener {
        public void onImageClick(int position, View view);

        public void onDeleteClick(int position, View view);
    }

    class GalleryImageHolder {
        private ImageView image;
    }
}
