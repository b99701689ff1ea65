/*
 * Lists push messages under category tabs. Pull-to-refresh works at the top and load-more at the
 * bottom, and row sliding is on outside edit mode. Edit mode adds row checking with batch delete
 * and mark-read. Pages come from MessageManager through loadMessages. The listener and callback
 * objects built here receive this activity, so they can update the list, the page counters and the
 * title bar. A receiver for message updates is registered in onInitialized and unregistered in
 * onDestroy.
 */
package com.fendafen.android.home.base.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.MainActivity;
import com.fendafen.android.base.model.PushMessage;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.base.widget.indicator.FendaFenIndicator;
import com.fendafen.android.base.widget.pulltorefresh.SwipePullToRefreshListView;
import com.fendafen.android.base.widget.titlebar.FendafenTitleBar;
import com.fendafen.android.home.base.adapter.CheckableMessageAdapter;
import com.fendafen.android.home.base.message.MessageManager;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	SwipePullToRefreshListView listView;
	CheckableMessageAdapter adapter;
	/**
	 * The adapter is built on this same list, so changes to it show after notifyDataSetChanged.
	 */
	List<PushMessage> messages = new ArrayList<PushMessage>();
	FendafenTitleBar editTitleBar;
	private FendaFenIndicator indicator;
	int totalPages, currentPage;
	LoadingDialog loadingDialog;
	private TextView emptyView;
	private View editLayout;
	private Button checkDeleteButton;
	private Button checkReadButton;
	int editState;
	private BroadcastReceiver updateReceiver = new PushMessageReceiver(this);
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_messagelist;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_notify;
	}
	
	@Override
	protected void initFields() {
		super.initFields();
		listView = (SwipePullToRefreshListView) findViewById(R.id.list);
		// BOTH enables pulling from the top to refresh and from the bottom to load the next page;
		// setEditMode narrows this later.
		listView.setMode(Mode.BOTH);
		ILoadingLayout start = listView.getLoadingLayoutProxy(true, false);
		start.setPullLabel("下拉刷新");
		start.setReleaseLabel("释放立即刷新");
		start.setRefreshingLabel("正在刷新");
		ILoadingLayout end = listView.getLoadingLayoutProxy(false, true);
		end.setPullLabel("上拉加载更多");
		end.setReleaseLabel("释放立即加载更多");
		end.setRefreshingLabel("正在加载更多");
		
		listView.setSlideMode(true);
		// Multiple choice lets several rows be checked at once in edit mode.
		listView.getRefreshableView().setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
		listView.getRefreshableView().setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
		
		editLayout = findViewById(R.id.layout_edit);
		checkDeleteButton = (Button) findViewById(R.id.bt_check_delete);
		checkReadButton = (Button) findViewById(R.id.bt_check_read);
		
		indicator = (FendaFenIndicator) findViewById(R.id.indicator);
		loadingDialog = getLoadingDialog();

		adapter = new CheckableMessageAdapter(getApplicationContext(), this, messages);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void onInitialized() {
		listView.setOnItemClickListener(this);
		registerReceiver(updateReceiver, new IntentFilter("com.fendafen.message.MESSAGE_UPDATE"));
		// editTitleBar is only assigned in initTitleBar, so this relies on that having run first.
		editTitleBar.setOnActionButtonClickListener(new EditToggleClickListener(this));
		checkDeleteButton.setOnClickListener(new DeleteClickListener(this));
		checkReadButton.setOnClickListener(new MarkReadClickListener(this));
		adapter.setSelectionCallback(new MessageRefreshCallback(this));
		
		listView.setOnRefreshListener(new PullRefreshListener(this));
		
		adapter.setListener(new SwipeDeleteListener(this));

	}

	/**
	 * Turning edit mode on clears all checks, shows the delete/read bar, routes item clicks to
	 * ItemCheckListener, swaps the back button for check-all, and disables pulling and sliding.
	 * Turning it off restores the defaults.
	 */
	void setEditMode(boolean value){
		if(value)
		{
			editTitleBar.setActionButtonTitle("完成");
			adapter.setEditMode(true);
			adapter.selectAll(false);
			editLayout.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
			listView.setClickable(true);
			listView.setOnItemClickListener(new ItemCheckListener(this));
			setCheckAllButton();
			listView.setSlideMode(false);
			listView.setMode(Mode.DISABLED);
		}else{
			editTitleBar.setActionButtonTitle("编辑");
			adapter.setEditMode(false);
			editLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			listView.setClickable(false);
			listView.setOnItemClickListener(this);
			setBackButton();
			// Once the last page is loaded only refresh stays; for example currentPage 3 of
			// totalPages 3 gives PULL_FROM_START. A totalPages of -1 skips this and keeps BOTH.
			if(currentPage >= totalPages&&totalPages!=-1)
				listView.setMode(Mode.PULL_FROM_START);
			else
				listView.setMode(Mode.BOTH);
			
			listView.setSlideMode(true);
		}
	}
	
	private void setBackButton(){
		editTitleBar.setLeftButtonIcon(R.drawable.ic_back);
		editTitleBar.setLeftButtonOnClickListener(new ActionClickListener(this));
	}
	
	private void setCheckAllButton(){
		editTitleBar.setLeftButtonText(R.string.text_check_all);
		editTitleBar.setLeftButtonOnClickListener(new SelectAllClickListener(this));
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		emptyView = (TextView) findViewById(R.id.empty_list);
		listView.setEmptyView(emptyView);
		emptyView.setText("没有消息记录");
		editTitleBar = getTitleBar();
		editTitleBar.setActionButtonTitle("编辑");
		// The edit button starts disabled; updateActionButton enables it once there are selectable
		// messages.
		editTitleBar.setActionButtonEnable(false);
		editLayout.setVisibility(View.GONE);
		indicator.setOnTabSelectedListener(new TabSelectListener(this));
		List<String> names = new ArrayList<String>();
		Iterator<?> iterator = PushMessage.MSG_CATEGORY_NAME.entrySet().iterator();
		while (iterator.hasNext()) {
			@SuppressWarnings("unchecked")
			Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) iterator.next();
			// Each key is used as an insertion index, so the keys must arrive in ascending order
			// starting at 0 with no gaps. For example, keys 0, 1, 2 put the tabs in that order;
			// any other key order makes add throw.
			names.add(entry.getKey(), entry.getValue());
		}
		indicator.setTabs(names);
	}

	final void updateActionButton(){
		editTitleBar.setActionButtonTitle("编辑");
		// For example, 4 rows of which 0 are selectable leaves the button disabled. The button is
		// hidden altogether while editState is 2.
		editTitleBar.setActionButtonEnable(adapter.getCount() > 0 && adapter.getSelectableCount() > 0);
		editTitleBar.setActionButtonDisplay(editState!=2);
	}
	
	final void loadMessages(int type, int pageNumber, boolean isRefresh) {
		if(loadingDialog != null) loadingDialog.show();
		// The dialog is shown here; PageLoadCallback gets isRefresh, so the result can replace the
		// list or add the next page to it.
		MessageManager.getInstance().loadMessagePage(type, pageNumber, new PageLoadCallback(this, isRefresh));
	}
	
	final void updateCheckState() {
		int count2Check = adapter.getSelectableCount();
		// With nothing left to select, edit mode is left. Otherwise the left button offers
		// check-all until every selectable row is checked; for example, 3 of 5 checked shows
		// check-all, and 5 of 5 shows uncheck-all.
		if (count2Check == 0) {
			editLayout.setVisibility(View.GONE);
			adapter.setEditMode(false);
			getTitleBar().setActionButtonTitle("编辑");
			getTitleBar().setActionButtonEnable(false);
			setBackButton();
			
		} else if (adapter.getCheckedItems().size() < count2Check) {
			editTitleBar.setLeftButtonText(R.string.text_check_all);
		}else {
			editTitleBar.setLeftButtonText(R.string.text_unCheck_all);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			Adapter adapter = parent.getAdapter();
			PushMessage message = (PushMessage) adapter.getItem(position);
			// Status 0 is unread. The row is marked read on the server and locally, then the
			// delayed-update broadcast is sent.
			if(message.getStatus() == 0)
			{
				MessageManager.getInstance().markMessagesAsRead(null, message);
				message.setStatus(1);
				this.adapter.notifyDataSetChanged();
				sendBroadcast(new Intent("com.fendafen.message.MESSAGE_UPDATE_DELAY"));
			}
			Intent intent = null;
			// Only the default branch exists, so every type opens MessageDetailActivity.
			switch(message.getMsgType()){
			default://其它类型
				intent = new Intent(getApplicationContext(), MessageDetailActivity.class);
				intent.putExtra("pushMessage", message);
				break;
			}
			if(intent != null)
				startActivity(intent);
	}

	@Override
	public void finishWithAnimation() {
		// When the screen was opened from a push notification, MainActivity is started in a new
		// task so that closing this one still leaves an app screen.
		if(getIntent().getBooleanExtra("open_with_push", false)){
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		finish();
		overridePendingTransition(R.anim.slide_in_left2right, R.anim.slide_out_left2right);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onInitialized.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

}
