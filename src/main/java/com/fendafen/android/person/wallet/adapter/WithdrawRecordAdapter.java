/*
 * Binds withdrawal records to list rows showing account, date, status and amount, all read as
 * strings from the model. Each row's four text views are looked up once and kept in a
 * WithdrawRecordViewHolder tag, so they can be reused when the list view recycles the row.
 */
package com.fendafen.android.person.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.person.wallet.model.WithdrawRecordModel;

import java.util.List;

public class WithdrawRecordAdapter extends BaseAdapter {
    private List<WithdrawRecordModel> records;
    private Context context;

    public WithdrawRecordAdapter(Context context, List<WithdrawRecordModel> records) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The records list must be non-null, since size() is called on it directly.
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WithdrawRecordModel record = records.get(position);
        WithdrawRecordViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wallet_withdraw_record, null);
            holder = new WithdrawRecordViewHolder();
            holder.payAccountView = (TextView) convertView.findViewById(R.id.tv_pay_account);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_state);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_currentmoney);
            convertView.setTag(holder);
        } else {
            holder = (WithdrawRecordViewHolder) convertView.getTag();
        }
        // Pay type "2" selects the first prefix and any other value selects the second, with the
        // account appended: type "1" with account "abc" gives the second prefix followed by "abc".
        holder.payAccountView.setText(("2".equals(record.getPayType()) ? "支付宝: " : "微信：") + record.getPayAcc());
        holder.dateView.setText(record.getWithdrawDate());
        holder.statusView.setText(record.getStatusDesc());
        // The amount string is shown as given, with no parsing, sign or colour as in the balance
        // list.
        holder.amountView.setText(record.getAmount());
        return convertView;
    }
}
