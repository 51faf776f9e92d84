/*
 * RecyclerView adapter that lays out tickets as cards, each showing the ticket code as text and as
 * a QR bitmap, the linked good's name and a status badge. Binding first clears the recycled
 * holder. It fills code, QR and title only when the code is non-empty, attaches a good click
 * listener when a good exists, and then restyles the backgrounds from the status string. Finally
 * it sets horizontal margins so that only the first card gets a wider left inset.
 */
package com.obrefen.nb.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrefen.app.R;
import com.obrefen.nb.dtos.GoodDTO;
import com.obrefen.nb.dtos.TicketDTO;

import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<ViewHolder> {

    private List<TicketDTO> tickets;
    /**
     * One generator is created per adapter and reused, but every bind still encodes a new bitmap.
     */
    com.obrefen.nb.utils.QrCodeGenerator qrCodeEncoder;
    Context context;

    public TicketAdapter(Context context, List<TicketDTO> tickets) {
        this.context = context;
        this.tickets = tickets;
        qrCodeEncoder = new com.obrefen.nb.utils.QrCodeGenerator();
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        TicketViewHolder holder = (TicketViewHolder)viewHolder;

        TicketDTO dto = tickets.get(position);

        if (dto != null) {

            // Holders are recycled, so the text, bitmap and click listener from an earlier ticket
            // are cleared first; otherwise a ticket with an empty code would show the previous
            // card's QR.
            holder.code.setText("");
            holder.qrCode.setImageBitmap(null);
            holder.title.setText("");
            holder.bottomBackground.setOnClickListener(null);

            String code = dto.getCode();

            // A null or empty code skips the QR, title and click listener, leaving the card blank
            // but still styled by status.
            if (code != null && !code.equals("")) {
                holder.code.setText(code);
                Bitmap bp = qrCodeEncoder.createQrCode(code);
                holder.qrCode.setImageBitmap(bp);

                GoodDTO good = dto.getGooddto();

                if (good != null) {

                    String goodName = good.getName();

                    if (goodName != null && !goodName.equals(""))
                        holder.title.setText(goodName);

                    holder.bottomBackground.setOnClickListener(new GoodClickListener(this, good));

                }
            }
            applyStatus(holder, dto.getStatus());

        }

        // Margins are set on every bind because a holder that once showed position 0 can be reused
        // further down and must lose its 35dp left inset.
        int leftmargin = com.obrefen.nb.utils.ScreenUtil.dpToPx(context, 35.0f);
        int rightmargin = com.obrefen.nb.utils.ScreenUtil.dpToPx(context, 15.0f);
        if (position == 0){

            ((FrameLayout.MarginLayoutParams) holder.mainLayout.getLayoutParams()).setMargins(leftmargin, 0, rightmargin, 0);
            // Changing the existing layout params in place does not trigger a new layout, so
            // requestLayout is needed for the margin to take effect.
            holder.mainLayout.requestLayout();

        }else{
            ((FrameLayout.MarginLayoutParams) holder.mainLayout.getLayoutParams()).setMargins(0, 0, rightmargin, 0);
            holder.mainLayout.requestLayout();
        }
    }

    /**
     * Maps status strings to styling: null, "0" and "3" give active backgrounds with the badge
     * hidden, while "1" shows the used icon and "2" the expired icon over inactive backgrounds.
     * Any other value changes nothing, so the holder keeps whatever the last bound ticket set.
     */
    private void applyStatus(TicketViewHolder holder, String status) {

        if (status == null) {
            holder.statusLayout.setVisibility(View.GONE);
            holder.topBackground.setBackgroundResource(R.drawable.my_ticket_active_bg_up);
            holder.bottomBackground.setBackgroundResource(R.drawable.my_ticket_active_bg_down);
        }else if(status.equals("0")){
            holder.statusLayout.setVisibility(View.GONE);
            holder.topBackground.setBackgroundResource(R.drawable.my_ticket_active_bg_up);
            holder.bottomBackground.setBackgroundResource(R.drawable.my_ticket_active_bg_down);
        }else if(status.equals("1")){
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.topBackground.setBackgroundResource(R.drawable.my_ticket_deactive_bg_up);
            holder.bottomBackground.setBackgroundResource(R.drawable.my_ticket_deactive_bg_down);
            holder.statusIcon.setImageResource(R.drawable.icon_ticket_used);
        }else if(status.equals("2")){
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.topBackground.setBackgroundResource(R.drawable.my_ticket_deactive_bg_up);
            holder.bottomBackground.setBackgroundResource(R.drawable.my_ticket_deactive_bg_down);
            holder.statusIcon.setImageResource(R.drawable.icon_ticket_expired);
        }else if(status.equals("3")){
            holder.statusLayout.setVisibility(View.GONE);
            holder.topBackground.setBackgroundResource(R.drawable.my_ticket_active_bg_up);
            holder.bottomBackground.setBackgroundResource(R.drawable.my_ticket_active_bg_down);
        }
    }

    /**
     * RecyclerView passes the view type in the int parameter, not a position; it is ignored
     * because every card uses the same layout. Inflating with the parent but attachToRoot false
     * gives the card the parent's layout params, while RecyclerView does the attaching.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        return new TicketViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_item_ticket, viewGroup, false));

    }

    /**
     * Looks up the card's subviews once at creation, so binding does no view lookups.
     */
    public class TicketViewHolder extends ViewHolder{

        ImageView qrCode;
        TextView code;
        TextView title;

        RelativeLayout statusLayout;
        ImageView statusIcon;

        LinearLayout topBackground;
        LinearLayout bottomBackground;

        FrameLayout mainLayout;

        public TicketViewHolder(View itemView) {
            super(itemView);

            qrCode = (ImageView) itemView.findViewById(R.id.qrcode);
            bottomBackground = (LinearLayout) itemView.findViewById(R.id.my_ticket_bg_down);
            topBackground = (LinearLayout) itemView.findViewById(R.id.my_ticket_bg_up);

            code = (TextView) itemView.findViewById(R.id.code);
            title = (TextView) itemView.findViewById(R.id.title);
            statusLayout = (RelativeLayout) itemView.findViewById(R.id.layout_status);
            statusIcon = (ImageView) itemView.findViewById(R.id.icon_status);
            mainLayout = (FrameLayout) itemView.findViewById(R.id.layout_main);

        }
    }
}
