/*
 * Maps each element of the data array to an IssueDTO, in array order.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.IssueDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IssueListResponse extends BaseResponse {
	private List<IssueDTO> issues;

	@Override
	protected void onArrayResponse(JSONArray data) {
		super.onArrayResponse(data);

		issues = new ArrayList<IssueDTO>();
		if (data != null){
			for (int i = 0; i < data.length(); i++){
				IssueDTO issue = new IssueDTO();
				try {
					issue.ObjectToModel(data.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Failed mappings still add a partly filled DTO, keeping one entry per element.
				// The list is null when data was not an array.
				issues.add(issue);
			}
		}
	}

	public List<IssueDTO> getIssues() {
		return issues;
	}

	public void setIssues(List<IssueDTO> issues) {
		this.issues = issues;
	}
}
