/*
 * Saves the labels the user selected and moves to MainActivity.
 */
package com.obrefen.app;

import android.content.Intent;
import android.view.View;

import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class SubmitLabelsClickListener implements View.OnClickListener {
	
	final SubcribeLabelActivity activity;

	SubmitLabelsClickListener(SubcribeLabelActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		List<LabelDTO> list = new ArrayList<LabelDTO>();
		if(activity.labels!=null&&activity.labels.size()>0){
			for(int i=0;i<activity.labels.size();++i){
				LabelDTO label = activity.labels.get(i);
				// A tracking event named "LabelFollow" is sent for each selected label, carrying
				// its name and special_id.
				if(label.isSelected){
					list.add(label);

					HashMap<String, String> map=new HashMap<String, String>();
					map.put("name",label.getName());
					map.put("special_id", label.getSpecial_id());
			        MobclickAgent.onEvent(activity, "LabelFollow", map);
				}
			}
			// The list is saved, and the uploaded flag reset to false, only when at least one
			// label was selected. With no selection, any earlier saved list is left as it was.
			if(list.size()>0){
				PreferenceStore.saveObject(activity, list, "labels_selected");
				PreferenceStore.setUploaded(activity, false);
			}
		}
		
		// First launch is marked done even when nothing was selected, so SplashHandler stops
		// choosing the guide for that reason.
		PreferenceStore.setFirstLaunch(activity, false);
		Intent intent = new Intent(activity,MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
		
	}

	

}
