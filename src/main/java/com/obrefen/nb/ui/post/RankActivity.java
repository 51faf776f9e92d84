/*
 * Hosts a `FindRankMainFragment_v2` in `R.id.container` and passes the intent extras as its
 * arguments. `initViews` first asks the fragment manager for a fragment already in that container
 * and returns early if one exists, so a recreated activity does not add a second copy.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;

import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;

public class RankActivity extends BaseLoginActivity {
    private FindRankMainFragment_v2 rankFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }


    @Override
    protected void initViews() {
        // The cast assumes anything in the container is a `FindRankMainFragment_v2`. Another
        // fragment type there would throw `ClassCastException`.
        rankFragment = (FindRankMainFragment_v2) getSupportFragmentManager().findFragmentById(R.id.container);
        if (rankFragment != null) {
            return;
        }
        rankFragment = new FindRankMainFragment_v2();
        Intent intent = getIntent();
        rankFragment.setArguments(intent.getExtras());// 传递数据

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, rankFragment).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }


}
