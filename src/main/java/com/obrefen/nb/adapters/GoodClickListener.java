/*
 * Opens ProductActivity for one good when its view is tapped, passing the good's id under
 * "good_id" and starting it from the owning TicketAdapter's context.
 */
package com.obrefen.nb.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrefen.app.ProductActivity;
import com.obrefen.nb.dtos.GoodDTO;

class GoodClickListener implements View.OnClickListener {

    final TicketAdapter outer;
    private final GoodDTO good;

    GoodClickListener(TicketAdapter outer, GoodDTO good) {
        this.outer = outer;
        this.good = good;
    }

    @Override
    public void onClick(View arg0) {

        // The context is read at click time, so it is whatever the adapter's context field holds
        // then.
        Intent intent = new Intent(outer.context, ProductActivity.class);
        Bundle b = new Bundle();
        b.putString("good_id",good.getGoods_id());
        intent.putExtras(b);
        outer.context.startActivity(intent);
    }
}
