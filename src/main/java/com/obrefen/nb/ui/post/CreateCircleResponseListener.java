/*
 * Volley success listener for the create-circle request, run after the handler has submitted the
 * circle. It parses the reply into a CircleInfoResponse. On code 200 it opens CircleMainActivity
 * with that circle's info and finishes the creating activity. Any other code cancels the progress
 * dialog and shows the server's message.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.CircleInfoResponse;

import org.json.JSONObject;

class CreateCircleResponseListener implements Response.Listener
{
    final CreateCircleActivity activity;


    CreateCircleResponseListener(CreateCircleActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onResponse(Object response)
    {
        // Expects the request to deliver a JSONObject.
        handleResponse((JSONObject)response);
    }


    public void handleResponse(JSONObject json)
    {
        CircleInfoResponse circleResponse = new CircleInfoResponse();
        circleResponse.parseJsonObject(json);
        switch (circleResponse.getCode())
        {
            case 200: {
                Toast.makeText(activity, circleResponse.getMessage(), Toast.LENGTH_SHORT).show();

                // 进入到圈子主页面
                Intent intent = new Intent(activity, CircleMainActivity.class);
                Bundle bundle = new Bundle();
                // CircleMainActivity reads this parcelable under the key "circleInfoDTO".
                bundle.putParcelable("circleInfoDTO", circleResponse.getCircleInfo());
                intent.putExtras(bundle);
                activity.startActivity(intent);

                // Finishing removes the creation screen, so back does not return to it.
                activity.finish();
                break;
            }

            default: {
                activity.progressDialog.cancel();
                Toast.makeText(activity, circleResponse.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
