/*
 * Lists feedback types as single text rows. A FeedbackViewHolder kept in each row's tag lets a
 * recycled row skip the view lookup.
 */
package com.fendafen.android.person.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.person.base.model.FeedbackType;

import java.util.List;

/**
 * 意见反馈类型的适配器
 */
public class FeedbackTypeAdapter extends BaseAdapter {
	private List<FeedbackType> types;

	public FeedbackTypeAdapter(List<FeedbackType> types) {
		super();
		this.types = types;
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return types == null ? 0 : types.size();
	}

	@Override
	public Object getItem(int position) {
		return (types == null ? null : types.get(position));
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedbackType type = types.get(position);

		FeedbackViewHolder holder;
		// On first use the row is inflated against the parent without attaching it, so the
		// parent's layout params apply; a reused row recovers its holder from the tag.
		if (null == convertView) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.item_select_comment_type,
					parent, false);
			holder = new FeedbackViewHolder();
			holder.title = (TextView) (convertView.findViewById(R.id.tv_title));
			convertView.setTag(holder);
		} else {
			holder = (FeedbackViewHolder) convertView.getTag();
		}
		holder.title.setText(type.getFeedbackName());
		// Text size, colour and a 40-pixel left padding are set on every bind, overriding whatever
		// the layout gives the title.
		holder.title.setTextSize(14f);
		holder.title.setTextColor(holder.title.getResources().getColor(
				R.color.base_text_2));
		holder.title.setPadding(40, 0, 0, 0);

		return convertView;
	}
}
