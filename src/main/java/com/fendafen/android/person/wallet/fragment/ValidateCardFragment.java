/*
 * Card validation step: the help icon opens an explanation dialog about the phone number reserved
 * at the bank, and the next button hands off to the host activity. The host must implement
 * ValidateCardListener, cast in onAttach, and supplies the title in onStart. The dialog is built
 * with each view and dismissed in onDestroy.
 */
package com.fendafen.android.person.wallet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendafen.android.R;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;

public class ValidateCardFragment extends WalletBaseFragment implements View.OnClickListener {

    private ValidateCardListener listener;
    private ConfirmDialog dialog;

    private View helpButton;
    private View nextButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ValidateCardListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_validate_card, null);
        helpButton = view.findViewById(R.id.img_help);
        nextButton = view.findViewById(R.id.btn_next);
        helpButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(getActivity());

        // The dialog is built once per view creation and reused for every help tap.
        dialog = builder.setTitle("手机号").setMessage("银行预留手机号是办理该银行卡时所填写的手机号，若没有预留、忘记、或已停用，请联系银行客服更新处理")
                .setPositiveButton("我知道了", null).create();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null)
            listener.setupTitleBar(R.string.title_validate_bank_card);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.img_help:
            // The dialog is not shown while the fragment is detached from its activity.
            if (!isDetached())
                dialog.show();
            break;
        case R.id.btn_next:
            if (listener != null)
                listener.onNextClick();
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the fragment's
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    };
}
