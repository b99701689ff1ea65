/*
 * Wraps the weekly statistics response. Besides BaseResponse's fields it holds a list of
 * MileageStatistic, which Gson fills from the key weekStatistics because the field has no
 * annotation.
 */
package com.fendafen.android.home.mileage.model;

import com.fendafen.android.base.model.Protection;
import com.fendafen.android.base.model.response.pomelo.BaseResponse;

import java.util.List;

public class MileageStatisticsResponse extends BaseResponse implements Protection {

    private List<MileageStatistic> weekStatistics;

    public List<MileageStatistic> getWeekStatistics() {
        return weekStatistics;
    }

    public void setWeekStatistics(List<MileageStatistic> weekStatistics) {
        this.weekStatistics = weekStatistics;
    }
}
