/*
 * Handles a tap on a grid cell inside a label block of TagListAdapter. It opens
 * TopicDetailActivity for the tapped child label, passing its name and special id along with the
 * parent label's style. It then reports a "LabelClick" analytics event with the same name and id
 * and the source "Index".
 */
package com.obrefen.nb.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.ui.label.TopicDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class LabelClickListener implements AdapterView.OnItemClickListener {
        private final LabelDTO label;
    final TagListAdapter owner;
    
        LabelClickListener(TagListAdapter tagListAdapter, LabelDTO label) {
            owner = tagListAdapter;
            this.label = label;
        }

    @Override
        public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
        // The tapped position p indexes the parent label's child list. A position outside that
        // list throws before the activity starts.
        Intent intent = new Intent(owner.context, TopicDetailActivity.class);
            intent.putExtra("name", label.getLabelDTOs().get(p).getName());
            intent.putExtra("special_id", label.getLabelDTOs().get(p).getSpecial_id());
            // The style comes from the parent label, not from the tapped child.
            intent.putExtra("style", label.getStyle());
            owner.context.startActivity(intent);
            
            // The activity has already started. Any exception while building or sending the
            // analytics event is caught and ignored, so it cannot end the click.
            try {
                HashMap<String,String> datas = new HashMap<String,String>();
                datas.put("name", label.getLabelDTOs().get(p).getName());
                datas.put("special_id", label.getLabelDTOs().get(p).getSpecial_id());
                datas.put("from", "Index");
                MobclickAgent.onEvent(owner.context,"LabelClick",
                        datas);
            } catch (Exception e) {
                
            }
        }
    }
