/*
 * Shows one push message passed in through the "pushMessage" parcelable extra: its type name,
 * title, creation time and content. It may also show an action button whose purpose depends on the
 * message type. Type 7 offers login, but only to users who are not logged in. Every other type
 * offers to open the message's URL when it has one. Otherwise the button and its bottom bar are
 * hidden.
 */
package com.fendafen.android.home.base.ui;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.model.PushMessage;

import java.util.Date;

public class MessageDetailActivity extends BaseActivity {
	private TextView timeView, titleView, messageTypeView, contentView, actionButton;
	private PushMessage pushMessage;
	private View bottomLayout;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_message_detail;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_message_detail;
	}

	@Override
	protected void initFields() {
		super.initFields();
		messageTypeView = (TextView) findViewById(R.id.tv_message_type);
		titleView = (TextView) findViewById(R.id.tv_message_title);
		timeView = (TextView) findViewById(R.id.tv_message_time);
		contentView = (TextView) findViewById(R.id.tv_message_content);
		actionButton = (TextView) findViewById(R.id.bt_action);
		bottomLayout = findViewById(R.id.layout_bottom);
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// The message is read here, and onInitialized uses pushMessage again, so this step must
		// run before onInitialized; bindMessage needs the extra to be present and non-null.
		pushMessage = (PushMessage) getIntent().getParcelableExtra("pushMessage");
		bindMessage(pushMessage);
		getTitleBar().setTitle(R.string.title_message_detail);
	}

	private void bindMessage(PushMessage message) {
		messageTypeView.setText(message.getMsgTypeName());
		titleView.setText(message.getTitle());
		// Date takes getCreatetime as epoch milliseconds; the pattern gives a 24-hour time with
		// seconds.
		timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date(message.getCreatetime())));
		contentView.setText(message.getContent());
	}
	
	@Override
	protected void onInitialized() {
		super.onInitialized();
		// Type 7 decides by login state alone and ignores any URL; every other type decides by the
		// URL alone.
		switch (pushMessage.getMsgType()) {
		case 7:
			if(!Application.getInstance().checkLoggedIn())
			{
				actionButton.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				actionButton.setText("登录");
				actionButton.setOnClickListener(new LoginRedirectClickListener(this));
			}else{
				actionButton.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			}
			break;
		default:
			String url = pushMessage.getUrl();
			// TextUtils.isEmpty counts both null and an empty string as no link, so either hides
			// the button and bar.
			if(!TextUtils.isEmpty(url)){
				actionButton.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				actionButton.setText("去看看");
				actionButton.setOnClickListener(new WebUrlClickListener(this, url));
			}else{
				actionButton.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			}
			break;
		}
	}
}
