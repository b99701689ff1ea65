/*
 * Shows the transaction detail list. It requests one page of bill details when the title bar is
 * set up. Later pages go through BalanceLoadMoreListener, and results arrive at BalanceCallback.
 * The list, adapter, page counters and details list are package-visible, so those helpers can
 * reach them.
 */
package com.fendafen.android.person.wallet.ui;

import com.costum.android.widget.LoadMoreListView;
import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.person.wallet.adapter.BalanceDetailAdapter;
import com.fendafen.android.person.wallet.model.BalanceDetail;

import java.util.List;

public class BalanceActivity extends BaseActivity {

	LoadMoreListView listView;
	BalanceDetailAdapter adapter;
	/**
	 * page starts at 0, so the first request asks for page 0.
	 */
	int page;
	int pageSize;
	List<BalanceDetail> details;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wallet_balance;
	}

	@Override
	protected int getTitleRes() {
		return R.string.trade_detail;
	}

	@Override
	protected void initFields() {
		super.initFields();

		listView = (LoadMoreListView) findViewById(R.id.listview);
		page = 0;
		pageSize = 0;
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		listView.setOnLoadMoreListener(new BalanceLoadMoreListener(this));
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// The first bill request. It always asks for 20 rows, whatever pageSize holds.
		loadBills(page);
	}

	/**
	 * The page argument shadows the page field, and callers pass in the page to fetch.
	 */
	void loadBills(int page) {
		ApiService.getInstance().getBillDetails(this, new BalanceCallback(this), page, 20);
	}
}
