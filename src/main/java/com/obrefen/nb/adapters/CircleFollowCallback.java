/*
 * Handles actions from a category's nested circle list on behalf of CircleCategoryAdapter. An exit
 * click toggles follow state through a Volley request, or opens the login screen first when no
 * user is logged in. An item click opens the circle's own screen. Intro, edit and join clicks do
 * nothing.
 */
package com.obrefen.nb.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.obrefen.app.LoginActivity;
import com.obrefen.nb.dtos.CircleInfoDTO;
import com.obrefen.nb.ui.post.CircleMainActivity;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CircleFollowCallback implements CircleManageAdapter.CircleActionListener {
    final CircleCategoryAdapter owner;
    /**
     * This is the same list the nested CircleManageAdapter shows, so the positions it reports
     * index straight into it. Elements are cast to CircleInfoDTO and Parcelable.
     */
    private final List circles;

    CircleFollowCallback(CircleCategoryAdapter adapter, List list) {
        this.owner = adapter;
        this.circles = list;
    }

    @Override
    public void onIntroClick(int position, View view) {

    }

    @Override
    public void onEditClick(int position, View view) {

    }

    @Override
    public void onExitClick(int position, View view) {
        if (!PreferenceStore.isLoggedIn(this.owner.activity)) {
            Intent intent = new Intent(this.owner.activity, LoginActivity.class);
            intent.putExtra("fromarticle", "true");
            // Uses request code 555 with the extra "fromarticle" set to "true". The click itself
            // goes no further, so the user must tap again after logging in.
            this.owner.activity.startActivityForResult(intent, 555);
        } else {
            owner.selectedPosition = position;
            this.owner.selectedInfo = (CircleInfoDTO) this.circles.get(this.owner.selectedPosition);
            com.android.volley.toolbox.JsonObjectRequest thisRequest;
            Map<String, Object> params;
            // Follow state 0 sends a follow request and any other value sends an unfollow request.
            // Both carry the circle's weiba_id and report to the owner's shared listeners.
            if (owner.selectedInfo.getFollowstate() == 0) {
                params = new HashMap<String, Object>();
                params.put("weiba_id", owner.selectedInfo.getWeiba_id());
                thisRequest = RequestFactory.followCircleRequest(params,
                        owner.responseListener, owner.errorListener
                );
                VolleyHelper.getInstance(owner.activity).addToRequestQueue(thisRequest);

            } else {
                params = new HashMap<String, Object>();
                params.put("weiba_id", owner.selectedInfo.getWeiba_id());
                thisRequest = RequestFactory.unfollowCircleRequest(params,
                        owner.responseListener, owner.errorListener);
                VolleyHelper.getInstance(owner.activity).addToRequestQueue(thisRequest);
            }
        }
    }

    @Override
    public void onJoinClick(int position, View view) {

    }

    @Override
    public void onItemClick3(int position, View view) {
        Intent intent = new Intent(owner.activity, CircleMainActivity.class);
        Bundle bundle = new Bundle();
        // The element must implement Parcelable, otherwise the cast throws ClassCastException.
        bundle.putParcelable("circleInfoDTO", (Parcelable) this.circles.get(position));
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }
}
