/*
 * Lays out search results as a RecyclerView with up to three fixed rows: circles at position 0,
 * articles (the topics list) at 1 and users at 2. Each row holds a PullToRefreshListView that gets
 * a freshly built inner adapter on every bind. The row count is 3 when any of the three lists has
 * entries and 0 otherwise. Each row's layout is hidden or shown from public static flags shared by
 * every instance. onCreateViewHolder picks the holder class from the view type while
 * onBindViewHolder casts by position, so the two agree only because getItemViewType returns the
 * position for 0 and 1 and returns 2 for the rest.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.dtos.TopicDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;
import com.obrefen.nb.ui.me.FollowingListAdapter;
import com.obrefen.nb.utils.YUILogUtil;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These flags are static, so one setting applies to every SearchResultAdapter: 0 hides the
     * matching row's layout and any other value shows it. They are read only during bind, so a
     * change appears only after that row is bound again, for example following notifyItemChanged.
     */
    public static int circleSectionVisible = 1;
    public static int userSectionVisible = 1;
    public static int topicSectionVisible = 1;

    private Context context;

    private List<CircleInfoDTO> circles;
    private List<UserInfoDTO> users;
    private List<TopicDTO> topics;

    private SearchTabListener searchTabListener;

    RequestQueue requestQueue;
    ImageCache imageCache;
    ImageLoader imageLoader;

    private LayoutInflater layoutInflater;

    /**
     * Replaced by a new inner adapter each time the matching row is bound, so each field keeps
     * only the latest one.
     */
    CircleManageAdapter circleAdapter;
    TopicListAdapter2 topicAdapter;
    FollowingListAdapter userAdapter;

    public final int requestCode = 222;

    public SearchResultAdapter(Context context, List<CircleInfoDTO> circles, List<UserInfoDTO> users, List<TopicDTO> topics) {
        super();
        this.context = context;
        this.circles = circles;
        this.users = users;
        this.topics = topics;
        layoutInflater = LayoutInflater.from(context);

        // Creates a request queue of its own per adapter instance instead of using the
        // VolleyHelper queue.
        requestQueue = Volley.newRequestQueue(context);
        imageCache = ImageCache.getInstance();
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;

        YUILogUtil.error("posCreate----------", viewType+"");

        // Type 0 builds a circle row, 1 an article row and any other type a user row; these cases
        // must stay in step with getItemViewType.
        switch (viewType) {
            case 0:
                View circleView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_circles_search, viewGroup, false);
                holder = new CircleViewHolder(circleView);
                break;

            case 1:
                View articleView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_article_search, viewGroup, false);
                holder = new ArticleViewHolder(articleView);
                break;

            default:
                View userView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_users_search, viewGroup, false);
                holder = new UserViewHolder(userView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        YUILogUtil.error("pos----------", position+"");
        // Chooses the holder cast by position, not by holder type. If getItemViewType stopped
        // returning matching types, these casts would throw ClassCastException.
        if (position == 0) {
            CircleViewHolder circleViewHolder = (CircleViewHolder)viewHolder;

            circleAdapter = new CircleManageAdapter(context, circles, 1);
            circleViewHolder.circleList.setAdapter(circleAdapter);

            if(circleSectionVisible == 0) {
                circleViewHolder.circleLayout.setVisibility(View.GONE);
            } else {
                circleViewHolder.circleLayout.setVisibility(View.VISIBLE);
            }

        } else if (position == 1) {
            ArticleViewHolder articleViewHolder = (ArticleViewHolder)viewHolder;
            // The article row is filled from the topics list through TopicListAdapter2.
            topicAdapter = new TopicListAdapter2(context, topics);
            articleViewHolder.articleList.setAdapter(topicAdapter);

            if(topicSectionVisible == 0) {
                articleViewHolder.articleLayout.setVisibility(View.GONE);
            } else {
                articleViewHolder.articleLayout.setVisibility(View.VISIBLE);
            }

        } else {
            UserViewHolder userViewHolder = (UserViewHolder)viewHolder;
            userAdapter = new FollowingListAdapter(context, users);
            userViewHolder.userList.setAdapter(userAdapter);

            if(userSectionVisible == 0) {
                userViewHolder.userLayout.setVisibility(View.GONE);
            } else {
                userViewHolder.userLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // one row per section (circles, articles, users) once anything was found
    @Override
    public int getItemCount() {
        // For example, 0 circles, 2 users and 0 topics still give 3 rows, so the circle and
        // article rows are bound with empty lists. Only when all three lists are empty is nothing
        // shown.
        if (circles.size() + users.size() + topics.size() > 0) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position from 2 up maps to type 2. With at most three rows, the types are exactly 0,
        // 1 and 2.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder {

        PullToRefreshListView circleList;
        TextView titleText;
        LinearLayout circleLayout;

        public CircleViewHolder(View rowView) {
            super(rowView);
            // Each row layout supplies its own pull_refresh_list, so the same id resolves within
            // that row only.
            circleList = (PullToRefreshListView) rowView.findViewById(R.id.pull_refresh_list);
            titleText = (TextView) rowView.findViewById(R.id.title);
            circleLayout = (LinearLayout)rowView.findViewById(R.id.circle_layout);
        }
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {

        RecyclerView topicList;
        TextView titleText;
        LinearLayout topicLayout;

        public TopicViewHolder(View rowView) {
            super(rowView);
            topicList = (RecyclerView) rowView.findViewById(R.id.recyclerViewTopicSearch);
            titleText = (TextView) rowView.findViewById(R.id.title);

            topicList.setHasFixedSize(true);
            // Uses the adapter's context, which is why these holders are inner classes rather than
            // static ones.
            topicList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            topicLayout = (LinearLayout)rowView.findViewById(R.id.linear_topic);
        }
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {

        PullToRefreshListView articleList;
        TextView titleText;
        LinearLayout articleLayout;

        public ArticleViewHolder(View rowView) {
            super(rowView);
            articleList = (PullToRefreshListView) rowView.findViewById(R.id.pull_refresh_list);
            titleText = (TextView) rowView.findViewById(R.id.title);
            articleLayout = (LinearLayout)rowView.findViewById(R.id.article_layout);
        }
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        RecyclerView tagList;
        TextView titleText;
        LinearLayout tagLayout;

        public TagViewHolder(View rowView) {
            super(rowView);
            tagList = (RecyclerView) rowView.findViewById(R.id.recyclerViewTagSearch);
            titleText = (TextView) rowView.findViewById(R.id.title);

            tagList.setHasFixedSize(true);
            tagList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            tagLayout = (LinearLayout) rowView.findViewById(R.id.linear_tags);
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        PullToRefreshListView userList;
        TextView titleText;
        LinearLayout userLayout;

        public UserViewHolder(View rowView) {
            super(rowView);
            userList = (PullToRefreshListView) rowView.findViewById(R.id.pull_refresh_list);
            titleText = (TextView) rowView.findViewById(R.id.title);
            userLayout = (LinearLayout)rowView.findViewById(R.id.user_layout);
        }
    }

    public interface SearchTabListener {

        void onUserMore(int type);
        void onCircleMore(int type);
        void onArticleMore(int type);
    }

    public void setOnSearchTabListener(SearchTabListener searchListener) {
        searchTabListener = searchListener;
    }
}
