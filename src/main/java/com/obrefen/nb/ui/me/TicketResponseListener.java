/*
 * Volley success listener that ends MyTicketActivity's loading state, parses the reply with
 * TicketListParser and merges the tickets into the activity's list. It reads and writes the
 * activity's tickets, page and forceLoad fields and toggles the empty view to match the list size.
 */
package com.obrefen.nb.ui.me;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.TicketListParser;

import org.json.JSONObject;

class TicketResponseListener implements Response.Listener {
    final MyTicketActivity activity;

    TicketResponseListener(MyTicketActivity myTicketActivity) {
        activity = myTicketActivity;
    }

    public void onResponse(Object jSONObject) {
        onTicketsLoaded((JSONObject) jSONObject);
    }

    public void onTicketsLoaded(JSONObject jSONObject) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.stopLoadingAnimation();
        TicketListParser ticketListParser = new TicketListParser();
        ticketListParser.parseJsonObject(jSONObject);
        switch (ticketListParser.getCode()) {
            case 200:
                // When forceLoad is set, the old tickets are cleared first, so a refresh replaces
                // the list instead of appending; the flag is reset at the end of this branch.
                if (activity.tickets != null && activity.forceLoad) {
                    activity.tickets.clear();
                }
                if (ticketListParser.getTickets() != null) {
                    activity.tickets.addAll(ticketListParser.getTickets());
                    // page advances whenever the parser returns a list, even an empty one.
                    activity.page = activity.page + 1;
                }
                if (activity.tickets.size() == 0) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyLayout.setVisibility(View.GONE);
                }
                activity.adapter.notifyDataSetChanged();
                activity.forceLoad = false;
                return;
            case 2005:
                // Code 2005 shows the no-more-data toast only when more than pageSize tickets are
                // loaded, e.g. pageSize 10 with 11 tickets; it doesn't touch page or forceLoad.
                if (!activity.isFinishing() && activity.tickets != null && activity.tickets.size() > activity.pageSize) {
                    Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
                if (activity.tickets.size() == 0) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    activity.emptyLayout.setVisibility(View.GONE);
                    return;
                }
            // Other codes leave the list and the empty view unchanged.
            default:
                return;
        }
    }
}
