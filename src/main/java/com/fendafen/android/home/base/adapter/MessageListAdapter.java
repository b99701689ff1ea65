/*
 * Binds PushMessage items to message_list_item rows through MessageViewHolder, showing title,
 * formatted time and content, with read state shown by colour. A new ItemDeleteClickListener is
 * attached on every bind, so the reported position is that of the current binding. The listener is
 * read at click time, so setListener may be called after rows exist.
 */
package com.fendafen.android.home.base.adapter;

import android.content.Context;
import android.graphics.Color;

import com.fendafen.android.R;
import com.fendafen.android.base.model.PushMessage;
import com.fendafen.android.base.widget.deleteListview.SlideAdapter;
import com.fendafen.android.base.widget.deleteListview.SlideView;
import com.fendafen.android.home.base.ui.MessageListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends SlideAdapter<PushMessage> {
	/**
	 * Formats in the device's default locale and time zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private MessageListActivity activity;
	OnItemDeleteListener listener;
	
	public MessageListAdapter(Context context, MessageListActivity activity, List<PushMessage> data) {
		super(context, data);
		
		this.activity = activity;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.message_list_item;
	}

	@Override
	public Object createHolder(SlideView view) {
		return new MessageViewHolder(view);
	}

	@Override
	public void bindView(SlideView view, Object holder, PushMessage data, int position) {
		MessageViewHolder viewHolder = (MessageViewHolder) holder;
		viewHolder.title.setText(data.getTitle());
		// getCreatetime() is taken as milliseconds since the epoch.
		viewHolder.time.setText(dateFormat.format(new Date(data.getCreatetime())));
		viewHolder.desc.setText(data.getContent());
		
		viewHolder.holder.setOnClickListener(new ItemDeleteClickListener(this, position));
		
		// Status 0 gets three grey levels; any other status value greys all three texts equally.
		if(data.getStatus() == 0) { // unread
			viewHolder.title.setTextColor(Color.parseColor("#333333"));
			viewHolder.time.setTextColor(Color.parseColor("#999999"));
			viewHolder.desc.setTextColor(Color.parseColor("#666666"));
		} else { // read
			viewHolder.title.setTextColor(Color.parseColor("#999999"));
			viewHolder.time.setTextColor(Color.parseColor("#999999"));
			viewHolder.desc.setTextColor(Color.parseColor("#999999"));
		}
	}

	public void setListener(OnItemDeleteListener listener) {
		this.listener = listener;
	}
	
	
}
