/*
 * Handles the labels reply for RecommendedFragment. It always ends the pull-to-refresh and hides
 * the loading UI first. Then, on code 200, it rebuilds selectedLabelList from the parsed labels.
 */
package com.obrefen.nb.ui.main;

import android.view.View;

import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.response.LabelListParser;
import com.obrefen.nb.utils.PreferenceStore;

import java.util.List;

import org.json.JSONObject;

class LabelsResponseListener implements com.android.volley.Response.Listener {
	
	final RecommendedFragment fragment;
	
	LabelsResponseListener(final RecommendedFragment recommendedFragment) {
		this.fragment = recommendedFragment;
	}

	@Override
	public void onResponse(final Object response) {
		handleLabelsResponse((JSONObject) response);
	}

	public void handleLabelsResponse(final JSONObject response) {
		if (fragment.pullRefreshList != null) {
			fragment.pullRefreshList.onRefreshComplete();
		}
		try {
			fragment.loadingLayout.setVisibility(View.GONE);
			fragment.stopLoadingAnimation();
			final LabelListParser labelParser = new LabelListParser();
			labelParser.parseJsonObject(response);
			if (labelParser.getCode() == 200) {
				// The list is cleared before the activity check, so a fragment with no activity
				// ends up with an empty list.
				fragment.selectedLabelList.clear();
				List<LabelDTO> mLabels = labelParser.getLabels();
				if (fragment.getActivity() != null) {
					// Marking runs before addAll, so the labels already carry their selection when
					// they enter the list; logged-out users get them unmarked.
					if (PreferenceStore.isLoggedIn(fragment.getActivity())) {
						fragment.markSelectedLabels(mLabels);						
					}
					fragment.selectedLabelList.addAll(mLabels);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
