/*
 * Adapts a list of SortModel items for a ListView. Each row shows the item's name, a header above
 * the first item of each section, and an icon beside the item whose id equals selectedId. Section
 * lookups go to an optional SectionIndexer; without one, a section is the first character of the
 * item's sort letters and its first position is found by a linear scan. Rows are recycled through
 * a ViewHolder stored as the view tag.
 */
package com.fendafen.android.base.widget.sortIndexListview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fendafen.android.R;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    /**
     * Held by reference, so the rows reflect the caller's list.
     */
    private List<SortModel> models = null;
    private SectionIndexer sectionIndexer;
    private String selectedId;

    public SortAdapter(Context context, List<SortModel> models, String selectedId) {
        this.context = context;
        this.models = models;
        this.selectedId = selectedId;
    }

    public int getCount() {
        return models.size();
    }

    public Object getItem(int position) {
        return models.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final SortModel model = models.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sort_index_list_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_isselected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int section = getSectionForPosition(position);

        // A header shows only on the first position of its section, for example the first of
        // several "B" items; later items use GONE so the header takes no space.
        if (position == getPositionForSection(section)) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(model.getSortLetters());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }

        holder.title.setText(models.get(position).getName());

        // getId() must not return null; a null selectedId matches nothing.
        if (models.get(position).getId().equals(selectedId)) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the row.
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {

        // Without an indexer the section is the character code of the first sort letter, for
        // example 66 for "B"; it is not upper-cased here, while getPositionForSection compares
        // upper-cased letters.
        return sectionIndexer != null ? sectionIndexer.getSectionForPosition(position) : models.get(position).getSortLetters().charAt(0);
    }

    public int getPositionForSection(int sectionIndex) {
        if (sectionIndexer == null) {
            // A linear scan over all items, and getView runs it for each row it binds.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = models.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
        } else {
            return sectionIndexer.getPositionForSection(sectionIndex);
        }

        // -1 when no item starts with that character.
        return -1;
    }

    public Object[] getSections() {
        return null;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }
}
