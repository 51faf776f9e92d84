/*
 * Switches the circle list between a collapsed view of the first four cached circles and the full
 * cached list. The selected state of headMore records which view is showing, and circleAdapter is
 * redrawn after each switch.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
    final BrokeMainFragment_v2 fragment;

    ExpandToggleListener(BrokeMainFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.cachedCircles == null || this.fragment.joinedCircles == null) {
            return;
        }
        boolean expand = !this.fragment.headMore.isSelected();
        this.fragment.headMore.setSelected(expand);

        this.fragment.joinedCircles.clear();
        // With six cached circles, collapsing keeps indexes 0 to 3. Four or fewer circles show in
        // full either way.
        if (!expand && this.fragment.cachedCircles.size() > 4) {
            this.fragment.joinedCircles.addAll(this.fragment.cachedCircles.subList(0, 4));
        } else {
            this.fragment.joinedCircles.addAll(this.fragment.cachedCircles);
        }
        this.fragment.circleAdapter.notifyDataSetChanged();
    }
}
