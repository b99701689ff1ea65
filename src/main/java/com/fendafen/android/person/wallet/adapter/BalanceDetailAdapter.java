/*
 * Binds a list of balance entries to list rows, each showing a title, a time and a signed,
 * colour-coded amount. Each row is inflated once and its text views are kept in a
 * BalanceViewHolder set as the row's tag. setDetails replaces the whole list and asks the list
 * view to redraw.
 */
package com.fendafen.android.person.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.person.wallet.model.BalanceDetail;
import com.fendafen.android.util.AppUtils;

import java.util.List;

public class BalanceDetailAdapter extends BaseAdapter {
    private List<BalanceDetail> details;
    private Context context;

    public BalanceDetailAdapter(Context context, List<BalanceDetail> details) {
        this.details = details;
        this.context = context;
    }

    public void setDetails(List<BalanceDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null, because size() is called on it with no check.
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BalanceDetail detail = details.get(position);
        BalanceViewHolder holder = null;
        // A recycled row already carries the holder set below, so only new rows pay for the
        // inflate and the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_account_balance, null);
            holder = new BalanceViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_currentmoney);
            convertView.setTag(holder);
        } else {
            holder = (BalanceViewHolder) convertView.getTag();
        }
        holder.titleView.setText(detail.getTitle());
        holder.timeView.setText(detail.getTime());
        double num =0.0;
        // Amounts that AppUtils.isEmptyString accepts, or the text "null", stay at 0.0; any other
        // non-numeric text makes parseDouble throw NumberFormatException.
        if(!AppUtils.isEmptyString(detail.getCurrentmoney())&&!"null".equals(detail.getCurrentmoney())){
            num = Double.parseDouble(detail.getCurrentmoney());
        }
        // The amount has one decimal place: "12.34" shows as "+12.3" in the num_add colour, "-5"
        // shows as "-5.0" in orange with its own minus sign, and zero shows as "0.0" in num_add.
        String numString = "%1$.1f";
        int resId = R.color.num_add; 
        if(num > 0){
            numString = "+" + numString;
            resId = R.color.num_add;
        }else if(num < 0){
            resId = R.color.base_theme_color_orange;
        }
        holder.amountView.setText(String.format(numString, num));
        holder.amountView.setTextColor(context.getResources().getColor(resId));
        return convertView;
    }
}
