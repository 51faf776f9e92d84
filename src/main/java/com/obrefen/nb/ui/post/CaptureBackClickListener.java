/*
 * Back button handler that finishes the activity hosting the capture fragment, which closes the
 * whole screen.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

class CaptureBackClickListener implements View.OnClickListener {
    final CaptureLvFragment fragment;

    CaptureBackClickListener(CaptureLvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
