/*
 * Shows contacts as rows of the follower list layout, each with an avatar, a name, a level badge
 * and an optional group icon. One Volley ImageLoader, built over the shared request queue and
 * ImageCache, serves all three image views, and each image view gets its own per-row listener.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.obrefen.nb.ui.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.obrefen.app.ImageCache;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.ContactDTO;
import com.obrefen.nb.view.RoundedImageView;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.List;

public class ContactAdapter extends BaseAdapter{
    private Context context;
    private List<ContactDTO> contacts;

    ImageLoader imageLoader;
    RequestQueue requestQueue;
    ImageCache imageCache;

    /**
     * The list is kept by reference rather than copied, so a caller that changes it must call
     * notifyDataSetChanged.
     */
    public ContactAdapter(Context context, List<ContactDTO> contacts) {
        this.context = context;
        this.contacts = contacts;

        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
        imageCache = ImageCache.getInstance();
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder saved in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.follower_list_item, null);
            holder = new ViewHolder();
            holder.photoView = (RoundedImageView)convertView.findViewById(R.id.photo_imageview);
            holder.nameView = (TextView)convertView.findViewById(R.id.name_view);
            holder.levelView = (RoundedImageView)convertView.findViewById(R.id.userClass);
            holder.groupIconView = (RoundedImageView)convertView.findViewById(R.id.userGroupIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ContactDTO contact = contacts.get(position);

        holder.photoView.setImageUrl(contact.getAvatarMiddle(), imageLoader,new AvatarImageListener(this, holder));

        holder.nameView.setText(contact.getName());

        holder.levelView.setIsSaveToLocal(false);
        // Assumes the contact has credit info and level info; a null at either step throws here.
        holder.levelView.setImageUrl(contact.getUserCreditDTO().getLevelInfoDTO().getSrc(), imageLoader, new LevelImageListener(this, holder));

        holder.groupIconView.setIsSaveToLocal(false);
        if (contact.getUserGroupInfo() != null) {
            holder.groupIconView.setVisibility(View.VISIBLE);
            holder.groupIconView.setImageUrl(contact.getUserGroupInfo().getUser_group_icon_url(), imageLoader, new GroupIconImageListener(this, holder));
        } else {
            // GONE hides the view and frees its space, so a recycled row that earlier showed a
            // group icon does not keep it.
            holder.groupIconView.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        RoundedImageView photoView;
        TextView nameView;
        RoundedImageView levelView;
        RoundedImageView groupIconView;
    }
}
