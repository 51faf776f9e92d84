/*
 * Toggles the selected flag of the tapped label in the activity's shared label list.
 */
package com.obrefen.app;

import android.view.View;
import android.widget.AdapterView;

class LabelItemClickListener implements AdapterView.OnItemClickListener {

	final SubcribeLabelActivity activity;

	LabelItemClickListener(SubcribeLabelActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		boolean flag = !activity.labels.get(position).isSelected();
		activity.labels.get(position).setSelected(flag);
		// The adapter must be notified, or the list keeps drawing the old selection state although
		// the model has changed.
		activity.adapter.notifyDataSetChanged();
	}
	

}
