/*
 * Management tab: shows update elements through an OfflineMapListAdapter and forwards row actions,
 * plus the update-all, download-all and pause-all buttons, to the host activity as a
 * DownloadController. The adapter also serves as the OfflineCityIdProvider that supplies the
 * city-ID lists for the buttons and for network reactions. After each action the buttons are
 * rebound, so their enabled state follows the adapter's current ID lists. When Wi-Fi connects it
 * restarts failed downloads, and when the network drops it pauses active ones.
 */
package com.fendafen.android.person.offlinemap.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fendafen.android.R;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.person.offlinemap.adapter.OfflineMapListAdapter;
import com.fendafen.android.person.offlinemap.callback.DownloadController;
import com.fendafen.android.person.offlinemap.callback.ItemActionListener;
import com.fendafen.android.person.offlinemap.callback.NetworkStateListener;
import com.fendafen.android.person.offlinemap.model.DXMKOLUpdateElement;

import java.util.ArrayList;
import java.util.List;

public class OfflineHistoryFragment extends Fragment implements ItemActionListener, NetworkStateListener {

	private DownloadController controller;
	private ArrayList<DXMKOLUpdateElement> elements;
	private OfflineMapListAdapter adapter;
	View rootView;
	ConfirmDialog tipDialog;
	private OfflineCityIdProvider dataSource;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement DownloadController or this cast throws. The element list is read
		// here, before onCreateView builds the adapter from it.
		controller = (DownloadController) activity;
		Bundle arguments = getArguments();
		if (arguments != null) {
			elements = arguments.getParcelableArrayList("dxmkolUpdateElements");
		}
		tipDialog = new ConfirmDialogBuilder(activity).setTitle("提示").create();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_offline_baidu_map_history, null);
		rootView = view;
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setEmptyView(view.findViewById(R.id.empty));
		adapter = new OfflineMapListAdapter(elements);
		adapter.setItemActionListener(this);
		listView.setAdapter(adapter);
		// dataSource must be set before bindActionButtons runs, because every bind method reads ID
		// lists from it.
		dataSource = adapter;
		bindActionButtons(view);
		return view;
	}

	/**
	 * Each call recomputes every button's enabled state and replaces its click listener, so it can
	 * be called after every change.
	 */
	private void bindActionButtons(View rootView) {
		bindUpdateAllButton(rootView);
		bindDownloadAllButton(rootView);
		bindPauseAllButton(rootView);
	}

	/**
	 * Static entry point for rebinding a fragment's buttons against a given root view.
	 */
	static void rebindActionButtons(OfflineHistoryFragment fragment, View rootView) {
		fragment.bindActionButtons(rootView);
	}

	private void bindUpdateAllButton(View rootView) {
		View updateAll = rootView.findViewById(R.id.bt_update_all);
		List<Integer> updatableCityIds = dataSource.getUpdatableCityIds();
		// The button is disabled when there are no updatable IDs; the other two buttons follow the
		// same rule for their lists.
		updateAll.setEnabled(0 != updatableCityIds.size());
		updateAll.setOnClickListener(new UpdateClickListener(this, rootView));
	}

	private void bindDownloadAllButton(View rootView) {
		View downloadAll = rootView.findViewById(R.id.bt_download_all);
		List<Integer> offlineCityIds = dataSource.getOfflineCityIds();
		downloadAll.setEnabled(0 != offlineCityIds.size());
		downloadAll.setOnClickListener(new DownloadClickListener(this, rootView));
	}

	private void bindPauseAllButton(View rootView) {
		View pauseAll = rootView.findViewById(R.id.bt_pause_all);
		List<Integer> downloadingCityIds = dataSource.getDownloadingCityIds();
		pauseAll.setEnabled(0 != downloadingCityIds.size());
		pauseAll.setOnClickListener(new PauseAllClickListener(this, rootView));
	}

	protected void updateAll() {
		List<Integer> updatable = dataSource.getUpdatableCityIds();
		if (controller != null) {
			controller.updateDownloads(updatable);
		}
	}

	/**
	 * Calls startDownload per ID rather than startDownloads, so there is no network check, and
	 * each failure shows its own toast.
	 */
	protected void downloadAll() {
		List<Integer> waits = dataSource.getOfflineCityIds();
		if (controller != null) {
			for (int i = 0, size = waits.size(); i < size; i++) {
				Integer integer = waits.get(i);
				controller.startDownload(integer);
			}
		}
	}

	/**
	 * Passes the whole downloading list at once; the activity then pauses and refreshes each ID.
	 */
	final void pauseAll() {
		List<Integer> downloadingCityIds = dataSource.getDownloadingCityIds();
		if (controller != null) {
			controller.pauseDownloads(downloadingCityIds);
		}
	}

	/**
	 * An element can sit at several positions. Each one is replaced and redrawn on its own instead
	 * of redrawing the whole list.
	 */
	public void refreshItem(DXMKOLUpdateElement updateElement) {
		if (adapter != null) {
			List<Integer> positions = adapter.findPositions(updateElement);
			for (int i = 0, size = positions.size(); i < size; i++) {
				int position = positions.get(i);
				adapter.updateElement(position, updateElement);
				adapter.refreshItem(position);
			}
		}
	}

	/**
	 * Needs onCreateView to have run first, since adapter and rootView are assigned there.
	 */
	public void setElements(ArrayList<DXMKOLUpdateElement> elements) {
		adapter.refresh(elements);
		adapter.notifyDataSetChanged();
		bindActionButtons(rootView);
	}

	/**
	 * The controller reloads the history list during removeDownload, so the rebind afterwards sees
	 * the updated IDs.
	 */
	private void removeItem(int cityId) {
		if (controller != null) {
			controller.removeDownload(cityId);
			bindActionButtons(rootView);
		}
	}

	@Override
	public void onItemRemove(int cityId) {
		removeItem(cityId);
	}

	@Override
	public void onItemStart(int cityId) {
		// Goes through the controller's unchecked startDownload, so failures toast but there is no
		// network check.
		if (controller != null) {
			controller.startDownload(cityId);
			bindActionButtons(rootView);
		}
	}

	@Override
	public void onItemPause(int cityId) {
		if (controller != null) {
			controller.pauseDownload(cityId);
			bindActionButtons(rootView);
		}
	}

	@Override
	public void onItemUpdate(int cityId) {
		if (controller != null) {
			controller.updateDownload(cityId);
			bindActionButtons(rootView);
		}
	}

	@Override
	public void onWifiConnected() {
		// The controller returns early when there is no network; otherwise it starts each failed
		// ID through its checked path.
		List<Integer> failedCityIds = adapter.getFailedCityIds();
		if (controller != null) {
			controller.startDownloads(failedCityIds);
		}
	}

	@Override
	public void onNetworkDisconnected() {
		// Hands every currently downloading ID to the controller to pause.
		pauseAll();
	}
}
