/*
 * Shows a list of BannerDTO items in a RecyclerView, inflating one gallery_item_recomm row per
 * banner and loading its attach_url into a RoundedImageView. Images go through a Volley
 * ImageLoader built on the VolleyHelper request queue and the ImageCache singleton. A new
 * BannerImageListener2 on each bind sets the bitmap, or clears the view on error. Taps reach
 * BannerViewHolder, which forwards the adapter position to the OnItemClickListener given to
 * setOnItemClickListener; until one is set, taps are ignored.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.BannerDTO;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private LayoutInflater layoutInflater;
	private List<BannerDTO> banners;

	RequestQueue requestQueue;
	ImageCache imageCache;
	ImageLoader imageLoader;

	public BannerAdapter(Context context, List<BannerDTO> banners) {
		super();
		this.context = context;
		this.banners = banners;
		layoutInflater = LayoutInflater.from(context);

		requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
		imageCache = ImageCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}

	@Override
	public long getItemId(final int position) {
		// The position doubles as the id, so ids follow list order rather than banner identity.
		return position;
	}

	@Override
	public int getItemCount() {
		return banners.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		BannerViewHolder viewHolder = (BannerViewHolder)holder;

		String bannerImage = banners.get(position).getAttach_url();
		viewHolder.bannerImage.setImageUrl(bannerImage, imageLoader, new BannerImageListener2(this, viewHolder));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

		// The second argument is the view type, not a position. It is ignored because every row
		// uses one layout.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_recomm, parent, false);
		return new BannerViewHolder(itemView);
	}

	class GalleryHolder {
		private RoundedImageView firstImage;
		private RoundedImageView secondImage;
		private TextView titleText;
	}

	public class BannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		RoundedImageView bannerImage;

		public BannerViewHolder(View view) {
			super(view);
			bannerImage = (RoundedImageView) view.findViewById(R.id.gallery_item_image);
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// getPosition can return -1 (NO_POSITION) while the holder is unbound or being
			// removed, and that value is forwarded as is.
			int position = getPosition();
			if(itemClickListener != null) {
				itemClickListener.onItemClick(position, view);
			}
		}
	}

	BannerAdapter.OnItemClickListener itemClickListener;

	public void setOnItemClickListener(BannerAdapter.OnItemClickListener onItemClickListener){
		this.itemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener{
		void onItemClick(int selectedLabelIndex, View view);
	}
}
