/*
 * Lists feedback types fetched from the server for the user to pick. initFields sets a loading
 * text as the list's empty view, initTitleBar sends the request, and FeedbackTypesCallback handles
 * the reply. onInitialized routes item taps to CommentTypeItemClickListener.
 */
package com.fendafen.android.person.base.ui;

import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.util.ServerConfig;
import com.loopj.android.http.RequestParams;

public class SelectCommentTypeActivity extends BaseActivity {

	TextView	emptyView;
	ListView	listView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_comment_type;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_select_comment_type;
	}

	@Override
	protected void initFields() {
		super.initFields();
		listView = (ListView) findViewById(R.id.listView);
		emptyView = (TextView) findViewById(R.id.empty);
		// The loading text stays visible as the empty view until the list adapter reports rows; no
		// other text replaces it in this class.
		emptyView.setText("正在加载...");
		listView.setEmptyView(emptyView);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		loadFeedbackTypes();
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		listView.setOnItemClickListener(new CommentTypeItemClickListener(this));
	}

	/**
	 * Sends the feedback-type request with no parameters.
	 * FeedbackTypesCallback handles the reply.
	 */
	private void loadFeedbackTypes() {
		RequestParams params = new RequestParams();
		String url = ServerConfig.getIntfUrl("/feedback/getFeedbackType");
		FeedbackTypesCallback feedbackTypesCallback = new FeedbackTypesCallback(this);
		apiClient.request(url, params, feedbackTypesCallback);
	}
}
