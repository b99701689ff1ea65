/*
 * Feeds an ExpandableListView with inspection result groups and their child items. The constructor
 * checks the measured values of the first group of type 4 against health factor ranges. It writes
 * a level into each matched child and counts out-of-range ones in abnormalCount. getGroupView then
 * shows that count for the type 4 group and the child count for other groups, and getChildView
 * marks type 4 children by their level. The group list is held as passed, so the levels written
 * here change the caller's child objects.
 */
package com.fendafen.android.home.carcondition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.home.carcondition.model.HealthFator;
import com.fendafen.android.home.carcondition.model.InspectionResultShow;
import com.fendafen.android.util.AppUtils;

import java.util.List;

public class InspectionResultAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<InspectionResultShow.Model> groups;

    /**
     * Number of type 4 children whose value fell above max or below min. It is computed once in
     * the constructor and never updated.
     */
    private int abnormalCount;

    public InspectionResultAdapter(Context context, List<InspectionResultShow.Model> groups, List<HealthFator> healthFators) {
        this.context = context;
        this.groups = groups;

        // Nothing is marked unless both the factor list and the group list are non-empty;
        // otherwise abnormalCount stays 0.
        if (!AppUtils.isEmptyList(healthFators) && !AppUtils.isEmptyList(groups)) {
            // only the first group of type 4 carries measured values to check
            List<InspectionResultShow.Model.Child> children = null;
            // The loop stops at the first type 4 group even if it has no children, so a later type
            // 4 group is never checked.
            for (InspectionResultShow.Model model : groups) {
                if (model.getType() == 4) {
                    if (model.getChildCount() > 0) {
                        children = model.getChildren();
                    }
                    break;
                }
            }

            if (!AppUtils.isEmptyList(children)) {
                // Each factor is matched to the first child with the same code and valueType 2. A
                // repeated factor code therefore checks, and may count, the same child twice.
                // Children with no matching factor keep their existing level.
                for (HealthFator healthFator : healthFators) {
                    for (InspectionResultShow.Model.Child child : children) {
                        if (healthFator.getItemCode() != null && child.getCode() != null
                                && healthFator.getItemCode().equals(child.getCode())
                                && child.getValueType() == 2) {
                            double value = 0;
                            try {
                                if (AppUtils.isEmptyString(child.getOriginalValue())) {
                                    value = 0;
                                } else {
                                    value = Double.parseDouble(child.getOriginalValue());
                                }

                            } catch (Exception e) {
                                // an unparsable value is treated as 0
                            }
                            double max = healthFator.getMax();
                            double min = healthFator.getMin();

                            // Levels are 1 above max, 3 below min, and 2 within min and max
                            // inclusive. For example, with min 10 and max 20, "25" gives level 1
                            // and adds one to abnormalCount, "15" gives level 2, and an empty or
                            // unparsable value stays 0 and gives level 3.
                            if (value > max) {
                                abnormalCount++;
                                child.setLevel(1);
                            } else if (value < min) {
                                abnormalCount++;
                                child.setLevel(3);
                            } else {
                                child.setLevel(2);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        // Null and empty group lists both report zero groups.
        return AppUtils.isEmptyList(groups) ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (AppUtils.isEmptyList(groups)) {
            return 0;
        } else {
            InspectionResultShow.Model model = groups.get(groupPosition);
            // A null group or a null child list counts as having no children.
            return (model == null) ? 0 : model.getChildren() == null ? 0 : model.getChildren().size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return AppUtils.isEmptyList(groups) ? null : groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (AppUtils.isEmptyList(groups)) {
            return null;
        } else {
            InspectionResultShow.Model model = groups.get(groupPosition);
            if (model == null) {
                return null;
            } else {
                List<InspectionResultShow.Model.Child> children = model.getChildren();
                return children == null ? null : children.get(childPosition);
            }
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, matching hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group views are recycled through the holder in the tag, so each branch below sets the
        // count visibility and arrow image again.
        InspectionResultShow.Model group = groups.get(groupPosition);
        InspectionGroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inspection_result, null);
            holder = new InspectionGroupViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.siv_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            convertView.setTag(holder);
        } else {
            holder = (InspectionGroupViewHolder) convertView.getTag();
        }

        // The icon is chosen by type name; for example, type 4 uses drawable
        // ic_inspection_system_4.
        int resId = context.getResources().getIdentifier("ic_inspection_system_" + group.getType(), "drawable", context.getPackageName());
        holder.icon.setImageResource(resId);
        holder.name.setText(group.getName());
        // A group with no children shows the ok icon in place of the arrow, and no count.
        if (group.getChildCount() <= 0) {
            holder.count.setVisibility(View.GONE);
            holder.arrow.setImageResource(R.drawable.ic_carcondition_result_ok);
        } else {
            holder.count.setVisibility(View.VISIBLE);
            if (isExpanded) {
                holder.arrow.setImageResource(R.drawable.ic_arrow_down_black);
            } else {
                holder.arrow.setImageResource(R.drawable.ic_arrow_right_black);
            }

            // For type 4 the badge shows abnormalCount and is hidden when that is 0. Other groups
            // show their child count, for example "3" for three children.
            if(group.getType() == 4){
                if(abnormalCount<=0){
                    holder.count.setVisibility(View.GONE);
                }else{
                    holder.count.setVisibility(View.VISIBLE);
                    holder.count.setText(abnormalCount + "");
                }
            }else {
                holder.count.setText(group.getChildCount() + "");
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        InspectionResultShow.Model group = groups.get(groupPosition);
        // Reads the child list directly, relying on getChildrenCount having reported children for
        // this group.
        InspectionResultShow.Model.Child child = groups.get(groupPosition).getChildren().get(childPosition);

        InspectionChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inspection_result_child, null);
            holder = new InspectionChildViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.value = (TextView) convertView.findViewById(R.id.tv_value);
            holder.level = (ImageView) convertView.findViewById(R.id.iv_level);
            convertView.setTag(holder);
        } else {
            holder = (InspectionChildViewHolder) convertView.getTag();
        }

        holder.name.setText(child.getName());
        // Only type 4 children show their value and a level marker. Level 1 selects all three
        // views, level 3 selects the texts but not the marker, and any other level, including 2,
        // hides the marker.
        if (group.getType() == 4) {
            holder.value.setText(child.getValue());
            holder.value.setVisibility(View.VISIBLE);
            if (child.getLevel() == 1) {
                holder.name.setSelected(true);
                holder.value.setSelected(true);
                holder.level.setSelected(true);
                holder.level.setVisibility(View.VISIBLE);
            } else if (child.getLevel() == 3) {
                holder.name.setSelected(true);
                holder.value.setSelected(true);
                holder.level.setSelected(false);
                holder.level.setVisibility(View.VISIBLE);
            } else {
                holder.name.setSelected(false);
                holder.value.setSelected(false);
                holder.level.setVisibility(View.INVISIBLE);
            }
        } else {
            // Other groups remove the value view entirely and leave the marker's space empty.
            holder.level.setVisibility(View.INVISIBLE);
            holder.value.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are never selectable.
        return false;
    }
}
