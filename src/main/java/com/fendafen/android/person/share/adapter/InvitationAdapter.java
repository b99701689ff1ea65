/*
 * Binds a list of Invitater records to rows of the item_share_invitater layout, one row per
 * record. The constructor keeps the caller's list by reference, so a caller that changes it and
 * calls notifyDataSetChanged sees the change. Rows reuse convertView through InvitationViewHolder
 * tags.
 */
package com.fendafen.android.person.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.person.share.model.Invitater;
import com.fendafen.android.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InvitationAdapter extends BaseAdapter {

    private Context context;

    /**
     * May be null; getCount then reports 0, so no row is requested.
     */
    private List<Invitater> invitations;

    @Override
    public Object getItem(int position) {
        return getInvitation(position);
    }

    public InvitationAdapter(Context context, List<Invitater> invitations) {
        this.invitations = invitations;
        this.context = context;
    }

    @Override
    public int getCount() {
        return invitations == null ? 0 : invitations.size();
    }

    /**
     * Returns null for a null list; with a list, an out-of-range index throws from List.get.
     */
    public Invitater getInvitation(int position) {
        return invitations == null ? null : invitations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not follow a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Invitater invitater = getInvitation(position);
        InvitationViewHolder holder;
        // A new row is inflated and its child views are looked up once and cached in the row's
        // tag; a recycled row reads the holder back and skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_invitater, null);
            holder = new InvitationViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_moneydesc);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(holder);
        } else {
            holder = (InvitationViewHolder) convertView.getTag();
        }

        // The display name falls back to the account when the nickname is empty.
        holder.nameText.setText(AppUtils.isEmptyString(invitater.getWeiXinNickName()) ? invitater.getUserAccount()
                : invitater.getWeiXinNickName());
        holder.timeText.setText(invitater.getApplyDate());
        // The amount is formatted through the format_cn_money0 resource, and the status
        // description is appended directly after it with no separator.
        holder.moneyText.setText(context.getString(R.string.format_cn_money0, invitater.getAmount())
                + invitater.getStatusDesc());
        // The avatar is requested only for a non-empty icon URL; otherwise the empty-URI image is shown.
        if (!AppUtils.isEmptyString(invitater.getWeiXinIconUrl()))
            ImageLoader.getInstance().displayImage(invitater.getWeiXinIconUrl(), holder.avatar);
        else
            ImageLoader.getInstance().displayImage(null, holder.avatar);

        return convertView;
    }
}
