/*
 * Opens the detail screen for a tapped comment row and stores the clicked index on the activity.
 * The row's table and type choose the target activity, which receives the row id as an extra. Feed
 * rows also log an ArticleClick analytics event.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.app.ArticleActivity;
import com.obrefen.app.ArticleActivity2;
import com.obrefen.app.ComicDetailActivity;
import com.obrefen.app.EventActivity;
import com.obrefen.app.ProductActivity;
import com.obrefen.nb.dtos.MyCommentDTO;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class MyCommentItemClickListener implements AdapterView.OnItemClickListener {
	final MyCommentActivity owner;
	MyCommentItemClickListener(MyCommentActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one from the comments list, so position 1 maps to index 0.
		owner.clickedPosition = position - 1;
		MyCommentDTO feed = owner.comments.get(owner.clickedPosition);
		// Feed rows are routed by type, and any type other than postimage, guide or activity opens
		// the comic detail screen.
		if (feed.getTable().equals("feed")) {
			if (feed.getType().equals("postimage")) {
				// image
				Intent intent = new Intent(owner, ArticleActivity2.class);
				intent.putExtra("feed_id", feed.getRow_id());
				owner.startActivity(intent);
			} else if (feed.getType().equals("guide")) {
				// article
				Intent intent = new Intent(owner, ArticleActivity.class);
				intent.putExtra("feed_id", feed.getRow_id());
				owner.startActivity(intent);
			} else if (feed.getType().equals("activity")) {
				// event
				Intent intent = new Intent(owner, EventActivity.class);
				intent.putExtra("feed_id", feed.getRow_id());
				owner.startActivity(intent);
			} else {
				// comic
				Intent intent = new Intent(owner, ComicDetailActivity.class);
				intent.putExtra("feed_id", feed.getRow_id());
				owner.startActivity(intent);
			}
			
			// umeng
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", feed.getTitle());
			map.put("from", "Commented");
			// The analytics type is the last path segment of the icon URL, so a/b/c.png records
			// c.png. A null or empty URL records the fixed fallback text instead.
			String iconUrl = feed.getIcon_url();
			if (iconUrl != null && !iconUrl.equals("")) {
				if (iconUrl.contains("/")) {
					iconUrl = iconUrl.substring(iconUrl.lastIndexOf("/") + 1);
				}
				map.put("type", iconUrl);
			} else {
				map.put("type", "无");
			}
			MobclickAgent.onEvent(owner,
					"ArticleClick", map);

		} else if (feed.getTable().equals("goods")) {
			// product
			Intent intent = new Intent(owner, ProductActivity.class);
			// Goods rows pass the id as a string under good_id. Rows from any other table open
			// nothing.
			intent.putExtra("good_id", "" + feed.getRow_id());
			owner.startActivity(intent);
		}
	}
}
