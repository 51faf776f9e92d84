/*
 * Shows product categories in a grid. `onCreateView` keeps the inflater, and `createView` builds
 * the grid around an empty `categories` list bound to a `CategoryAdapter`. `onActivityCreated`
 * then starts a 200 ms loading animation, shows the loading layout and sends one goods-type
 * request for up to 50 entries. The request's replies go to `TagListResponseListener` and
 * `TagListErrorListener`, and grid taps go to `ProductTagItemClickListener`.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.nb.adapters.CategoryAdapter;
import com.obrefen.nb.adapters.ImageLabelGridAdapter;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.dtos.ProductCateDTO;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 显示产品标签
 *
 */
public class ProductTagFragment extends Fragment {
    List<ProductCateDTO> categories;// 产品标签数据


    RelativeLayout loadingLayout;


    GridView gridView;// 标签列表

    CategoryAdapter categoryAdapter;// GridView对应的adapter
    ImageLabelGridAdapter tagAdapter;


    /**
     * Set in `onCreateView` before `createView` runs. `createView` depends on it being non-null.
     */
    private LayoutInflater inflater;// 因为在Fragment中使用，所以不用getLayoutInflater()

    private List<LabelDTO> labels;

    Timer timer;// loading使用的timer对象
    TimerTask timerTask;// loading使用的timerTask
    ImageView gifLeft;
    ImageView gifRight;

    int frameIndex = 0;// 加载图交替显示的当前帧

    Handler handler = new TagToggleHandler(this);


    // 标签列表请求成功的回调
    Response.Listener<JSONObject> responseListener = new TagListResponseListener(
            this);
    // 标签列表请求失败的回调
    Response.ErrorListener errorListener = new TagListErrorListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        return createView();
    }

    protected View createView() {

        // Inflated with no parent. The returned view is attached by the fragment framework.
        View view = inflater.inflate(R.layout.product_tag_griditem, null);


        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout2);

        // 设置loading的gif图像
        gifLeft = (ImageView) view.findViewById(R.id.gif1);
        gifRight = (ImageView) view.findViewById(R.id.gif2);
        gifLeft.setImageResource(R.drawable.loading_left);
        gifRight.setImageResource(R.drawable.loading_right);

        gridView = (GridView) view.findViewById(R.id.gridview);

        // Starts empty. The adapter holds this same list object, so items added to it show after
        // the adapter is notified.
        categories = new ArrayList<ProductCateDTO>();
        categoryAdapter = new CategoryAdapter(getActivity(), categories);

        gridView.setAdapter(categoryAdapter);


        gridView.setOnItemClickListener(new ProductTagItemClickListener(this));


        return view;
    }

    public List<LabelDTO> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelDTO> labels) {
        this.labels = labels;
    }

    // 刷新当前的Adapter
    public void refreshAdapter() {
        tagAdapter.notifyDataSetChanged();

    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Relies on `createView` having already set `loadingLayout`, which holds because
        // `onActivityCreated` comes after `onCreateView`.
        startTimer();  //“正在加载”动画更新
        loadingLayout.setVisibility(View.VISIBLE);

        loadCategories();
        super.onActivityCreated(savedInstanceState);
    }


    // 开始loading动画的Timer
    private void startTimer() {
        // The existing Timer is reused, and any earlier task is cancelled so only one animation
        // task runs. The first tick is immediate, then one every 200 ms.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new ProductTagTimerTask(this);
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 0, 200);
        }
    }

    // 停止动画Timer
    final void stopTimer() {
        // Both fields are nulled because a cancelled `java.util.Timer` cannot be rescheduled. A
        // later `startTimer` therefore creates a new Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void loadCategories() {

        Map<String,Object> params=new HashMap<String, Object>();
        // Requests up to 50 types in a single call with no page number, so only one request is
        // ever made for the grid.
        params.put("count", 50);


        com.android.volley.toolbox.JsonObjectRequest request=RequestFactory.getGoodsTypeRequest(params, responseListener, errorListener);

        VolleyHelper.getInstance(getActivity()).addRequest(request);

    }


}
