/*
 * Opens SerialContentActivity for a tapped list row, passing the matching entry of the fragment's
 * labels list as a parcelable extra under the key "labelDTO".
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SerializeItemClickListener implements AdapterView.OnItemClickListener {

    final SerializePageFragment_v2 fragment;

    SerializeItemClickListener(SerializePageFragment_v2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // item index is one less than the list position
        fragment.pendingIndex = position - 1;
        Intent intent = new Intent(fragment.getActivity(), SerialContentActivity.class);
        Bundle bundle = new Bundle();
        // The index is stored in the fragment's pendingIndex field before the lookup, so the
        // fragment can still read which label was opened after this handler returns.
        bundle.putParcelable("labelDTO", fragment.labels.get(fragment.pendingIndex));
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
