/*
 * Binds a list of point records to list rows showing a title, a date and a signed point value.
 * Inflated rows are reused through a PointViewHolder stored in each row's tag. setDetails swaps
 * the list and notifies observers so the list redraws.
 */
package com.fendafen.android.person.point.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.person.point.model.PointDetail;

import java.util.List;

public class PointDetailAdapter extends BaseAdapter {

    private Context context;
    private List<PointDetail> details;

    public PointDetailAdapter(Context context, List<PointDetail> details) {
        // The list is kept by reference, and getCount calls size on it, so a null list fails as
        // soon as the count is requested.
        this.details = details;
        this.context = context;
    }

    public void setDetails(List<PointDetail> details) {
        this.details = details;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }
    
    public PointDetail getDetail(int position) {
    	return this.details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	PointViewHolder holder;
        // A new row is inflated and its three text views are cached in the tag once; recycled rows
        // read that holder back instead of searching the views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_point_detail, null);
            holder = new PointViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
            holder.dateView = (TextView)convertView.findViewById(R.id.tv_date);
            holder.pointView = (TextView)convertView.findViewById(R.id.tv_point);
            convertView.setTag(holder);
        } else {
            holder = (PointViewHolder)convertView.getTag();
        }
        
        PointDetail d = getDetail(position);
        int pointfmt = R.color.num_add;
        int pointValue = d.getPoint();
        
        String fmt = "%1$d分";
        // A positive value gets a plus sign and the add color, so 5 shows as "+5分". A negative
        // value keeps its own minus sign in orange, so -3 shows as "-3分". Zero shows as "0分" in
        // the add color.
        if ( pointValue > 0 ) {
        	fmt = "+%1$d分";
        } else if ( pointValue < 0 ) {
        	fmt = "%1$d分";
        	pointfmt = R.color.base_theme_color_orange;
        }
        
        holder.titleView.setText(d.getTitle());
        holder.dateView.setText(d.getDate());
        holder.pointView.setText(String.format(fmt, pointValue));
        holder.pointView.setTextColor(this.context.getResources().getColor(pointfmt));
        return convertView;
    }

   
}
