/*
 * Shows the outcome of a withdraw: the message view displays the data extra passed in by
 * WithdrawCallback, the finish button closes the screen, and the title bar's action button opens
 * the withdraw record list. initTitleBar writes to messageView, so it only works after initFields
 * has found the views.
 */
package com.fendafen.android.person.wallet.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.widget.titlebar.FendafenTitleBar;

/**
 * 提现结果页面
 */
public class WithdrawResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView messageView;
    private Button finishButton;

    private FendafenTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_withdraw_result;
    }

    @Override
    protected int getTitleRes() {
        return R.string.withdraw;
    }

    @Override
    protected void initFields() {
        super.initFields();
        finishButton = (Button) findViewById(R.id.btn_finish);
        messageView = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        finishButton.setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar = getTitleBar();
        titleBar.setActionButtonTitle(R.string.withdraw_record);
        titleBar.setOnActionButtonClickListener(new ViewRecordListener(this));
        // A missing extra leaves the layout's default text in place.
        String msg = getIntent().getStringExtra("data");
        if (msg != null) {
            messageView.setText(msg);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the finish button is registered with this listener; any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_finish:
                finish();
                break;
            default:
                break;
        }
    }
}
