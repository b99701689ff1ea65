/*
 * Shows the add-card form and hands the next-button tap to the host activity. onAttach casts the
 * activity to AddBankCardListener, so a host without that interface fails with ClassCastException.
 * onStart then sets the title through the same host.
 */
package com.fendafen.android.person.wallet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendafen.android.R;

public class AddBankCardFragment extends WalletBaseFragment implements View.OnClickListener {

    private AddBankCardListener listener;
    private View nextButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (AddBankCardListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_bank_card, null);
        nextButton = view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the title is set again whenever the fragment becomes
        // visible once more.
        if (listener != null)
            listener.setupTitleBar(R.string.title_add_bank_card);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_next:
            if (listener != null)
                listener.onNextClick2();
            break;

        default:
            break;
        }
    }
}
