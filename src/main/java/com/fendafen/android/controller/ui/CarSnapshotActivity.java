/*
 * Shows a list of car snapshot readings made from two loads started in onInitialized: a snapshot
 * request through ApiService, and an OBD item load run on the app thread pool. When the loading
 * dialog reports data ready, bindSnapshots matches each snapshot to its OBD item by code. It then
 * fills in the display name and a formatted value with unit, and fills or refreshes the list
 * adapter.
 */
package com.fendafen.android.controller.ui;

import android.widget.ListView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.OnDataReadyListener;
import com.fendafen.android.controller.adapter.CarSnapshotAdapter;
import com.fendafen.android.controller.model.CarSnapshot;
import com.fendafen.android.home.carcondition.model.OBDItem;
import com.fendafen.android.person.bind.helper.ObdParser;
import com.fendafen.android.util.CollectionUtils;

import java.util.List;
import java.util.Map;

public class CarSnapshotActivity extends BaseActivity implements
		OnDataReadyListener {

	private CarSnapshotAdapter snapshotAdapter;
	/**
	 * Lookup from snapshot code to item definition; bindSnapshots does nothing unless this and
	 * snapshots are both non-empty.
	 */
	Map<String, OBDItem> itemsByCode;
	List<CarSnapshot> snapshots;
	
	private ListView listView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_carsnapshot;
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_car_snapshot;
	}

	@Override
	protected void initFields() {
		super.initFields();
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();
		getLoadingDialog().setOnDataReadyListener(this);
		getLoadingDialog().setMode(2);
		ApiService.getInstance().getCarSnapshot(this,
				new SnapshotCallback(this),
				app.getCarInfo().getGuid());
		new OBDItemsLoadTask(this)
				.executeOnExecutor(app.getThreadPool(), new Void[0]);
	}

	private void bindSnapshots() {
		if (CollectionUtils.isEmpty(snapshots)
				|| CollectionUtils.isEmpty(itemsByCode)) {
			return;
		}
		for (CarSnapshot snapshot : snapshots) {
			OBDItem item = itemsByCode.get(snapshot.getCode());
			// A snapshot with no matching item keeps its name and value unchanged but still
			// appears in the list.
			if (item == null) {
				continue;
			}
			snapshot.setName(item.getName());

			String value = snapshot.getRawValue();

			if (CollectionUtils.isEmpty(value)) {
				// An empty raw value clears the displayed value.
				snapshot.setValue(null);

			} else if (item.getValuetype() == 3) {
				// 文本类型的，直接添加单位显示即可
				snapshot.setValue(value
						+ (item.getUnit() == null ? "" : item.getUnit()));
			} else {
				// 将数据处理成标准
				try {
					// Numeric values go through ObdParser, e.g. "12" sets rawValue 12 before
					// formatting. Non-numeric text or a formatting error falls back to the raw
					// text plus unit.
					item.setRawValue(Integer.parseInt(value));
					snapshot.setValue(ObdParser.formatValue(item)
							+ (item.getUnit() == null ? "" : item.getUnit()));
				} catch (Exception ex) {
					snapshot.setValue(value
							+ (item.getUnit() == null ? "" : item.getUnit()));
				}
			}
		}

		// The adapter is created and attached only on the first bind; later binds just refresh it.
		if (snapshotAdapter == null) {
			snapshotAdapter = new CarSnapshotAdapter(this, snapshots);
			listView.setAdapter(snapshotAdapter);
		} else {
			snapshotAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDataReady() {
		// Callback from the loading dialog, registered in onInitialized.
		bindSnapshots();
	}
}
