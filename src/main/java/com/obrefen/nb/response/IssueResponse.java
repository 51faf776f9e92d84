/*
 * Maps the data object into one IssueDTO. A mapping error leaves a partly filled DTO rather than
 * null.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.IssueDTO;

import org.json.JSONObject;

public class IssueResponse extends BaseResponse {
	private IssueDTO issue;

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);

		issue = new IssueDTO();
		try {
			issue.ObjectToModel(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public IssueDTO getIssue() {
		return issue;
	}

	public void setIssue(IssueDTO issue) {
		this.issue = issue;
	}

}
