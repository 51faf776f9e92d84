/*
 * Volley error listener bound to an ArticleActivity whose onErrorResponse ignores every failure,
 * leaving the activity untouched.
 */
package com.obrefen.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ArticleErrorListener2 implements Response.ErrorListener {
    final ArticleActivity activity;

    ArticleErrorListener2(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
    }
}
