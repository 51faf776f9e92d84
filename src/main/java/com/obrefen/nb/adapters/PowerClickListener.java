/*
 * Handles taps on a row's power count. For a logged-in user it picks a power outcome, shows the
 * outcome's text in the row's toast with a popup animation and reports it to the adapter's
 * listener. It reads the post's counts as strings and relies on the adapter's resultStrings,
 * randomPowerLevel, context and shared popupAnimation.
 */
package com.obrefen.nb.adapters;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.YUILogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class PowerClickListener implements View.OnClickListener {
    final PostListAdapter2 adapter;
    private final PostDTO p;
    private final PostListAdapter2.ViewHolder holder;
    private final int position;

    PowerClickListener(PostListAdapter2 adapter, PostDTO p, PostListAdapter2.ViewHolder holder, int position) {
	    this.adapter = adapter;
        this.p = p;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        boolean loggedIn = PreferenceStore.isLoggedIn(adapter.context);
        // A tap by a logged-out user does nothing at all.
        if (loggedIn) {
            // 已登录才能分配能量
            adapter.popupAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.popup_exit);

            // The user's count and cap decide whether any outcome is possible; the post's total
            // decides between the fixed first outcome and a random one.
            int curEnergy = Integer.parseInt(p.getCur_user_digg_count());
            int maxEnergy = p.getUser_max_digg_count();
            int energy = Integer.parseInt(p.getDigg_count());
            // 分配能量
            int energeRand = 0;
            // At or over the cap the outcome is 0, and onPower is not called below.
            if (curEnergy >= maxEnergy) {
                // 无能量可分配，提示无能量
                energeRand = 0;
            } else {
                // 有能量可分配，分配能量
                if (energy == 0) {// 未被分配过
                    // A post with no diggs yet always gets outcome 5; otherwise randomPowerLevel
                    // returns an outcome from 0 to 4.
                    energeRand = 5;
                    energy = energy + 1;
                } else {
                    energeRand = adapter.randomPowerLevel();
                }
            }
            // 显示结果
            holder.energyToast.setText(adapter.resultStrings[energeRand]);
            holder.energyToast.startAnimation(adapter.popupAnimation);

            // 监听动画结束写在下面
            adapter.popupAnimation.setAnimationListener(new EnergyToastAnimationListener(this, holder));
            YUILogUtil.error("pos---------------energy_toast", adapter.resultStrings[energeRand]);
            // The analytics event is sent whenever a listener is set, even when no power was
            // given.
            if (adapter.listener != null) {
                if (curEnergy < maxEnergy) adapter.listener.onPower(position, energeRand, view);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("from", "PostList");
                MobclickAgent.onEvent(adapter.context, "PostGivePower", map);
            }
        }
    }

}
