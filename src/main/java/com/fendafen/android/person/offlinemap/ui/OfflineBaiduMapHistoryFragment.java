/*
 * Shows a list of offline-map elements and turns row clicks and the update-all, download-all and
 * pause-all buttons into calls on the host activity, which must implement
 * OfflineMapHistoryCallback. Elements arrive in the argument bundle during onAttach and feed the
 * list adapter in onCreateView. That same adapter also acts as the selection tracker that decides
 * which indices each bulk button acts on. After each per-row action, and after setElements, the
 * buttons are rebound so their enabled state follows the tracker. onCreateView must run before
 * setElements or bindButtons, since adapter, selectionTracker and rootView are only set there.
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
import com.fendafen.android.base.widget.dialog.AlertDialogBuilder;
import com.fendafen.android.base.widget.dialog.BaseDialog;
import com.fendafen.android.person.offlinemap.adapter.OfflineMapHistoryAdapter;
import com.fendafen.android.person.offlinemap.callback.OfflineMapElementListener;
import com.fendafen.android.person.offlinemap.callback.OfflineMapHistoryActionListener;
import com.fendafen.android.person.offlinemap.callback.OfflineMapHistoryCallback;
import com.fendafen.android.person.offlinemap.model.DXMKOLUpdateElement;

import java.util.ArrayList;
import java.util.List;

/**
 * History Fragment for Offline Map View
 */
public class OfflineBaiduMapHistoryFragment extends Fragment implements OfflineMapHistoryActionListener, OfflineMapElementListener {
    private OfflineMapHistoryCallback listener;
    private ArrayList<DXMKOLUpdateElement> elements;
    private OfflineMapHistoryAdapter adapter;
    /**
     * Set to the same object as adapter in onCreateView, and null before that.
     */
    private OfflineMapSelectionTracker selectionTracker;
    View rootView;
    BaseDialog tipDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement
        // OfflineMapHistoryCallback.
        this.listener = (OfflineMapHistoryCallback) activity;
        Bundle bundle = this.getArguments();
        
        if (bundle != null) {
            // The key must match the one used when the arguments were built. Without a bundle,
            // elements stays null and is passed to the adapter as is.
            this.elements = bundle.getParcelableArrayList("dxmkolUpdateElements");
        }
        
        AlertDialogBuilder builder = new AlertDialogBuilder(activity, 3);
        this.tipDialog = builder.setTitle("提示").build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_offline_baidu_map_history, null);
        ListView listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setEmptyView(rootView.findViewById(R.id.empty));
        this.adapter = new OfflineMapHistoryAdapter(elements);
        this.adapter.setListener(this);
        listView.setAdapter(this.adapter);
        // The buttons are bound after this assignment because each bind method queries the
        // tracker.
        this.selectionTracker = this.adapter;
        bindButtons(rootView);
        return this.rootView;
    }
    
    private void bindButtons(View rootView) {
        bindUpdateAllButton(rootView);
        bindDownloadAllButton(rootView);
        bindPauseAllButton(rootView);
    }
    
    /**
     * bind update all button
     */
    private void bindUpdateAllButton(View rootView) {
        View bt = rootView.findViewById(R.id.bt_update_all);
        // The button is enabled only when at least one index is updatable. For example, an empty
        // list from the tracker leaves it disabled.
        bt.setEnabled(selectionTracker.getUpdatableIndices().size() != 0);
        // Each rebind installs a fresh click listener, replacing the previous one on the same
        // view.
        bt.setOnClickListener(new UpdateAllClickListener(this, rootView));
    }

    /**
     * bind download all button
     * 
     * @param rootView root view        
     */
    private void bindDownloadAllButton(View rootView) {
        View bt = rootView.findViewById(R.id.bt_download_all);
        bt.setEnabled(selectionTracker.getDownloadableIndices().size() != 0);
        bt.setOnClickListener(new DownloadAllClickListener(this, rootView));
    }
    
    /**
     * bind pause all button
     * 
     * @param rootView root view        
     */
    private void bindPauseAllButton(View rootView) {
        View bt = rootView.findViewById(R.id.bt_pause_all);
        bt.setEnabled(selectionTracker.getPausableIndices().size() != 0);
        bt.setOnClickListener(new PauseAllClickListener(this, rootView));
    }
    
    /**
     * update all updatable elements
     */
    protected void updateAll() {
        // The whole index list goes to the listener in one call, whereas downloadAll issues one
        // call per index.
        List<Integer> updateList = selectionTracker.getUpdatableIndices();

        if (this.listener != null) {
            this.listener.updateCities(updateList);
        }
    }

    /**
     * download all element of history
     */
    protected void downloadAll() {
        List<Integer> list = selectionTracker.getDownloadableIndices();

        if (this.listener != null) {
            int size = list.size();

            // Calls run in tracker order. For example, indices [0, 3] produce downloadCity(0) and
            // then downloadCity(3).
            for (int i = 0; i < size; i++) {
                Integer elementIndex = list.get(i);
                listener.downloadCity(elementIndex.intValue());
            }
        }
    }

    /**
     * pause all pausable elements
     */
    final void pauseAll() {
        List<Integer> list = selectionTracker.getPausableIndices();

        if (this.listener != null) {
            this.listener.pauseCities(list);
        }
    }
    
    /**
     * Does nothing before the view exists. Every row position that matches the element is updated,
     * and only those rows are redrawn rather than the whole list.
     */
    public void refreshElement(DXMKOLUpdateElement element) {
        if (this.adapter == null) {
            return;
        }
        
        List<Integer> list = this.adapter.findPositions(element);

        int size = list.size();

        for (int i = 0; i < size; i++) {
            int elementIndex = list.get(i);
            this.adapter.setElement(elementIndex, element);
            this.adapter.refreshItem(elementIndex);
        }
    }
    
    /**
     * Must only be called after onCreateView, since both adapter and rootView are assigned there.
     * The buttons are rebound so their enabled state matches the new data.
     */
    public void setElements(ArrayList<DXMKOLUpdateElement> elements) {
        this.adapter.setElements(elements);
        this.adapter.notifyDataSetChanged();
        bindButtons(rootView);
    }
    
    /**
     * callback when the item is removed in the list
     * 
     * @param position item position
     */
    private void onItemRemove(int position) {
        // The buttons are rebound only when a listener is present, right after the callback
        // returns.
        if (this.listener != null) {
            this.listener.removeCity(position);
            bindButtons(rootView); 
        } 
    }

    @Override
    public void onRemoveClicked(int position) {
        onItemRemove(position);
    }

    @Override
    public void onDownloadClicked(int position) {
        if(this.listener != null){
            this.listener.downloadCity(position);
            bindButtons(rootView);
        }
    }

    @Override
    public void onPauseClicked(int position) {
        if(this.listener != null){
            this.listener.pauseCity(position);
            bindButtons(rootView);
        }
    }

    @Override
    public void onUpdateClicked(int position) {
        if (this.listener != null) {
            this.listener.updateCity(position);
            bindButtons(rootView);
        }
    }

    @Override
    public void onRemoveSelected() {
        // The checked indices are passed to the listener as one batch.
        List<Integer> list = this.adapter.getCheckedIndices();

        if (this.listener != null) {
            this.listener.removeCities(list);
        }
    }

    @Override
    public void onPauseAllClicked() {
        this.pauseAll();
    }
}
