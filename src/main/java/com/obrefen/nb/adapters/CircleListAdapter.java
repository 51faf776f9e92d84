/*
 * Binds a list of circles into RecyclerView rows whose visible controls depend on a mode chosen at
 * construction. onCreateViewHolder inflates a row and CircleViewHolder caches its views.
 * onBindViewHolder then sets the texts, the join icon and the cover image, and attaches per-row
 * click listeners that carry the row position back to the CircleActionListener given to
 * setListener. The signed-in user is read once in the constructor and decides whether a row offers
 * edit or exit. Covers load through a Volley ImageLoader built on the VolleyHelper request queue
 * and the ImageCache instance.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.List;

public class CircleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * CircleEditClickListener checks this for null only when a tap arrives, so setListener can be
	 * called before or after rows are bound.
	 */
	CircleActionListener listener;
	boolean isCompact;
	/**
	 * Value 0 shows the exit/edit button, intro and post count; 1 hides the exit/edit button; 2
	 * hides it too but leaves post count visibility as it was; any other value changes no
	 * visibility.
	 */
	int mode; // selects which views of an item are shown
    private Context context;
	private List<CircleInfoDTO> circles;

	RequestQueue requestQueue;
	ImageLoader imageLoader;
	ImageCache imageCache;
	UserInfoDTO currentUser;

    public CircleListAdapter(Context context, List<CircleInfoDTO> circles, int mode) {
        this.context = context;
        this.circles = circles;
        this.isCompact = isCompact;
        this.mode = mode;

        // Read only here, so rows reflect the user stored when the adapter was made; a null result
        // leaves each row's exit/edit button without a label or listener from this adapter.
        currentUser = PreferenceStore.getUserInfo(context);

        // The loader pairs the queue from VolleyHelper with the cache from
        // ImageCache.getInstance(), so covers this adapter loads go through that cache.
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
        imageCache = ImageCache.getInstance();
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    @Override
    public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when items before it are inserted or
		// removed.
		return position;
	}

	public void setListener(CircleActionListener listener) {
		this.listener = listener;
	}

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor by reference, so changes the caller makes to it
        // show after the adapter is notified.
        return circles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a CircleViewHolder for every viewType.
        CircleViewHolder circleHolder = (CircleViewHolder) holder;
        // setup control visibilities by mode.
        if (mode == 0) {
            circleHolder.exitEditView.setVisibility(View.VISIBLE);
            circleHolder.introView.setVisibility(View.VISIBLE);
            circleHolder.postCountView.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            circleHolder.exitEditView.setVisibility(View.GONE);
            circleHolder.introView.setVisibility(View.VISIBLE);
            circleHolder.postCountView.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            circleHolder.exitEditView.setVisibility(View.GONE);
            circleHolder.introView.setVisibility(View.VISIBLE);
        }

        // setup controls accoding mode and current user.
        CircleInfoDTO item = circles.get(position);
        if (currentUser != null) {
            // A uid match makes the user the circle's owner, who gets the edit label and
            // CircleEditClickListener; anyone else gets the exit label and
            // CircleExitClickListener.
            if (item.getUid().equals(currentUser.getUid())) {
                // current user is owner, set title and listener.
                circleHolder.exitEditView.setText("编辑圈子");
                // Listeners are rebuilt on each bind with the current position, so a recycled
                // holder reports the row it now shows.
                circleHolder.exitEditView.setOnClickListener(new CircleEditClickListener(this, position));
            } else {
                circleHolder.exitEditView.setText("退出圈子");
                circleHolder.exitEditView.setOnClickListener(new CircleExitClickListener(this, position));
            }
        }
        circleHolder.introView.setText(item.getIntro());
        circleHolder.nameView.setText(item.getWeiba_name());
        circleHolder.memberCountView.setText("人数：" + item.getFollower_count());
        circleHolder.postCountView.setText("发帖量：" + item.getThread_count());
        if (null != item.getPostdto()
                && !item.getPostdto().getTitle().equals("")) {
            if (mode != 2) {
                circleHolder.introView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mode != 2) {
                circleHolder.introView.setVisibility(View.VISIBLE);
            }
        }
        // bind join button.
        if (item.getFollowstate() == 0) {
            // Followstate 0 shows the join icon; any other value shows the joined icon.
            circleHolder.addView.setImageResource(R.drawable.icon_find_join);
        } else {
            circleHolder.addView.setImageResource(R.drawable.icon_find_joined);
        }
        // Like the edit/exit listener, this one is replaced on every bind so the captured position
        // matches the row.
        circleHolder.addView.setOnClickListener(new CircleJoinClickListener(this, position));
        // bind main view
        circleHolder.layoutView.setOnClickListener(new CircleTapClickListener(
                this, position));
        // load circle cover.
        String imgUrl = item.getAttach_url();
        // CircleImageCallback receives the adapter and this holder, so it can act on the right row
        // when the cover request completes.
        circleHolder.photoView.setImageUrl(imgUrl, imageLoader,
                new CircleImageCallback(this, circleHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row's root layout attributes apply.
        return new CircleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.circle_list_item, parent, false));
    }

    /**
     * Looks up each row view once at creation so later binds avoid repeated findViewById calls.
     */
    public class CircleViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
		TextView memberCountView, postCountView;
		TextView introView;
		TextView exitEditView;
		ImageView moreIconView;
		LinearLayout layoutView;
		RoundedImageView photoView;
        // as join icon.
		ImageView addView;

        public CircleViewHolder(View convertView) {
            super(convertView);
            nameView = (TextView) convertView.findViewById(R.id.circle_name);
            memberCountView = (TextView) convertView.findViewById(R.id.num_member);
            postCountView = (TextView) convertView.findViewById(R.id.post_num);
            introView = (TextView) convertView.findViewById(R.id.circle_intro);
            moreIconView = (ImageView) convertView.findViewById(R.id.icon_more);
            exitEditView = (TextView) convertView.findViewById(R.id.btn_exit_edit_circle);
            layoutView = (LinearLayout) convertView.findViewById(R.id.main_circle_layout);
            photoView = (RoundedImageView) convertView.findViewById(R.id.photo_imageview);
            addView = (ImageView) convertView.findViewById(R.id.find_main_item_add);
        }
	}

	class CircleItemViews {
		TextView nameView;
		TextView memberCountView, postCountView;
		TextView introView;
		TextView exitEditView;
		ImageView moreIconView;
		LinearLayout layoutView;
		RoundedImageView photoView;
		ImageView addView;
	}

	/**
	 * Every callback gets the row position and the tapped view; CircleEditClickListener is the
	 * caller of onEditClick.
	 */
	public interface CircleActionListener {
		void onItemClick(int position, View view);

		void onJoinClick(int position, View view);

		void onExitClick(int position, View view);

		void onCircleClick(int position, View view);

		void onEditClick(int position, View view);
	}
}
