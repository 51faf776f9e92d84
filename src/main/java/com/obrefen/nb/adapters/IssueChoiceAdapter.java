/*
 * List adapter that shows each IssueDTO as a card with its topic name, a count, a background
 * picture and up to three thumbnails, taken from the first images of its first three linked posts.
 * All images go through one Volley ImageLoader built on the shared request queue from VolleyHelper
 * and a singleton ImageCache, so cached bitmaps are reused across rows. Rows are recycled through
 * a view holder stored in each view's tag, and item ids are simply positions.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.IssueDTO;
import com.obrefen.nb.dtos.LinkPostDTO;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.view.RoundedImageView;

import java.util.List;

public class IssueChoiceAdapter extends BaseAdapter {

    com.android.volley.RequestQueue requestQueue;
    com.android.volley.toolbox.ImageLoader imageLoader;
    com.obrefen.app.ImageCache bitmapCache;

    private List<IssueDTO> issues;
    private Context context;
    private LayoutInflater inflater;

    public IssueChoiceAdapter(Context c, List<IssueDTO> choices) {

        context = c;
        issues = choices;
        inflater = LayoutInflater.from(c);
        requestQueue = com.obrefen.nb.volley.VolleyHelper.getInstance(c).getRequestQueue();

        bitmapCache = com.obrefen.app.ImageCache.getInstance();
        imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, bitmapCache);
    }

    @Override
    public int getCount() {
        return issues.size();
    }

    @Override
    public Object getItem(int pos) {
        return issues.get(pos);
    }

    @Override
	public long getItemId(int pos) {
        return pos;
    }

    @Override
    public android.view.View getView(int pos, android.view.View convertView,
			ViewGroup parent) {
		
		IssueChoiceViewHolder holder;
		
        if (convertView == null) {
			// With a null parent, the root layout's own layout_ attributes are not applied. The
			// holder is created only here and is then kept in the view's tag for reuse.
			convertView = inflater.inflate(R.layout.fragment_recommend_type_choice_v2, null);
            holder = new IssueChoiceViewHolder();
            holder.background = (RoundedImageView) convertView.findViewById(R.id.choice_image_bg);
            holder.mainLayout = convertView.findViewById(R.id.chocie_main_layout);
            holder.background = (RoundedImageView) convertView.findViewById(R.id.choice_image_bg);
            holder.title = (TextView) convertView.findViewById(R.id.choice_title);
            holder.commentCount = (TextView) convertView.findViewById(R.id.choice_comm_num);
            holder.firstImage = (RoundedImageView) convertView.findViewById(R.id.item_Image1);
            holder.secondImage = (RoundedImageView) convertView.findViewById(R.id.item_Image2);
            holder.thirdImage = (RoundedImageView) convertView.findViewById(R.id.item_Image3);

            convertView.setTag(holder);
		} else {
            holder = (IssueChoiceViewHolder) convertView.getTag();
		}
		
        IssueDTO dto = issues.get(pos);
		
		// A null entry skips all binding, so a recycled view keeps the previous issue's text and
		// images.
		if (dto != null) {
            holder.title.setText(dto.getTopic_name());
            holder.commentCount.setText(dto.getCount());
            loadImage(holder.background, dto.getPic_bg_white());

            // Thumbnail URLs default to empty strings, so a missing post clears its image view in
            // loadImage.
            String thumbUrl1 = "";
            String thumbUrl2 = "";
            List<LinkPostDTO> linkPostDTOs = dto.getLinkPostDTOs();

            String thumbUrl3 = "";
            // Any failure, such as a null list or fewer than three linked posts, stops the chain
            // at that point. URLs read before it are kept and the rest stay empty; for example,
            // two posts give two thumbnails and a blank third.
            try {
                PostDTO p1 = linkPostDTOs.get(0).getPostdto();
                thumbUrl1 = p1.getContentFirstImg_small();
                PostDTO p2 = linkPostDTOs.get(1).getPostdto();
                thumbUrl2 = p2.getContentFirstImg_small();
                PostDTO p3 = linkPostDTOs.get(2).getPostdto();
                thumbUrl3 = p3.getContentFirstImg_small();
            } catch (Exception e) {
            }


            loadImage(holder.firstImage, thumbUrl1);
            loadImage(holder.secondImage, thumbUrl2);
            loadImage(holder.thirdImage, thumbUrl3);

		}

        return convertView;
    }

    /**
     * For an empty URL the drawable is cleared first, so a recycled view does not keep an old
     * bitmap. The URL is then handed to the view along with a listener bound to that same view.
     */
    private void loadImage(RoundedImageView iv, String url) {
        if (android.text.TextUtils.isEmpty(url)) iv.setImageDrawable(null);
        iv.setImageUrl(url, imageLoader, new ChoiceImageListener(this, iv));
    }

    class IssueChoiceViewHolder {
        private RoundedImageView background;
        private TextView title;
        private TextView commentCount;
        public View mainLayout;
        public RoundedImageView firstImage;
        public RoundedImageView secondImage;
        public RoundedImageView thirdImage;
    }
}
