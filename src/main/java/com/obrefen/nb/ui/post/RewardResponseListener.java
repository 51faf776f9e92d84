/*
 * Handles the reply to rewarding a post in PostDetailActivity and closes the progress dialog first
 * on every reply. On code 200 it changes the button image, marks the post rewarded and raises its
 * reward count by one. If a stored user is found, that user goes to the front of the shown
 * rewarders, the list is capped at five and the count text is updated. Every code ends with a
 * toast of the server message.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.response.BaseResponse;
import com.obrefen.nb.utils.PreferenceStore;

import org.json.JSONObject;

class RewardResponseListener implements Response.Listener<JSONObject> {
    final PostDetailActivity activity;
    RewardResponseListener(PostDetailActivity activity) {this.activity = activity;}
    @Override
    public void onResponse(JSONObject response) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        BaseResponse resp = new BaseResponse();
        resp.parseJsonObject(response);
        int code = resp.getCode();
        switch (code) {
            case 200: {
                PostDetailActivity activity = this.activity;
                activity.giveChickenButton.setImageResource(R.drawable.btn_thxchick);
                activity.post.setIs_reward(1);
                // reward_count is held as a string, so it is parsed, incremented and written back,
                // turning "7" into "8".
                int rewardCount = Integer.parseInt(activity.post.getReward_count()) + 1;
                activity.post.setReward_count(rewardCount + "");

                UserInfoDTO user = PreferenceStore.getUserInfo(this.activity);
                if (user != null) {
                    this.activity.chickenPeopleLayout.setVisibility(View.VISIBLE);
                    this.activity.rewardUsers.add(0, user);
                    // Inserting at index 0 and then removing index 5 drops the oldest entry, so a
                    // list of 5 grows to 6 and returns to 5.
                    if (this.activity.rewardUsers.size() > 5) {
                        try {
                            this.activity.rewardUsers.remove(5);
                        } catch (Exception e) {
                        }
                    }
                    this.activity.rewardAdapter.notifyDataSetChanged();
                    this.activity.chickenPeopleCountView.setText("等" + this.activity.post.getReward_count()
                            + "人赏了鸡腿");
                }
                Toast.makeText(this.activity, resp.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                Toast.makeText(this.activity, resp.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
