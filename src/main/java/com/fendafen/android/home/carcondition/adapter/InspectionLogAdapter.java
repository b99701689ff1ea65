/*
 * Feeds a ListView with inspection log rows, each showing a title, a description and an icon
 * picked by the item's type. The list given to the constructor or to setItems is held as passed,
 * not copied. It must not be null, since getCount and getView read it directly.
 */
package com.fendafen.android.home.carcondition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.home.carcondition.model.InspectionLogModel;

import java.util.List;

public class InspectionLogAdapter extends BaseAdapter {
    private Context context;
    private List<InspectionLogModel> items;
    public InspectionLogAdapter(Context context, List<InspectionLogModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the whole list and tells the attached list view to redraw.
     */
    public void setItems(List<InspectionLogModel> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InspectionLogModel item = items.get(position);
        InspectionLogViewHolder holder = null;
        // Rows are recycled: a new row is inflated and its views cached in a holder tag only once,
        // and later calls reuse that holder.
        if (convertView == null) {
            holder = new InspectionLogViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inspection_log, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.siv_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        } else {
            holder = (InspectionLogViewHolder) convertView.getTag();
        }
        holder.title.setText(item.title);
        holder.desc.setText(item.desc);
        // The icon is found by name, so type 3 looks up drawable ic_inspection_system_3.
        // getIdentifier returns 0 when no such drawable exists.
        int resId = context.getResources().getIdentifier("ic_inspection_system_" + item.type, "drawable", context.getPackageName());
        holder.icon.setImageResource(resId);
        return convertView;
    }
}
