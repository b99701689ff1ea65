/*
 * Contract each row binder implements: fill the given holder from the item at position in items.
 */
package com.fendafen.android.person.offlinemap.adapter;

import com.fendafen.android.person.offlinemap.model.OfflineBaiduMapHistoryData;

import java.util.List;

/**
 * 绑定配置接口
 * */
interface ViewBinder {

	public void bind(List<OfflineBaiduMapHistoryData> items, final int position, Object holder);
}
