/*
 * Read-only group holding one sub-brand's code and name together with its series list. Series adds
 * nothing to SortModel, so each row carries only what SortModel defines.
 */
package com.fendafen.android.person.bind.model;

import com.fendafen.android.base.model.Protection;
import com.fendafen.android.base.widget.sortIndexListview.SortModel;

import java.util.List;

/**
 * 一个子品牌及其车系（/carBrand/getCarSeriesByBrand）
 */
public class CarSeries implements Protection {
    private String subBrand;
    private String subName;
    private List<Series> seriesList;

    public String getSubBrand() {
        return subBrand;
    }

    public String getSubName() {
        return subName;
    }

    public List<Series> getSeriesList() {
        return seriesList;
    }

    /**
     * 一个车系，作为索引列表的一行
     */
    public static class Series extends SortModel {
    }
}
