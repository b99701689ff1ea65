/*
 * Shows the user's withdrawal records in a pull-to-refresh list with an empty view. The first page
 * loads when the title bar is set up. WithdrawRecordRefreshListener and WithdrawRecordCallback
 * both get this activity. page, totalPages, records and adapter are package-visible so those two
 * classes can reach them.
 */
package com.fendafen.android.person.wallet.ui;

import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.person.wallet.adapter.WithdrawRecordAdapter;
import com.fendafen.android.person.wallet.model.WithdrawRecordModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordActivity extends BaseActivity {

	PullToRefreshListView listView;
	private View emptyView;
	WithdrawRecordAdapter adapter;
	int page = 0;
	/**
	 * This is -1 before any response is seen, while page starts at 0.
	 */
	int totalPages = -1;
	LoadingDialog progressDialog;

	List<WithdrawRecordModel> records = new ArrayList<WithdrawRecordModel>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wallet_withdraw_record;
	}

	@Override
	protected int getTitleRes() {
		return R.string.withdraw_record;
	}
	
	@Override
	protected void initFields() {
		super.initFields();
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		emptyView = findViewById(R.id.empty);
		// The list shows emptyView whenever its adapter has no rows.
		listView.setEmptyView(emptyView);
		progressDialog = getLoadingDialog();
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		listView.setOnRefreshListener(new WithdrawRecordRefreshListener(this));
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		loadWithdrawBills();
	}

	final void loadWithdrawBills() {
		// Each load shows the dialog and asks for the current page without changing page itself.
		progressDialog.show();
		ApiService.getInstance().getWithdrawBills(this,  new WithdrawRecordCallback(this), page);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy before initFields set the dialog. Clearing the field
		// afterward drops the reference.
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
