/*
 * Binds each TicketDTO to a list_item_ticket_order row, using a TicketViewHolder kept in the row's
 * tag. A row shows the ticket code, the name of its good, and a status icon chosen from the status
 * string. Tapping the row's item layout calls openTicket with the row's position on the listener
 * given to setListener.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.dtos.TicketDTO;

import java.util.List;

/**
 * 门票列表（TicketListFragment）：券码、商品名称和券状态，点击打开门票详情
 */
public class TicketListAdapter extends BaseAdapter {

	List<TicketDTO> tickets;
	Context context;
	TicketListAdapterItemListener listener;

	public TicketListAdapter(Context context, List<TicketDTO> tickets) {
		this.context = context;
		this.tickets = tickets;
	}

	public void setListener(TicketListAdapterItemListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null tickets list is shown as zero rows.
		return (tickets != null) ? tickets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TicketViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_ticket_order, null);
			holder = new TicketViewHolder();
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.layout_ticket_item);
			holder.code = (TextView) convertView.findViewById(R.id.code);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.icon_status);
			// The holder is stored in the tag so that recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (TicketViewHolder) convertView.getTag();
		}

		TicketDTO ticket = tickets.get(position);
		holder.code.setText(ticket.getCode());
		GoodDTO good = ticket.getGooddto();
		// A ticket with no GoodDTO shows an empty title instead of the previous row's text.
		holder.title.setText(good != null ? good.getName() : "");
		String status = ticket.getStatus();
		// Status "1" shows the used icon and "2" the expired icon. Any other value, including
		// null, hides the icon, so a recycled row drops its old badge.
		if ("1".equals(status)) {
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.icon_ticket_used);
		} else if ("2".equals(status)) {
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(R.drawable.icon_ticket_expired);
		} else {
			holder.statusIcon.setVisibility(View.GONE);
		}
		// The click listener is bound again on each call, so it receives the current position.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.openTicket(position);
				}
			}
		});
		return convertView;
	}

	static class TicketViewHolder {
		LinearLayout itemLayout;
		TextView code;
		TextView title;
		ImageView statusIcon;
	}

	public interface TicketListAdapterItemListener {
		void openTicket(int position);
	}
}
