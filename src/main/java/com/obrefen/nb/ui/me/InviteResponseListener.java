/*
 * Volley success callback for the invite screen. It ends the loading state, parses a share
 * response and, on code 200, stores and shows the invite values. Other codes leave the fields and
 * texts unchanged.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.response.ShareResponse;

import org.json.JSONObject;

class InviteResponseListener implements Response.Listener{
    final InviteFragment fragment;

    InviteResponseListener(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((JSONObject)o);
    }

    public void handleResponse(JSONObject response) {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.stopLoadingAnimation();
        ShareResponse shareResponse = new ShareResponse();
        shareResponse.parseJsonObject(response);
        switch (shareResponse.getCode()) {
            case 200:
                // The values are stored as mapped here. inviteLink takes the result code and is
                // shown as the invite code. inviteContent takes the score and is shown as the
                // reward count.
                fragment.inviteLink = shareResponse.getResultCode();
                fragment.inviteTitle = shareResponse.getShareUrl();
                fragment.inviteContent = shareResponse.getScore();

                fragment.inviteCodeText.setText("我的邀请码:" + fragment.inviteLink);
                fragment.titleText.setText("成功邀请一个小伙伴，获得" + fragment.inviteContent + "个鸡腿");
                // The daily limit comes straight from the response and is not stored on the
                // fragment.
                fragment.tipText.setText("注: 每日通过邀请好友获得鸡腿的限制人数为" + shareResponse.getCount());

                break;
            default:
                break;
        }
    }
}
