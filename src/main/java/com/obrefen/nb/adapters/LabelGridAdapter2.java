/*
 * Fills a grid with one cell per LabelDTO, gives selected labels a different background and loads
 * each label's icon through a LabelImageListener. Views are inflated once from
 * fragment_recommend_type_lock_grid_item_v2 and reused through the LabelGridViewHolder kept in the
 * view tag. The adapter builds its own Volley request queue with Volley.newRequestQueue and shares
 * only the ImageCache singleton with the other adapters.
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
import com.android.volley.toolbox.Volley;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.view.RoundedImageView;

import java.util.List;

public class LabelGridAdapter2 extends BaseAdapter {

  private List<LabelDTO> labels;
  private String defaultImageUrl = "http://p4.music.126.net/e7vlmK8NLdRHW5TBKdTHlQ==/2537672840634018.jpg?param=368y368";
  Context context;

  RequestQueue requestQueue;
  ImageCache imageCache;
  ImageLoader imageLoader;

  LayoutInflater layoutInflater;
  public LabelGridAdapter2(Context context, List<LabelDTO> labels) {
    this.context = context;
    this.labels = labels;
    layoutInflater = LayoutInflater.from(context);

    // Each new adapter instance starts a separate request queue, so images loaded here are not
    // queued with those from VolleyHelper.
    requestQueue = Volley.newRequestQueue(context);
    imageCache = ImageCache.getInstance();
    imageLoader = new ImageLoader(requestQueue, imageCache);
  }

  @Override
  public int getCount() {
    return labels.size();
  }

  @Override
  public Object getItem(final int position) {
    return labels.get(position);
  }

  @Override
  public long getItemId(final int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, final ViewGroup parent) {
    LabelGridViewHolder viewHolder = null;
    if (convertView == null) {
      convertView = layoutInflater.inflate(R.layout.fragment_recommend_type_lock_grid_item_v2, null);
      viewHolder = new LabelGridViewHolder();
      viewHolder.bindViews(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (LabelGridViewHolder) convertView.getTag();
    }

    LabelDTO label = labels.get(position);
    // Both branches set a background because a recycled view may still carry the previous label's
    // selection state.
    if (label.isSelected) {
      viewHolder.selectorView.setBackgroundResource(R.drawable.image_lock_grid_item_selected);
    } else {
      viewHolder.selectorView.setBackgroundResource(R.drawable.bg_recommend_lock_grid_item_v2);
    }

    // Every label must carry an icon DTO: a null one throws NullPointerException here, unlike in
    // LabelAllGridAdapter, which checks for it.
    loadImage(viewHolder.image, label.getIcondto().getAttach_middle());
    viewHolder.titleText.setText(label.getName());

    return convertView;
  }

  private void loadImage(RoundedImageView imageView, String imageUrl) {
    imageView.setImageUrl(imageUrl, imageLoader, new LabelImageListener(this, imageView));
  }

  class LabelGridViewHolder {

    View selectorView;
    RoundedImageView image;
    TextView titleText;

    public LabelGridViewHolder() {
      super();
    }

    public void bindViews(final View view) {
      this.selectorView = view.findViewById(R.id.grid_selector);
      this.image = (RoundedImageView) view.findViewById(R.id.grid_image);
      // Set once when the holder is created, since the same image view is reused for every later
      // bind.
      image.setIsSaveToLocal(false);
      this.titleText = (TextView) view.findViewById(R.id.grid_title);
    }
  }
}
