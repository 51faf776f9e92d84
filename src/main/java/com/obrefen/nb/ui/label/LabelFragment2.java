/*
 * Builds a tab view around a list of labels and starts a network request for the label data when
 * the view is created. onCreateView stores the inflater and calls initView, which inflates the
 * layout, creates the label lists and adapter, and then calls loadLabels. loadLabels hands a
 * Volley request to the app's shared request queue, and the result is delivered to the two
 * listener fields.
 */
package com.obrefen.nb.ui.label;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.nb.R;
import com.obrefen.nb.adapters.LabelListAdapter;
import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.volley.VolleyHelper;
import com.obrefen.nb.volley.VolleyRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LabelFragment2 extends Fragment {

    private LayoutInflater inflater;

    private ListView listView;

    LabelListAdapter adapter;

    List<LabelDTO> labels;
    List<LabelDTO> selectedLabels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView takes no arguments and inflates with this inflater.
        this.inflater = inflater;
        return initView();
    }

    @SuppressLint("InflateParams")
    protected View initView() {
        // No parent is passed, so the fragment manager, not the inflater, attaches the returned
        // view.
        View root = inflater.inflate(R.layout.tab_label, null);

        listView = (ListView) root.findViewById(R.id.list_view);

        // Both lists exist before the adapter is built, so the adapter never receives null lists.
        labels = new ArrayList<>();
        selectedLabels = new ArrayList<>();
        adapter = new LabelListAdapter(getActivity(), labels, selectedLabels, new ArrayList<LabelDTO>());

        // Runs inside onCreateView, while the fragment is attached, so getActivity in loadLabels
        // returns the host activity.
        loadLabels();

        return root;
    }


    /**
     * Adds 20 items of type "1" to labels and 20 of type "2" to selectedLabels, then tells the
     * adapter to redraw.
     */
    private void fillPlaceholders() {
        for (int i = 0; i < 20; i++) {
            LabelDTO dto = new LabelDTO();
            dto.setType("1");
            labels.add(dto);
        }
        for (int i = 0; i < 20; i++) {
            LabelDTO dto = new LabelDTO();
            dto.setType("2");
            selectedLabels.add(dto);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Field initializers run at construction, so both listeners exist before loadLabels passes
     * them to the request.
     */
    Response.Listener<JSONObject> loadListener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject response) {
        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };

    private void loadLabels() {
        // The request is built with an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();
        JsonObjectRequest jsonRequest = VolleyRequests.requestLabels(params, loadListener, errorListener);
        VolleyHelper.getInstance(getActivity()).addToRequestQueue(jsonRequest);
    }

}
