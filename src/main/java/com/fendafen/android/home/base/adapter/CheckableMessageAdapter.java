/*
 * Adds an edit mode to the message list in which rows show checkboxes and can be selected by
 * position. checkedItems only ever holds true entries, since unchecking deletes the key. Each
 * change made through setChecked or selectAll ends with onSelectionChanged, so
 * setSelectionCallback must be called before either.
 */
package com.fendafen.android.home.base.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;

import com.fendafen.android.base.model.PushMessage;
import com.fendafen.android.base.widget.deleteListview.SlideView;
import com.fendafen.android.home.base.ui.MessageListActivity;

import java.util.List;

public class CheckableMessageAdapter extends MessageListAdapter {
	private SparseBooleanArray checkedItems = new SparseBooleanArray(0);
	protected boolean editMode;
	private OnSelectionChangedListener selectionCallback;

	public CheckableMessageAdapter(Context context, MessageListActivity activity, List<PushMessage> data) {
		super(context, activity, data);
	}

	public void setSelectionCallback(OnSelectionChangedListener selectionCallback) {
		this.selectionCallback = selectionCallback;
	}

	@Override
	public void bindView(SlideView view, Object holder, PushMessage data, int position) {
		super.bindView(view, holder, data, position);

		MessageViewHolder viewHolder = (MessageViewHolder) holder;
		// Outside edit mode the box leaves the layout; in edit mode, rows that cannot be selected
		// keep its space but hide it.
		viewHolder.checkBox.setVisibility(editMode ? (isSelectable(position)?View.VISIBLE:View.INVISIBLE) : View.GONE);
		viewHolder.checkBox.setChecked(checkedItems.get(position));
	}
	
	/**
	 * Only stores the flag; rows change when bindView next runs for them.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}
	
	public boolean isEditMode() {
		return editMode;
	}
	
	public void setChecked(int position, boolean checked) {
		if(isSelectable(position)) {
			if(checked) {
				checkedItems.put(position, checked);
			} else {
				checkedItems.delete(position);
			}
			selectionCallback.onSelectionChanged();
		}
	}

	public boolean isChecked(int position) {
		return checkedItems.get(position);
	}
	
	/**
	 * Always clears first, so false deselects all; true then marks each selectable position below
	 * getCount().
	 */
	public void selectAll(boolean checked) {
		checkedItems.clear();
		
		if(checked) {
			int count = getCount();
			for (int i = 0; i < count; i++) {
				if(isSelectable(i)) {
					if(checked) {
						checkedItems.put(i, checked);
					} else {
						checkedItems.delete(i);
					}
				}
			}
		}
		
		selectionCallback.onSelectionChanged();
	}

	/**
	 * Returns a new array holding the true entries, so callers can modify it without changing the
	 * adapter's selection.
	 */
	public SparseBooleanArray getCheckedItems() {
		SparseBooleanArray result = new SparseBooleanArray(0);
		
		for (int i = 0; i < checkedItems.size(); i++) {
			int key = checkedItems.keyAt(i);
			boolean checked = checkedItems.valueAt(i);
			if(checked) {
				result.put(key, checked);
			}
		}

		return result;
	}
	
	// messages with user id "0" cannot be selected
	protected boolean isSelectable(int position) {
		// A null user id counts as selectable, since the literal is the receiver of equals.
		return !"0".equals(mItems.get(position).getUserId());
	}

	public int getSelectableCount() {
		int result = 0;
		
		int size = mItems.size();
		for (int i = 0; i < size; i++) {
			if(isSelectable(i)) {
				result ++;
			}
		}
		
		return result;
	}

}
