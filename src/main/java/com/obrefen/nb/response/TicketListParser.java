/*
 * Builds a list of TicketDTO from a JSON array response, one entry per element, replacing any
 * earlier list. Null input gives an empty list; a failed ObjectToModel is logged and the partly
 * filled entry is kept.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.TicketDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TicketListParser extends BaseResponse {

	private List<TicketDTO> tickets;

	@Override
	protected void onArrayResponse(JSONArray response) {
		super.onArrayResponse(response);
		tickets = new ArrayList<TicketDTO>();
		if (response != null) {
			for (int i = 0; i < response.length(); i++) {
				TicketDTO ticketDTO = new TicketDTO();
				try {
					ticketDTO.ObjectToModel(response.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				tickets.add(ticketDTO);
			}
		}
	}

	public List<TicketDTO> getTickets() {
		return tickets;
	}

	public void setTickets(List<TicketDTO> tickets) {
		this.tickets = tickets;
	}

}
