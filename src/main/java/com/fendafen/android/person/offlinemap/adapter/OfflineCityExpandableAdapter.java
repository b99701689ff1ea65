/*
 * Backs an expandable list of cities with download status. The constructor and updateRecords
 * flatten the current city, hot cities and all cities into one list of group items, each a header
 * or a city wrapping a record; a city's child rows come from that record's child list.
 * getGroupView picks or recycles a holder for the row kind and bindGroup fills it, while
 * getChildView always uses the leaf holder and fills it through bindChild and bindLeaf. The holder
 * chosen in getGroupView and the cast in bindGroup must agree.
 */
package com.fendafen.android.person.offlinemap.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.person.offlinemap.model.DXMKOLSearchRecord;
import com.fendafen.android.person.offlinemap.model.OfflineBaiduMapListData;
import com.fendafen.android.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Flat group list for an expandable city list. Each group is either a section header (type 1001)
 * or a city (type 1002). Only city groups can have children, and children always use the leaf
 * layout.
 */
public class OfflineCityExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Only ever replaced whole, by the constructor or updateRecords; buildItems always returns a
     * list, so this is non-null after construction.
     */
    private List<OfflineBaiduMapListData> items;

    public OfflineCityExpandableAdapter(DXMKOLSearchRecord localRecord, ArrayList<DXMKOLSearchRecord> serverRecords, ArrayList<DXMKOLSearchRecord> hotCities) {
        this.items = buildItems(localRecord, serverRecords, hotCities);
    }

    /**
     * Builds sections in the order current city, hot cities, all cities. A section and its header
     * are added only when its input is non-null and non-empty, so any argument may be null.
     * Example: a local record, 2 hot cities and 3 server records give 1+1 + 1+2 + 1+3 = 9 groups.
     */
    private List<OfflineBaiduMapListData> buildItems(DXMKOLSearchRecord localRecord, ArrayList<DXMKOLSearchRecord> serverRecords, ArrayList<DXMKOLSearchRecord> hotCities) {
        // A fresh list on every call, so a rebuild never changes the list it replaces.
        List<OfflineBaiduMapListData> items = new ArrayList<>();

        //当前城市
        if (localRecord != null) {
            OfflineBaiduMapListData dataLocal = new OfflineBaiduMapListData();
            dataLocal.setType(1001);
            dataLocal.setSection("当前城市");
            items.add(dataLocal);

            OfflineBaiduMapListData itemLocal = new OfflineBaiduMapListData();
            itemLocal.setType(1002);
            // Every city item in every section gets the same status 2001; the rows drawn here read
            // the record's own status instead.
            itemLocal.setStatus(2001);
            itemLocal.setDxmkolSearchRecord(localRecord);
            items.add(itemLocal);
        }

        //热门城市
        if (hotCities != null && hotCities.size() > 0) {
            OfflineBaiduMapListData dataHot = new OfflineBaiduMapListData();
            dataHot.setType(1001);
            dataHot.setSection("热门城市");
            items.add(dataHot);

            // Hot cities keep their input order, and each becomes its own group directly after the
            // header.
            for (int i = 0; i < hotCities.size(); i++) {
                OfflineBaiduMapListData itemHot = new OfflineBaiduMapListData();
                DXMKOLSearchRecord hotRecord = hotCities.get(i);
                itemHot.setType(1002);
                itemHot.setStatus(2001);
                itemHot.setDxmkolSearchRecord(hotRecord);
                items.add(itemHot);
            }
        }

        //全国城市
        if (serverRecords != null && serverRecords.size() > 0) {
            OfflineBaiduMapListData dataAllCities = new OfflineBaiduMapListData();
            dataAllCities.setType(1001);
            dataAllCities.setSection("全国城市");
            items.add(dataAllCities);

            for (int i = 0; i < serverRecords.size(); i++) {
                OfflineBaiduMapListData itemServer = new OfflineBaiduMapListData();
                DXMKOLSearchRecord serverRecord = serverRecords.get(i);
                itemServer.setType(1002);
                itemServer.setStatus(2001);
                itemServer.setDxmkolSearchRecord(serverRecord);
                items.add(itemServer);
            }
        }

        return items;
    }

    @Override
    public int getGroupCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = 0;
        // Headers, and cities whose record has no child list, report 0 children.
        OfflineBaiduMapListData data = items.get(groupPosition);
        int type = data.getType();
        if (1002 == type) {
            DXMKOLSearchRecord record = data.getDxmkolSearchRecord();
            if (null != record) {
                ArrayList<DXMKOLSearchRecord> children = record.getChildCities();
                if (null != children) {
                    // Example: a node city whose record holds 3 child cities reports 3; with a
                    // null child list it reports 0.
                    childCount = children.size();
                }
            }
        }
        return childCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // getGroup returns the list item wrapper, while getChild returns the child record itself,
        // so callers must cast each one differently.
        return null == items ? null : items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this does not check for a missing record or child list, so it
        // must only be asked for positions that getChildrenCount counts.
        return null == items ? null : items.get(groupPosition).getDxmkolSearchRecord().getChildCities().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0, so hasStableIds must stay false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View itemView = null;
        Object tag = null;
        // Inflated from the parent's context with attachToRoot false, since the list view attaches
        // each returned row itself.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        OfflineBaiduMapListData data = items.get(groupPosition);
        int type = data.getType();

        // A recycled convertView is reused only when its tag holds the holder for the layout this
        // row needs. Header, leaf and node rows share one recycler, so a view of the wrong kind is
        // replaced by a fresh inflate.
        switch (type) {
            case 1001: // section header
                if (convertView != null && convertView.getTag() instanceof SectionHeaderHolder) {
                    itemView = convertView;
                    tag = (SectionHeaderHolder) itemView.getTag();
                } else {
                    itemView = layoutInflater.inflate(R.layout.item_offline_baidu_map_list_section, parent, false);

                    SectionHeaderHolder holder = new SectionHeaderHolder();
                    holder.titleText = (TextView) itemView.findViewById(R.id.tv_section_name);

                    itemView.setTag(holder);
                    tag = holder;
                }
                break;
            case 1002: // city item
                DXMKOLSearchRecord record = data.getDxmkolSearchRecord();
                // City types 0 and 2 use the leaf layout and type 1 the node layout; bindGroup
                // must switch the same way, or its holder cast fails.
                switch (record.getCityType()) {
                    case 0:
                    case 2:
                        if (convertView != null && convertView.getTag() instanceof CityLeafHolder) {
                            itemView = convertView;
                            tag = (CityLeafHolder) itemView.getTag();
                        } else {
                            itemView = layoutInflater.inflate(R.layout.item_offline_baidu_map_list_item_leaf, parent, false);

                            CityLeafHolder holder = new CityLeafHolder();
                            holder.nameText = (TextView) itemView.findViewById(R.id.tv_city_name);
                            holder.statusText = (TextView) itemView.findViewById(R.id.tv_status);
                            holder.sizeText = (TextView) itemView.findViewById(R.id.tv_server_size);
                            holder.downloadIcon = (ImageView) itemView.findViewById(R.id.im_can_download);

                            itemView.setTag(holder);
                            tag = holder;
                        }
                        break;
                    case 1: // expandable node with child cities
                        new CityNodeHolder();
                        if (convertView != null && convertView.getTag() instanceof CityNodeHolder) {
                            itemView = convertView;
                            tag = (CityNodeHolder) itemView.getTag();
                        } else {
                            itemView = layoutInflater.inflate(R.layout.item_offline_baidu_map_list_item_node, parent, false);

                            CityNodeHolder holder = new CityNodeHolder();
                            holder.nameText = (TextView) itemView.findViewById(R.id.tv_city_name);
                            holder.arrowIcon = (ImageView) itemView.findViewById(R.id.im_expand);

                            itemView.setTag(holder);
                            tag = holder;
                        }
                }
                break;
        }

        // Binding runs for recycled and new views alike, so every field is rewritten on each call.
        this.bindGroup(groupPosition, isExpanded, tag);

        return itemView;
    }

    private void bindGroup(int groupPosition, boolean isExpanded, Object childHolder) {
        // The item is looked up again by position rather than passed in from getGroupView.
        OfflineBaiduMapListData data = items.get(groupPosition);
        int type = data.getType();

        // The casts rely on getGroupView having set a holder that matches this type and city type.
        switch (type) {
            case 1001:
                this.bindSection(data, (SectionHeaderHolder) childHolder);
                break;
            case 1002:
                DXMKOLSearchRecord record = data.getDxmkolSearchRecord();
                // A city item whose record is null is skipped, leaving the holder's previous
                // contents.
                if (null != record) {
                    switch (record.getCityType()) {
                        case 0:
                        case 2:
                            this.bindLeaf(record, (CityLeafHolder) childHolder);
                            break;
                        case 1:
                            this.bindNode(record, (CityNodeHolder) childHolder, isExpanded);
                            break;
                    }
                }
                break;
        }
    }

    private void bindNode(DXMKOLSearchRecord record, CityNodeHolder childHolder, boolean isExpanded) {
        // Node rows show only the name and arrow, with no size or status.
        childHolder.nameText.setText(record.getCityName());
        // The arrow follows the isExpanded flag passed in by the list, not any stored state.
        childHolder.arrowIcon.setImageResource(isExpanded ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
    }

    private void bindSection(OfflineBaiduMapListData data, SectionHeaderHolder holder) {
        holder.titleText.setText(data.getSection());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View itemView = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Child rows always use the leaf layout and holder.
        CityLeafHolder tag = null;
        // Group leaf rows and child rows use the same layout and holder, so a recycled view of
        // either kind can serve here.
        if (convertView != null && convertView.getTag() instanceof CityLeafHolder) {
            itemView = convertView;
            tag = (CityLeafHolder) itemView.getTag();
        } else {
            itemView = layoutInflater.inflate(R.layout.item_offline_baidu_map_list_item_leaf, parent, false);

            CityLeafHolder holder = new CityLeafHolder();
            holder.nameText = (TextView) itemView.findViewById(R.id.tv_city_name);
            holder.statusText = (TextView) itemView.findViewById(R.id.tv_status);
            holder.sizeText = (TextView) itemView.findViewById(R.id.tv_server_size);
            holder.downloadIcon = (ImageView) itemView.findViewById(R.id.im_can_download);

            itemView.setTag(holder);
            tag = holder;
        }

        this.bindChild(groupPosition, childPosition, isLastChild, tag);

        return itemView;
    }

    /**
     * Reaches the child record through the group's record; childPosition must lie inside the child
     * list, as getChildrenCount ensures when the list asks.
     */
    private void bindChild(int groupPosition, int childPosition, boolean isLastChild, CityLeafHolder childHolder) {
        OfflineBaiduMapListData data = items.get(groupPosition);
        DXMKOLSearchRecord record = data.getDxmkolSearchRecord();
        if (null != record) {
            ArrayList<DXMKOLSearchRecord> children = record.getChildCities();
            if (null != children) {
                DXMKOLSearchRecord childRecord = children.get(childPosition);
                this.bindLeaf(childRecord, childHolder);
            }
        }
    }

    private void bindLeaf(DXMKOLSearchRecord record, CityLeafHolder childHolder) {
        if (null != record) {
            childHolder.nameText.setText(record.getCityName());
            // The label uses this value, while the icon below reads getStatus again.
            int state = record.getStatus();
            String statusText = null;
            // Status 1 shows no label (null text) and is the only state with the enabled download
            // icon. Statuses 2 to 5 get fixed labels. Any other value is shown raw, e.g. 7 becomes
            // "(7)".
            switch (state) {
                case 1:
                    break;
                case 2:
                    statusText = "(正在下载)";
                    break;
                case 3:
                    statusText = "(等待下载)";
                    break;
                case 4:
                    statusText = "(暂停)";
                    break;
                case 5:
                    statusText = "(已下载)";
                    break;
                default:
                    statusText = "(" + state + ")";
                    break;
            }
            // For status 1 the text is set to null, which clears any label left from a recycled
            // row's previous city.
            childHolder.statusText.setText(statusText);
            // One decimal place, with the unit appended: a bytesToMb result of 12.34 is shown as
            // "12.3MB".
            DecimalFormat df = new DecimalFormat("0.0");
            String size = df.format(DensityUtil.bytesToMb(record.getSize())) + "MB";
            childHolder.sizeText.setText(size);
            // Set on every bind, so a recycled row never keeps the previous city's icon.
            childHolder.downloadIcon.setImageResource(1 == record.getStatus() ? R.drawable.ic_download_map_enable : R.drawable.ic_download_map_disable);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so child clicks reach the list's listener.
        return true;
    }

    public void updateRecords(DXMKOLSearchRecord localRecord, ArrayList<DXMKOLSearchRecord> serverRecords, ArrayList<DXMKOLSearchRecord> hotCities) {
        // Only replaces the list; nothing here notifies the view, so callers must call
        // notifyDataSetChanged for it to redraw.
        this.items = this.buildItems(localRecord, serverRecords, hotCities);
    }
}
