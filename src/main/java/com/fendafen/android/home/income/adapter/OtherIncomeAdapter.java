/*
 * Lists other-income entries through a BaseAdapter, each row showing a title, a date and a money
 * string formatted with format_cn_money2. setItems swaps the whole list and triggers a redraw, and
 * a null list is treated as empty.
 */
package com.fendafen.android.home.income.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.home.income.model.IncomeOtherModel;

import java.util.List;

public class OtherIncomeAdapter extends BaseAdapter {

    private Context context;

    /**
     * May be null, in which case getCount returns 0 and getItemAt returns null.
     */
    private List<IncomeOtherModel> items;

    public OtherIncomeAdapter(Context context, List<IncomeOtherModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<IncomeOtherModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public IncomeOtherModel getItemAt(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OtherIncomeViewHolder holder;
        IncomeOtherModel model = getItemAt(position);
        // For a null entry the row is not bound and convertView is returned as it was passed in.
        if (model != null) {
            if (convertView == null) {
                // Inflated with a null parent, so the inflater ignores the layout parameters
                // declared on the row's root.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_income_other, null);

                holder = new OtherIncomeViewHolder();

                holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
                holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
                convertView.setTag(holder);
            } else {
                // A recycled row reuses the holder saved as its tag, which avoids repeating the
                // findViewById lookups.
                holder = (OtherIncomeViewHolder) convertView.getTag();
            }

            holder.titleText.setText(model.getTitle());
            holder.dateText.setText(model.getDate());
            holder.moneyText.setText(context.getString(R.string.format_cn_money2, model.getMoney()));
        }

        return convertView;
    }
}
