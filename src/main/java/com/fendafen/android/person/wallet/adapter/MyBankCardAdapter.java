/*
 * Adapts a replaceable list of bank cards for a list view. setCards stores the list and triggers a
 * redraw, and a null list, as before the first setCards call, counts as zero rows.
 */
package com.fendafen.android.person.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fendafen.android.R;
import com.fendafen.android.person.wallet.model.MyBankCard;

import java.util.List;

public class MyBankCardAdapter extends BaseAdapter {
    private List<MyBankCard> cards;
    private Context context;

    public MyBankCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards == null ? null : cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new card row on every call, taking layout params from parent without
        // attaching the row to it.
        return LayoutInflater.from(context).inflate(R.layout.item_my_bank_card, parent, false);
    }

    public void setCards(List<MyBankCard> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }
}
