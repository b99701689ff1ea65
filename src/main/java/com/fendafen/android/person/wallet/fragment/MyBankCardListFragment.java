/*
 * Lists bank cards under a fixed header, with an add-card entry whose tap goes to the host
 * activity. The host must implement MyBankCardListListener, which supplies the title in onStart
 * and handles the add tap. The adapter is given a list holding one blank MyBankCard, which yields
 * one card row.
 */
package com.fendafen.android.person.wallet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fendafen.android.R;
import com.fendafen.android.person.wallet.adapter.MyBankCardAdapter;
import com.fendafen.android.person.wallet.model.MyBankCard;

import java.util.ArrayList;
import java.util.List;

public class MyBankCardListFragment extends WalletBaseFragment implements View.OnClickListener {

    private ListView listView;
    private MyBankCardAdapter adapter;
    private View addCardView;
    private MyBankCardListListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (MyBankCardListListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_bank_card_list, null);
        addCardView = view.findViewById(R.id.layout_my_bank_card_add);
        addCardView.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.listView);

        // The header is inflated against listView without being attached, so it gets list layout
        // params. It is added before setAdapter, which older platform versions require, and marked
        // not selectable so taps on it are ignored.
        View header = inflater.inflate(R.layout.view_my_bank_card_list_header, listView, false);
        listView.addHeaderView(header, null, false);
        List<MyBankCard> cards = new ArrayList<MyBankCard>();
        cards.add(new MyBankCard());
        adapter = new MyBankCardAdapter(getActivity());
        // Calling setCards after setAdapter triggers notifyDataSetChanged, so the list redraws
        // with the single row.
        listView.setAdapter(adapter);
        adapter.setCards(cards);
        
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null)
            listener.setupTitleBar(R.string.title_my_bank_card_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_my_bank_card_add:
            if (listener != null)
                listener.onAddCardClick();
            break;
        }
    }
}
