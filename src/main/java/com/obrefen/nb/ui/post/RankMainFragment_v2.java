/*
 * Inflates `fragment_find_main_v2` with no parent and uses its root view directly as the
 * `PullToRefreshListView`. The layout's root element must therefore be that type, or the cast
 * throws `ClassCastException`.
 */
package com.obrefen.nb.ui.post;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrefen.app.R;
import com.obrefen.nb.pulltorefresh.library.PullToRefreshListView;

public class RankMainFragment_v2 extends Fragment {

    PullToRefreshListView listView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View contentView = inflater.inflate(R.layout.fragment_find_main_v2,
                null);


        listView =(PullToRefreshListView)contentView;


        return contentView;
    }


}
