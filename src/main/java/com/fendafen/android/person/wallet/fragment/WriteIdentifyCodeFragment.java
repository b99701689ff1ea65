/*
 * Verification-code entry step: a tap on the validate button goes to the host activity. The host
 * must implement WriteIdentifyCodeListener, since onAttach casts it, and it sets the title each
 * time the fragment starts.
 */
package com.fendafen.android.person.wallet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendafen.android.R;

public class WriteIdentifyCodeFragment extends WalletBaseFragment implements View.OnClickListener {

    private View validateButton;
    private WriteIdentifyCodeListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (WriteIdentifyCodeListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container with attachToRoot false gives the root proper layout params and leaves
        // adding the view to the fragment manager.
        View view = inflater.inflate(R.layout.fragment_write_identify_code, container, false);
        validateButton = view.findViewById(R.id.btn_validate);
        validateButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null)
            listener.setupTitleBar(R.string.title_write_identfy_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_validate:
            if (listener != null)
                listener.onValidateClick();
            break;

        default:
            break;
        }
    }
}
