/*
 * Error callback shared by the category adapter's follow and unfollow requests; it ignores
 * failures and changes no state.
 */
package com.obrefen.nb.adapters;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FollowErrorListener implements Response.ErrorListener
{
    final CircleCategoryAdapter owner;

    FollowErrorListener(CircleCategoryAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
    }
}
