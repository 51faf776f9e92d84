/*
 * Fills a grid with one cell per LabelDTO plus a trailing all-labels cell, reusing inflated
 * item_recommeded_label views through the LabelAllViewHolder stored in each view's tag. Label
 * cells load the icon DTO's attach_middle URL with a LabelTileImageListener. The trailing cell,
 * titled 全部, uses an AllLabelImageListener whose error path shows the icon_alllabel drawable.
 * Images go through a Volley ImageLoader over the VolleyHelper queue and the ImageCache singleton.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.List;

public class LabelAllGridAdapter extends BaseAdapter {

  private List<LabelDTO> labels;
  private String defaultImageUrl = "http://p4.music.126.net/e7vlmK8NLdRHW5TBKdTHlQ==/2537672840634018.jpg?param=368y368";
  Context context;

  RequestQueue requestQueue;
  ImageCache imageCache;
  ImageLoader imageLoader;

  LayoutInflater layoutInflater;
  public LabelAllGridAdapter(Context context, List<LabelDTO> labels) {
    this.context = context;
    this.labels = labels;
    layoutInflater = LayoutInflater.from(context);

    requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    imageCache = ImageCache.getInstance();
    imageLoader = new ImageLoader(requestQueue, imageCache);
  }

  // one extra cell for the "all labels" entry
  @Override
  public int getCount() {
    return labels.size() + 1;
  }

  @Override
  public Object getItem(final int position) {
    // Only positions below labels.size() have a backing label; the trailing cell has none.
    return labels.get(position);
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, final ViewGroup parent) {
    LabelAllViewHolder viewHolder = null;
    if (convertView == null) {
      // Inflating with a null parent means the root's layout_ attributes are not applied.
      convertView = layoutInflater.inflate(R.layout.item_recommeded_label, null);
      viewHolder = new LabelAllViewHolder();
      viewHolder.bindViews(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (LabelAllViewHolder) convertView.getTag();
    }

    viewHolder.image.setIsSaveToLocal(false);

    // With 5 labels, getCount is 6: positions 0 to 4 show labels and position 5 is the all-labels
    // cell.
    if (position == this.labels.size()) {
      viewHolder.image.setImageUrl("x", imageLoader, new AllLabelImageListener(this, viewHolder));
      viewHolder.titleText.setText("全部");
    } else {
      LabelDTO label = labels.get(position);
      // A label without an icon DTO passes a null URL rather than throwing.
      loadImage(viewHolder.image, label.getIcondto() == null ? null : label.getIcondto().getAttach_middle());
      viewHolder.titleText.setText(label.getName());
    }

    return convertView;
  }

  private void loadImage(RoundedImageView imageView, String imageUrl) {
    // Each load gets a new listener that keeps a reference to this exact image view.
    imageView.setImageUrl(imageUrl, imageLoader, new LabelTileImageListener(this, imageView));
  }

  class LabelAllViewHolder {

    RoundedImageView image;
    TextView titleText;

    public LabelAllViewHolder() {
      super();
    }

    public void bindViews(final View view) {
      this.image = (RoundedImageView) view.findViewById(R.id.grid_image);
      this.titleText = (TextView) view.findViewById(R.id.grid_title);
    }
  }
}
