/*
 * Withdrawal screen that loads the available balance and the bound pay accounts together. The
 * results go to AvailableBalanceCallback and PayAccountsCallback, which both get this activity.
 * SelectFirstAccountRunnable then picks the first account as selectedAccount. Submitting checks
 * the typed amount against availableMoney, copies the account and amount into payType, payAccount
 * and amount, and then opens a confirm dialog whose positive button is WithdrawConfirmListener. A
 * "changed" result from a child screen reloads both sources. AmountInputFilter and
 * WithdrawAmountWatcher guard the amount field.
 */
package com.fendafen.android.person.wallet.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.base.widget.edittext.ClearableEditText;
import com.fendafen.android.base.widget.titlebar.FendafenTitleBar;
import com.fendafen.android.person.wallet.model.PayAccountInfo;
import com.fendafen.android.util.ToastUtils;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

	private ConfirmDialog confirmDialog;
	private ClearableEditText amountInput;
	Button submitButton;
	private FendafenTitleBar titleBar;
	TextView availableBalanceView;
	LoadingDialog progressDialog;
	LinearLayout payAccountLayout;
	String payType;
	String payAccount;
	String amount;
	private float amountValue;
	PayAccountInfo selectedAccount;

	/**
	 * This stays -1 until a balance arrives, so a submit before then gets the no-balance toast. It
	 * is a boxed Float, and each comparison unboxes it.
	 */
	Float availableMoney = -1.0f;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_wallet_withdraw;
	}

	@Override
	protected int getTitleRes() {
		return R.string.withdraw;
	}

	@Override
	protected void initFields() {
		super.initFields();
		amountInput = (ClearableEditText) findViewById(R.id.et_money);
		submitButton = (Button) findViewById(R.id.btn_finish);
		availableBalanceView = (TextView) findViewById(R.id.tv_available_balance);
		payAccountLayout = (LinearLayout) findViewById(R.id.layout_pay_account);
		// One dialog is built here and refilled with title and message on each valid submit.
		confirmDialog = new ConfirmDialogBuilder(this).setCanceledOnTouchOutside(false).setPositiveButton(new WithdrawConfirmListener(this)).create();
		confirmDialog.setNegativeButton("取消", new DialogDismissListener(this));
		progressDialog = getLoadingDialog();
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		submitButton.setOnClickListener(this);
		amountInput.addTextChangedListener(new WithdrawAmountWatcher(this));
		amountInput.setFilters(new InputFilter[] { new AmountInputFilter(this) });
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleBar = getTitleBar();
		titleBar.setActionButtonTitle(R.string.withdraw_record);
		titleBar.setOnActionButtonClickListener(new WithdrawRecordClickListener(this));
		loadBalanceAndAccounts();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_finish:
			String amount_str = amountInput.getText().toString().trim();
			// An empty or blank field falls through to break with no message.
			if (!TextUtils.isEmpty(amount_str)) {
				amountValue = Float.parseFloat(amount_str);
				// Checks run in a fixed order: no balance first, then a non-positive amount, then
				// an amount over the balance. With availableMoney 50, typing 80 gives the "only
				// 50.0 yuan" toast. Typing 50 or 30 opens the dialog, because the test is >=.
				if (availableMoney <= 0) {
					ToastUtils.showToast(getApplicationContext(), "您没有可提现余额");
					return;
				}
				if (amountValue <= 0) {
					ToastUtils.showToast(getApplicationContext(), "请输入正确的金额");
					return;
				}
				if (availableMoney >= amountValue) {
					String accountText = null;
					// selectedAccount is filled in by SelectFirstAccountRunnable after the
					// accounts load. Until then it is null, and the tap does nothing.
					if (selectedAccount == null) {
						return;
					}
					String type = selectedAccount.getPayType();
					// Only "2" gets the Alipay label, and every other type, including "3", gets
					// the WeChat label.
					if ("2".equals(type)) {
						accountText = "支付宝账户";
					} else {
						accountText = "微信账户";
					}
					// These fields are written only on a valid submit, just before the dialog
					// shows, so they hold exactly what the dialog describes.
					payType = type;
					payAccount = selectedAccount.getPayAcc();
					// Float-to-string form turns 30 into "30.0", both here and in the dialog
					// title.
					amount = amountValue + "";
					confirmDialog.setTitleText("确认提现" + amountValue + "元");
					confirmDialog.setMessageText("提现至" + accountText + selectedAccount.getPayAcc());
					confirmDialog.show();
				} else {
					ToastUtils.showToast(getApplicationContext(), "只能提现" + availableMoney + "元以内金额");
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This checks the "changed" flag and reloads the balance and accounts instead of closing.
		if (RESULT_OK == resultCode && data != null && data.getBooleanExtra("changed", false)) {
			loadBalanceAndAccounts();
		}
	}

	private void loadBalanceAndAccounts() {
		// setType(2) is applied to the shared loading dialog. The two requests then start back to
		// back, and nothing here waits for the first before sending the second.
		progressDialog.setType(2);
		ApiService.getInstance().getBalance(this, new AvailableBalanceCallback(this));
		ApiService.getInstance().getPayAccounts(this, new PayAccountsCallback(this));
	}

}
