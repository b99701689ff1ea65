/*
 * Lists the user's bound pay accounts and lets them unbind one or add another. Loading starts in
 * initTitleBar, and PayAccountListCallback receives the list. onDelete indexes into the accounts
 * field, so accounts must keep the same order as the adapter rows. Unbinding goes through a
 * confirm dialog whose positive button is a PayAccountDeleteListener for the chosen account. When
 * a child screen reports success, this screen passes "changed" back to its caller and closes.
 */
package com.fendafen.android.person.wallet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.person.wallet.adapter.OnDeleteListener;
import com.fendafen.android.person.wallet.adapter.PayAccountAdapter;
import com.fendafen.android.person.wallet.model.PayAccountInfo;

import java.util.ArrayList;
import java.util.List;

public class PayAccountManagerActivity extends BaseActivity implements OnDeleteListener {
	protected ListView accountListView;
	View addAccountLayout;
	PayAccountAdapter adapter;

	/**
	 * This backs the rows by position and starts empty until the callback fills it.
	 */
	List<PayAccountInfo> accounts = new ArrayList<PayAccountInfo>();
	private ConfirmDialog unbindDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay_account_manager;
	}

	@Override
	protected void initFields() {
		super.initFields();
		accountListView = (ListView) findViewById(R.id.listView);
		addAccountLayout = findViewById(R.id.layout_addalibaba);
		// One dialog is built here and reused. onDelete rewrites its text and both buttons on
		// every call.
		unbindDialog = new ConfirmDialogBuilder(this).create();
	}

	
	@Override
	protected int getTitleRes() {
		return R.string.title_pay_account_manager;
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// loadPayAccounts shows the loading dialog and requests the account list.
		loadPayAccounts();
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		addAccountLayout.setOnClickListener(new AddPayAccountListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both RESULT_OK and a true "success" extra are required, and any other result keeps the
		// screen open. "changed" is the key that WithdrawActivity.onActivityResult checks.
		if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("success", false)) {
			Intent in = new Intent();
			in.putExtra("changed", true);
			setResult(RESULT_OK, in);
			finish();
		}
	}

	@Override
	public void onDelete(int index) {
		// index must be a valid position in accounts, or get throws IndexOutOfBoundsException.
		PayAccountInfo detail = accounts.get(index);
		unbindDialog.setTitleText("提示");
		// getPayTypeName returns null for unknown types, and string concatenation prints that as
		// "null".
		unbindDialog.setMessageText("您确定要解绑" + detail.getPayTypeName()+ ":" + detail.getPayAcc());
		unbindDialog.setPositiveButton(new PayAccountDeleteListener(this, detail));
		unbindDialog.setNegativeButton(new DialogCancelListener(this));
		unbindDialog.show();
	}
	
	final void loadPayAccounts() {
		getLoadingDialog().show();
		ApiService.getInstance().getPayAccounts(this, new PayAccountListCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(unbindDialog != null){
			unbindDialog.dismiss();
			unbindDialog = null;
		}
	}
}
