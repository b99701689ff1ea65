/*
 * Lets the user enter a discount code and apply it. onClick checks the input, shows the loading
 * dialog, hides both result layouts and sends the code through ApiService with a DiscountCallback.
 * The callback then calls showDiscount or showError, each of which makes exactly one of the two
 * layouts visible, and hides the dialog when the request finishes.
 */
package com.fendafen.android.home.discount.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.base.widget.edittext.ClearableEditText;
import com.fendafen.android.home.discount.model.InvitationResp;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ToastUtils;

public class DiscountActivity extends BaseActivity implements View.OnClickListener {

    private ClearableEditText codeInput;
    private View discountLayout;
    private View invalidLayout;
    private TextView moneyText;
    private TextView descText;
    private TextView accountText;
    private TextView errorText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_discount;
    }

    @Override
    protected int getTitleRes() {
        return R.string.discount;
    }

    @Override
    protected void initFields() {
        super.initFields();

        invalidLayout = findViewById(R.id.ll_invalid);
        discountLayout = findViewById(R.id.ll_discount);
        inputButton = ((Button) findViewById(R.id.btn_input));
        codeInput = (ClearableEditText) findViewById(R.id.et_input);
        moneyText = (TextView) findViewById(R.id.tv_money);
        descText = (TextView) findViewById(R.id.tv_desc);
        accountText = (TextView) findViewById(R.id.tv_account);
        errorText = (TextView) findViewById(R.id.tv_error);

        // Built once here and reused for every request; DiscountCallback.onFinish hides it, so it
        // must exist before any click can send a request.
        loadingDialog = getLoadingDialog().create("正在应用");
    }

    Button inputButton;

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // Relies on initFields having already assigned inputButton and codeInput, otherwise these
        // calls would run on null fields.
        inputButton.setOnClickListener(this);
        codeInput.addTextChangedListener(new CarNoTextWatcher(this));
    }

    LoadingDialog loadingDialog;

    void showDiscount(InvitationResp invitationResp) {
        // Clearing the input after a success means that applying the same code again requires
        // typing it again.
        codeInput.setText(null);
        // Concatenating the double renders whole amounts with a trailing .0; for example, 5
        // becomes 5.0.
        moneyText.setText(invitationResp.getAmount() + "");
        // The referring-account line is hidden when the response has no parent account, so a value
        // from an earlier response is not left visible.
        if (!AppUtils.isEmptyString(invitationResp.getParentUserAcc())) {
            accountText.setVisibility(View.VISIBLE);
            accountText.setText("推荐账户：" + invitationResp.getParentUserAcc());
        } else {
            accountText.setVisibility(View.GONE);
        }
        descText.setText(invitationResp.getRewardDesc());

        invalidLayout.setVisibility(View.GONE);
        discountLayout.setVisibility(View.VISIBLE);
    }

    void showError(String message) {
        // An empty or missing server message falls back to a fixed default text.
        errorText.setText(AppUtils.isEmptyString(message) ? "推荐码有误" : message);
        discountLayout.setVisibility(View.GONE);
        invalidLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_input:
                // A null Editable and an empty string both reduce to the empty string, which shows
                // the prompt toast instead of sending a request.
                String code = (codeInput.getText() == null || AppUtils.isEmptyString(codeInput.getText()
                    .toString())) ? "" : codeInput.getText()
                    .toString();
                if (AppUtils.isEmptyString(code)) {
                    ToastUtils.showToast(this, "请输入优惠码");
                } else {
                    loadingDialog.show();
                    // Both result layouts stay hidden while the request is in flight, so only the
                    // outcome of this request becomes visible.
                    discountLayout.setVisibility(View.GONE);
                    invalidLayout.setVisibility(View.GONE);
                    ApiService.getInstance()
                        .applyInvitationCode(new DiscountCallback(this), codeInput.getText()
                            .toString());
                }
                break;
        }
    }
}
