/*
 * Routes taps on the recommended label grid. The cell just past the last label opens
 * AllTagActivity. Any other cell opens TopicDetailActivity for that label, with its name, special
 * id and style as extras, and then logs a LabelClick event tagged as coming from Recommended.
 */
package com.obrefen.nb.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.nb.ui.label.AllTagActivity;
import com.obrefen.nb.ui.label.TopicDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class RecommendedLabelClickListener implements AdapterView.OnItemClickListener {
    final RecommendedFragment fragment;

    RecommendedLabelClickListener(RecommendedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // the cell after the last label opens the full tag list
        if (fragment.labelGridList.size() == position) {
            Intent intent = new Intent(fragment.getActivity(), AllTagActivity.class);
            fragment.getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), TopicDetailActivity.class);
            // position indexes labelGridList directly, so labels must be shown in list order; with
            // 3 labels, positions 0 to 2 open details and position 3 opens the full list.
            intent.putExtra("name", fragment.labelGridList.get(position).getName());
            intent.putExtra("special_id", fragment.labelGridList.get(position).getSpecial_id());
            intent.putExtra("style", fragment.labelGridList.get(position).getStyle());
            fragment.getActivity().startActivity(intent);
            // Analytics errors are swallowed so they cannot interrupt the navigation that has
            // already started.
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", fragment.labelGridList.get(position).getName());
                map.put("special_id", fragment.labelGridList.get(position).getSpecial_id());
                map.put("from", "Recommended");
                MobclickAgent.onEvent(fragment.getActivity(), "LabelClick", map);
            } catch (Exception e) {

            }
            
        }
    }
}
