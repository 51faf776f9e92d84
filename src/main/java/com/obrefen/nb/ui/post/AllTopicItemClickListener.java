/*
 * Opens the issue detail screen when a row of the fragment's topic list is tapped, passing the
 * chosen issue's fields as intent extras and logging an "IssueClick" analytics event.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.nb.dtos.IssueDTO;
import com.obrefen.nb.ui.main.IssueMainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 话题点击响应处理
 * 
 */
class AllTopicItemClickListener implements AdapterView.OnItemClickListener {
	final AllTopicFragment_v2 fragment;
	
	AllTopicItemClickListener (AllTopicFragment_v2 f) {
		fragment = f;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 这里点击之后要进入话题详情 
		fragment.totalPages = position - 1;
		// The tapped position minus one is stored in the fragment's totalPages field and reused as
		// the index into issues, so tapping list position 3 reads issues.get(2).
		IssueDTO issueDTO = fragment.issues.get(fragment.totalPages);
		// A null entry makes the tap do nothing: no screen opens and no event is logged.
		if (issueDTO != null) {
			Intent intent = new Intent(fragment.getActivity(), IssueMainActivity.class);
			intent.putExtra("topic_id", issueDTO.getTopic_id());
			intent.putExtra("topic_name", issueDTO.getTopic_name());
			intent.putExtra("pic_top", issueDTO.getPic_top());
			intent.putExtra("des", issueDTO.getDes());
			intent.putExtra("weiba_id", issueDTO.getWeiba_id());
			// The activity is started through the fragment. The event is logged only after that
			// launch.
			fragment.startActivity(intent);
			MobclickAgent.onEvent(fragment.getActivity(), "IssueClick");
		}
	}

}
