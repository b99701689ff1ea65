/*
 * SectionIndexer over SortModel items that uses each item's section id. A section maps to the
 * first item with that id, and a position maps to its item's id.
 */
package com.fendafen.android.base.widget.sortIndexListview;

import android.widget.SectionIndexer;

import java.util.List;

public class SortModelIndexer implements SectionIndexer {

    private List<SortModel> models;

    public SortModelIndexer(List<SortModel> models) {
        this.models = models;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // A null or empty list gives 0, and so does a section that no item has.
        if (models == null || models.size() == 0) {
            return 0;
        }

        for (int i = 0; i < models.size(); i++) {
            SortModel model = models.get(i);
            if (model.getSectionId() == section) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {

        if (models == null || models.size() <= 0) {
            return 0;
        }

        // An out-of-range position gives -1, but any position on a null or empty list gives 0.
        if (position >= 0 && position <= models.size() - 1) {
            return models.get(position).getSectionId();
        }

        return -1;
    }
}
