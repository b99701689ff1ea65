/*
 * Shows the total points passed in the launching intent and a list of point records fetched page
 * by page, 20 rows per request. initFields binds the views and must have run before
 * loadPointDetails, which uses loadingDialog and emptyList. PointListCallback appends each
 * returned page to the shared points list and adapter and records currentPage and totalPages.
 * PointLoadMoreListener reads those two fields to decide whether to request the next page.
 */
package com.fendafen.android.person.point.ui;

import android.view.View;
import android.widget.TextView;

import com.costum.android.widget.LoadMoreListView;
import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.EmptyList;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.person.point.adapter.PointDetailAdapter;
import com.fendafen.android.person.point.model.PointDetail;

import java.util.List;

public class PointActivity extends BaseActivity implements View.OnClickListener {

	private CharSequence totalPointText;

	private TextView totalPointView;

	private View backButton;

	/**
	 * Fields without private are read and written by PointListCallback and PointLoadMoreListener
	 * in this package.
	 */
	LoadMoreListView listView;

	PointDetailAdapter adapter;

	EmptyList emptyList;

	List<PointDetail> points;

	/**
	 * Page number last reported by the server. Both this and totalPages stay 0 until the first
	 * response, so a load-more before then computes 0 + 1 >= 0 and stops.
	 */
	int currentPage;

	int totalPages;

	LoadingDialog loadingDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_point;
	}

	@Override
	protected int[] getPaddingViewIds() {
		return new int[] { R.id.ll_header };
	}

	@Override
	protected boolean isStatusBarTranslucent() {
		return true;
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		backButton.setOnClickListener(this);
		// The listener keeps this activity to read the paging state and call loadPointDetails.
		listView.setOnLoadMoreListener(new PointLoadMoreListener(this));
	}

	@Override
	protected void initFields() {
		super.initFields();
		totalPointView = (TextView) findViewById(R.id.tv_totalpoint);
		emptyList = (EmptyList) findViewById(R.id.empty_list);
		backButton = findViewById(R.id.ib_back);
		listView = (LoadMoreListView) findViewById(R.id.lv_points);

		totalPointText = getIntent().getCharSequenceExtra("point");
		totalPointView.setText(totalPointText);
		loadingDialog = getLoadingDialog();
		listView.setEmptyView(emptyList);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		loadPointDetails(0);
	}

	/**
	 * Shows the loading dialog and the empty view's loading state before the request;
	 * PointListCallback.onFinish undoes both.
	 */
	void loadPointDetails(int page) {

		loadingDialog.show();
		emptyList.startLoading();
		ApiService.getInstance().getPointDetails(PointActivity.this, new PointListCallback(this), 0,

		page, 20);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finishWithAnimation();
			break;

		default:
			break;
		}
	}

}
