/*
 * Handles one bank-card validation step. A help icon opens an explanatory dialog, and a next
 * button forwards to the host activity through ValidateCardListener. The host is also asked to set
 * the title bar each time the fragment starts. The help dialog is created along with the view and
 * dismissed in onDestroy if it is still showing.
 */
package com.fendafen.android.person.wallet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendafen.android.R;
import com.fendafen.android.base.widget.dialog.AlertDialogBuilder;
import com.fendafen.android.base.widget.dialog.BaseDialog;

/**
 * 输入银行预留手机号界面
 *
 */
public class ValidateBankCardFragment extends BaseMyBankCardFragment implements View.OnClickListener {
    private ValidateCardListener listener;

    private View helpButton;
    private View nextButton;

    private BaseDialog helpDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ValidateCardListener, or this cast throws
        // ClassCastException on attach.
        this.listener = (ValidateCardListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_validate_card, null);
        helpButton = root.findViewById(R.id.img_help);

        nextButton = root.findViewById(R.id.btn_next);
        helpButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        final String message = "银行预留手机号是办理该银行卡时所填写的手机号，若没有预留、忘记、或已停用，请联系银行客服更新处理";
        // The dialog is rebuilt on every onCreateView, so a recreated view gets a fresh dialog
        // tied to the current activity.
        this.helpDialog = new AlertDialogBuilder(this.getActivity(),
                1).setTitle("手机号").setMessage(message).setButtonText("我知道了").build();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.listener != null) {
            // onStart runs each time the fragment becomes visible, so the title is set again, for
            // example after coming back from another screen.
            this.listener.setupTitleBar(R.string.title_validate_bank_card);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_next: {
            if (this.listener != null) {
                this.listener.onNextClick();
            }
        }
            break;
        case R.id.img_help: {
            // The dialog is shown only while the fragment is still attached to its activity.
            if (!this.isDetached()) {
                this.helpDialog.show();
            }
        }
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the fragment
        // when it is destroyed.
        if ((this.helpDialog != null) && this.helpDialog.isShowing()) {
            this.helpDialog.dismiss();
        }
    }
}
