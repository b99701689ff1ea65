/*
 * Shows saved payment accounts, labelling each row by pay type and account, with a delete control.
 * Each bind attaches a fresh PayAccountClickListener that holds the row's position and calls the
 * OnDeleteListener registered through setOnDeleteListener.
 */
package com.fendafen.android.person.wallet.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.person.wallet.model.PayAccountInfo;

import java.util.List;

public class PayAccountAdapter extends BaseAdapter {

    private List<PayAccountInfo> accounts;
    /**
     * This field is package-private so that PayAccountClickListener reads it when the click
     * happens, not when the row was bound.
     */
    OnDeleteListener listener;

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public PayAccountAdapter(List<PayAccountInfo> accounts) {
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view requests no rows to bind.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayAccountViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_pay_account_manager, null);
            holder = new PayAccountViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.accountView = (TextView) convertView.findViewById(R.id.tv_account);
            holder.deleteView = (TextView) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(holder);
        } else {
            holder = (PayAccountViewHolder) convertView.getTag();
        }
        PayAccountInfo account = accounts.get(position);
        // Pay type "2" gets the first prefix; every other value, null included, gets the second.
        holder.accountView.setText(("2".equals(account.getPayType()) ? "支付宝：" : "微信：") + account.getPayAcc());
        // A new listener on each bind makes a recycled row report its current position, not the
        // one it was first built for.
        holder.deleteView.setOnClickListener(new PayAccountClickListener(this, position));
        return convertView;
    }
}
