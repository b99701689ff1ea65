/*
 * Turns a list of challenge records into progress-bar models. The list is sorted by from date, and
 * each record yields one model: its layoff days as the real value, its challenge days as the goal,
 * and its month plus 月 as the bottom label. The layoff days are summed into a total. When AppUtils
 * reports the list empty, models stays null and the total stays 0.
 */
package com.fendafen.android.home.challenge.chart;

import com.fendafen.android.base.widget.progressbarchart.ProgressBarChartAdapter;
import com.fendafen.android.base.widget.progressbarchart.ProgressBarChartModel;
import com.fendafen.android.home.challenge.model.ChallengeInfo;
import com.fendafen.android.util.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChallengeProgressBarChart extends ProgressBarChartAdapter {
    private List<ProgressBarChartModel> models;
    private int totalLayoffDays;

    public ChallengeProgressBarChart(List<ChallengeInfo> list) {
        if (!AppUtils.isEmptyList(list)) {
            // Sorts the caller's list in place.
            Collections.sort(list, new ChallengeDateComparator(this));
            List<ProgressBarChartModel> mls = new ArrayList<ProgressBarChartModel>();
            int mTotal = 0;
            for (ChallengeInfo df : list) {
                ProgressBarChartModel model = new ProgressBarChartModel();
                model.setRealValue(df.getLayoffDays());
                model.setGoalValue(df.getChallengeDays());
                try {
                    // Formats the parsed from date as its two-digit month, so a March date gives
                    // "03月". If parsing fails, the label stays unset but the model is still added.
                    model.setBottom(android.text.format.DateFormat.format("MM", dateFormat.parse(df.getFromDate())) + "月");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mTotal += df.getLayoffDays();
                mls.add(model);
            }
            this.models = mls;
            this.totalLayoffDays = mTotal;
        }
    }

    @Override
    protected int[] getScaleValues() {
        // A fixed axis scale from 0 to 25 in steps of 5.
        return new int[]{0, 5, 10, 15, 20, 25};
    }

    @Override
    protected List<ProgressBarChartModel> getModels() {
        return models;
    }

    /**
     * Field initializers run before the constructor body, so this format is ready for the sort and
     * the month parsing above even though it is declared last.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public int getTotalLayoffDays() {
        return totalLayoffDays;
    }
}
