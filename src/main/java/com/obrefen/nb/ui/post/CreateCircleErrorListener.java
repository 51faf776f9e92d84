/*
 * Volley error callback for the create-circle request: it closes the activity's progress dialog if
 * it is open, logs the error, and hands it to RequestFactory to show to the user.
 */
package com.obrefen.nb.ui.post;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrefen.nb.volley.RequestFactory;

class CreateCircleErrorListener implements Response.ErrorListener
{
    final CreateCircleActivity activity;


    CreateCircleErrorListener(CreateCircleActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(VolleyError error)
    {
        // The dialog is cancelled only while it is showing, so an error that comes after it has
        // closed does nothing to it.
        if (activity.progressDialog.isShowing())
        {
            activity.progressDialog.cancel();
        }
        Log.i("---volley-error---", error.toString() + "");
        RequestFactory.showVolleyError(activity, error);
    }
}
