/*
 * Shows one serial. The "labelDTO" argument fills the header text and banner, then a detail
 * request keyed by its special_id goes to the listeners built in the constructor. Chapters are
 * shown in a grid backed by the chapters list. The read position is stored in common preferences
 * under "comic_" plus the special id, and it is highlighted again in onResume. The stored number
 * counts from the end of the list, so saveReadPosition and onResume convert in opposite
 * directions.
 */
package com.obrefen.nb.ui.post;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.FeedDTO;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ScreenUtil;
import com.obrefen.nb.view.RoundedImageView3;
import com.obrefen.nb.view.ScrollGridView;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SerializeContentFragment_v2 extends Fragment implements
		OnClickListener {
	
	LabelDTO labelDTO;
	RoundedImageView3 headerImage;
	TextView titleView;
	TextView authorView;
	TextView updateTimeView;
	TextView contentView;
	ImageView moreButton;
	/**
	 * Whether the description is currently shown at up to 100 lines (true) or at 3 lines (false).
	 */
	boolean expanded = false;
	
	Listener<JSONObject> detailListener;
	ErrorListener errorListener;
	
	ScrollGridView chapterGrid;
	List<FeedDTO> chapters;
	SerializeContentAdapter chapterAdapter;
	
	RequestQueue requestQueue;
	ImageCache imageCache;
	ImageLoader imageLoader;
	
	ImageView backButton;
	
	protected Bundle arguments;

	public SerializeContentFragment_v2() {
		// Built here so they already exist when onActivityCreated sends the detail request.
		detailListener = new SerializeContentResponseListener(this);
		errorListener = new SerializeContentErrorListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.fragment_serialize_content_v2, null);
		headerImage = (RoundedImageView3) root.findViewById(R.id.find_main_item_icon);
		authorView = (TextView) root.findViewById(R.id.serialize_main_author);
		updateTimeView = (TextView) root.findViewById(R.id.serialize_main_updatetime);
		contentView = (TextView) root.findViewById(R.id.serialize_main_content);
		moreButton = (ImageView) root.findViewById(R.id.serialize_main_more);
		chapterGrid = (ScrollGridView) root.findViewById(R.id.serialize_grid_main);
		titleView = (TextView) root.findViewById(R.id.serialize_main_title);
		backButton = (ImageView) root.findViewById(R.id.serialize_main_back);
		
		backButton.setOnClickListener(this);
		requestQueue = VolleyHelper.getInstance(getActivity()).getRequestQueue();
		imageCache = ImageCache.getInstance();
		// Banner images load through the shared Volley queue and the ImageCache singleton.
		imageLoader = new ImageLoader(requestQueue, imageCache);
		
		moreButton.setOnClickListener(this);
		
		chapters = new ArrayList<FeedDTO>();
		chapterAdapter = new SerializeContentAdapter(getActivity(), chapters);
		chapterGrid.setAdapter(chapterAdapter);
		chapterGrid.setOnItemClickListener(new SerializeContentItemClickListener(this));
		return root;
	}

	void saveReadPosition(int index) {
		SharedPreferences.Editor editor = PreferenceStore.getCommonPreferences(getActivity()).edit();
		// Stores the position counted from the end. For example, with 10 chapters, index 2 is
		// saved as 10 - 2 - 1 = 7. commit writes synchronously.
		editor.putInt("comic_" + labelDTO.getSpecial_id(),chapters.size() - index -1 );
		editor.commit();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.serialize_main_back:
			getActivity().finish();
			break;
			
		case R.id.serialize_main_more:
			// Toggles between the collapse icon with up to 100 lines and the expand icon with 3
			// lines.
			if(!expanded){
				moreButton.setImageResource(R.drawable.serialize_collapse);
				contentView.setMaxLines(100);
				expanded = true;
			} else {
				moreButton.setImageResource(R.drawable.serialize_expansion);
				contentView.setMaxLines(3);
				expanded = false;
			}
			break;
		default:
			break;
		}
	}

	
	@SuppressLint("NewApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The arguments are read here because onCreateView has already run, so the views bindData
		// fills exist. Without a labelDTO nothing is bound and no request is sent.
		arguments = getArguments();
		if(arguments != null){
			labelDTO = arguments.getParcelable("labelDTO");
			if(labelDTO != null){
				bindData();
				requestDetail();
			}
		}
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Estimates the line count as the width of the whole text on one line divided by the screen
	 * width minus ScreenUtil.dip2px(30). For example, 3500 px of text over 1000 px gives 3.5.
	 * Without an activity the divisor stays 1, so the result is the raw pixel width.
	 */
	private float measureTextRatio(TextView contentView ){
				Paint p = new Paint(); 
				p.setTextSize(contentView.getTextSize());
				float screenWidth = 1;
				if(getActivity() != null){
					DisplayMetrics dm =    getActivity().getResources().getDisplayMetrics();
					screenWidth = dm.widthPixels
							- ScreenUtil.dip2px(getActivity(), 30); 
				}
			   float width = p.measureText(""+contentView.getText())+0.5f;
		       return  width / screenWidth;
	}
	
	private void bindData() {
		authorView.setText("作者: " + labelDTO.getAuthor());
		updateTimeView.setText("更新时间: " + labelDTO.getUpdate_time());
		contentView.setText(labelDTO.getDescription());
	    // More than about three lines of text collapses the description to 3 lines and shows the
	    // more button. Otherwise the button is hidden.
	    if(measureTextRatio(contentView) > 3){
			moreButton.setVisibility(View.VISIBLE);
			contentView.setMaxLines(3);
		}else{
			moreButton.setVisibility(View.GONE);
			contentView.setMaxLines(100);
		}
		
		titleView.setText(labelDTO.getName());
		
		String imageUrl = labelDTO.getBanner_info().getAttach_url();
		if(imageUrl != null && !imageUrl.equals("")){
			// The banner's height and width are copied onto the view before the URL is loaded. An
			// empty or null URL leaves the image untouched.
			headerImage.mHeight =  labelDTO.getBanner_info().getHeight();
			headerImage.mWidth = labelDTO.getBanner_info().getWidth();
			headerImage.setImageUrl(imageUrl, imageLoader, new SerializeContentImageListener(this));
		}
	}

	private void requestDetail()  {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("special_id", labelDTO.getSpecial_id());
		JsonObjectRequest request = RequestFactory.getSerailInfoListRequest(
				params, detailListener, errorListener);
		VolleyHelper.getInstance(getActivity()).addToRequestQueue(request);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// An empty chapter list skips everything. A saved -1 still refreshes the adapter, but it
		// selects nothing.
		if(chapters != null && chapters.size() > 0 ){
			int select = getSavedPosition();
			
			if(select != -1 ) {
				// Reverses saveReadPosition. For example, with 10 chapters a saved 7 becomes 10 -
				// 7 - 1 = 2.
				select = chapters.size() - select - 1;
				if(chapters.size() -1 >= select ){
					// All selections are cleared first so only the restored chapter is
					// highlighted.
					for(int i = 0 ;i < chapters.size();i++){
						chapters.get(i).setSelected(false);
					}
					chapters.get(select).setSelected(true);
				}
			}
			chapterAdapter.notifyDataSetChanged();
		}
	}
	
	// -1表示未读,>=0 表示已读
	final int getSavedPosition(){
		return PreferenceStore.getCommonPreferences(getActivity()).getInt("comic_"+labelDTO.getSpecial_id(),-1);
	}
}
