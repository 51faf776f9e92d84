/*
 * Shows the user's follows and followed tags in a ViewPager holding two fragments: follows first,
 * then tags. The tab headers have an indicator and a count with a label, and their selected state
 * tracks the current page. Each onResume queues a user info request. On success, successListener
 * parses the data object into userInfo, writes the follow count, and refills the tag fragment's
 * list from the user's special info entries converted to LabelDTO. Tab clicks go through
 * setCurrentItem, and the page change listener then calls selectTab.
 */
package com.obrefen.nb.ui.me;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.dtos.SpecialInfoDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.ExceptionHandler;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFollowActivity extends BaseLoginActivity implements View.OnClickListener {
    ViewPager viewPager;
    FollowedTagFragment followedTagFragment;
    FollowFragment followFragment;
    List<Fragment> fragments;
    private TextView tag0View;
    private TextView tag2View;
    private LinearLayout tab0Layout;
    private LinearLayout tab2Layout;
    /**
     * Set only by successListener; loadTagsFromUser reads it, so it must run after a successful
     * parse.
     */
    UserInfoDTO userInfo;
    TextView followCountView;
    TextView tagCountView;
    TextView followLabelView;
    TextView tagLabelView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow;
    }

    @Override
    protected void initViews() {
        setTopBarWithResId(true, R.string.back, true, R.string.title_myfollow, false, R.string.title_register);

        tag0View = (TextView) findViewById(R.id.text_tag0);
        tag2View = (TextView) findViewById(R.id.text_tag2);
        followLabelView = (TextView) findViewById(R.id.count_follow_lab);
        tagLabelView = (TextView) findViewById(R.id.count_tag_lab);
        followCountView = (TextView) findViewById(R.id.count_follow);
        tagCountView = (TextView) findViewById(R.id.count_tag);

        fragments = new ArrayList<Fragment>();
        followedTagFragment = new FollowedTagFragment();
        followFragment = new FollowFragment();
        // The follow fragment receives this activity's intent extras as its arguments.
        followFragment.setArguments(getIntent().getExtras());

        fragments.add(followFragment);
        fragments.add(followedTagFragment);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        // Keeps up to three pages on each side in memory, so the fragments are not recreated when
        // the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new FollowPagerAdapter(this, getSupportFragmentManager()));

        viewPager.setCurrentItem(0);
        // Called directly because the page change listener is attached only on the next line and
        // so misses this first selection.
        selectTab(0);

        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        tab0Layout = (LinearLayout) findViewById(R.id.text0);
        tab2Layout = (LinearLayout) findViewById(R.id.text2);

        tab0Layout.setOnClickListener(new TabClickListener(0));
        // The tag header is wired to page index 2, and selectTab has a matching branch for 2.
        tab2Layout.setOnClickListener(new TabClickListener(2));
        leftButtonLayout.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @SuppressLint("NewApi")
        @Override
        public void onPageSelected(int tabId) {
            selectTab(tabId);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Moves the pager to a fixed page index. The resulting page change then updates the headers
     * through selectTab.
     */
    private class TabClickListener implements View.OnClickListener {
        private int position = 0;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Page 0 shows the first indicator and selects the follow count and label. Page 1 shows the
     * second indicator and clears every selected state. Page 2 shows the second indicator and
     * selects the tag count and label. Any other id changes nothing.
     */
    private void selectTab(int tabID) {
        if (tabID == 0) {
            tag0View.setVisibility(View.VISIBLE);
            tag2View.setVisibility(View.INVISIBLE);
            followCountView.setSelected(true);
            tagCountView.setSelected(false);
            followLabelView.setSelected(true);
            tagLabelView.setSelected(false);
        } else if (tabID == 1) {
            tag0View.setVisibility(View.INVISIBLE);
            tag2View.setVisibility(View.VISIBLE);
            followCountView.setSelected(false);
            tagCountView.setSelected(false);
            followLabelView.setSelected(false);
            tagLabelView.setSelected(false);
        } else if (tabID == 2) {
            tag0View.setVisibility(View.INVISIBLE);
            tag2View.setVisibility(View.VISIBLE);
            followCountView.setSelected(false);
            tagCountView.setSelected(true);
            followLabelView.setSelected(false);
            tagLabelView.setSelected(true);
        }
    }

    /**
     * Failures are ignored, so the counts and tags keep whatever the last successful load set.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };

    Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            // A JSONException leaves userInfo at its earlier value. On the first load that value
            // is null, and the views are not touched.
            if (!ExceptionHandler.handleServerException(MyFollowActivity.this, response, false, false)) {
                try {
                    userInfo = UserInfoDTO.fromJSONObject(response.getJSONObject("data"));
                } catch (JSONException e) {
                }
                if (userInfo != null) {
                    // The follow count is the size of the parsed follow list, turned into text by
                    // concatenating it with "".
                    followCountView.setText(userInfo.getFollowDTOs().size() + "");
                    clearTags();
                    loadTagsFromUser();
                }
            }
        }
    };

    private void loadFollowData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        JsonObjectRequest request = RequestFactory.getUserInfoRequest(paramsMap, successListener, errorListener);
        VolleyHelper.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Empties the fragment's list in place, so the refill on each resume does not append
     * duplicates to earlier entries.
     */
    final void clearTags() {
        if (followedTagFragment.getTags() != null) {
            followedTagFragment.getTags().clear();
        }
    }

    /**
     * Copies name, id and style into each LabelDTO. Style "1" takes icondto and any other style
     * takes icondto_2. For example, entries with styles "1", "2" and "1" give three labels, the
     * second using icondto_2, and the tag count shows 3. refreshView then redraws the fragment.
     */
    final void loadTagsFromUser() {
        List<SpecialInfoDTO> tags1 = userInfo.getSpecialInfoDTOs();
        for (int i = 0; i < tags1.size(); i++) {
            SpecialInfoDTO item = tags1.get(i);
            LabelDTO tag = new LabelDTO();
            tag.setName(item.getName());
            tag.setSpecial_id(item.getSpecial_id());
            tag.setStyle(item.getStyle());
            if (item.getStyle().equals("1") == true) {
                tag.setIcondto(item.getIcondto());
            } else {
                tag.setIcondto(item.getIcondto_2());
            }
            followedTagFragment.getTags().add(tag);
        }
        tagCountView.setText(followedTagFragment.getTags().size() + "");
        followedTagFragment.refreshView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_top_bar_left:
                back();
                break;
        }
    }

    /**
     * Finishes, then sets MeFragment's static newDotVisible flag to true.
     */
    public void finishPage() {
        finish();
        MeFragment.newDotVisible = true;
    }

    /**
     * Reloads on every resume, so the counts reflect changes made on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadFollowData();
    }

}
