/*
 * Opens the issue screen for a tapped row of a RecommendedFragment's issue list and records an
 * analytics click.
 */
package com.obrefen.nb.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.nb.dtos.IssueDTO;
import com.umeng.analytics.MobclickAgent;

class RecommendedIssueClickListener implements AdapterView.OnItemClickListener {
    final RecommendedFragment fragment;

    RecommendedIssueClickListener(RecommendedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView <?>adapterview, View view, int i, long l) {
        // The tapped position indexes issueList directly, so the list's rows must match issueList
        // positions one for one.
        IssueDTO dto = this.fragment.issueList.get(i);
        // A null entry starts nothing and logs no event.
        if (dto != null) {
            Intent intent = new Intent(this.fragment.getActivity(), IssueMainActivity.class);
            intent.putExtra("topic_id", dto.getTopic_id());
            intent.putExtra("topic_name", dto.getTopic_name());
            intent.putExtra("pic_top", dto.getPic_top());
            intent.putExtra("des", dto.getDes());
            intent.putExtra("weiba_id", dto.getWeiba_id());
            this.fragment.startActivity(intent);
            // The event is logged only after the screen is started, and only for non-null entries.
            MobclickAgent.onEvent(this.fragment.getActivity(), "IssueClick");
        }
    }
}
