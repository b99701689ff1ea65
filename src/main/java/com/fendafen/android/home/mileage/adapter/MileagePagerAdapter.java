/*
 * Shows one page per weekly statistic, each a score board with totals for fuel, distance, fuel fee
 * and driving time. Every page view is inflated up front in the constructor and kept in views by
 * position, so instantiateItem only fills and attaches an existing view and destroyItem detaches
 * it. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds and refills
 * every page. refreshScore re-sets only the score on a kept view.
 */
package com.fendafen.android.home.mileage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.home.mileage.model.MileageStatistic;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.view.FendaFenScoreBoardView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MileagePagerAdapter extends PagerAdapter {
    private List<MileageStatistic> statistics;
    /**
     * Index i holds the page for statistics index i. It is filled once in the constructor and
     * never resized.
     */
    private List<View> views = new ArrayList<View>();

    public MileagePagerAdapter(Context context, List<MileageStatistic> statistics) {
        this.statistics = statistics;
        // The constructor needs a non-null list and inflates exactly one page for each statistic
        // in it.
        int total = this.statistics.size();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < total; i++) {
            views.add(inflater.inflate(R.layout.item_mileage, null));
        }
    }

    @Override
    public int getCount() {
        return statistics == null ? 0 : statistics.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MileageStatistic statistic = statistics.get(position);
        View view = views.get(position);
        // 设置所评分数
        String topScore = statistic.getTopScores();
        FendaFenScoreBoardView scoreBoardView = (FendaFenScoreBoardView) view.findViewById(R.id.scoreBoardView);
        // An empty score counts as 0; a non-integer string throws NumberFormatException.
        scoreBoardView.setScore(Integer.parseInt(TextUtils.isEmpty(topScore) ? "0" : topScore), true, null);

        int i = statistic.getWeek();// 0:本周 -1:上周 -2:上上周

        // Week values other than 0, -1 and -2 keep the default title.
        String title = "本周";
        if (i == 0)
            title = "本周";
        else if (i == -1)
            title = "上周";
        else if (i == -2)
            title = "上上周";
        scoreBoardView.setTitle(title + "评分");
        // 设置其他统计内容
        String mileageStr = statistic.getMileage();
        String durationStr = statistic.getDuration();
        String fuel = statistic.getFuelConsume();
        String fuelCost = statistic.getFuelFee();

        // Duration is divided by 3600; for example, 5400 becomes 1.5. Null counts as 0.
        double duration = Double.parseDouble(durationStr == null ? "0" : durationStr);
        durationStr = (duration / 3600.0) + "";

        if (fuel == null) {
            fuel = "0";
        }

        if (fuelCost == null) {
            fuelCost = "0";
        }
        BigDecimal bd = new BigDecimal(Double.parseDouble(durationStr));
        BigDecimal bd_fuel = new BigDecimal(Double.parseDouble(fuel));
        BigDecimal bd_fuelCost = new BigDecimal(Double.parseDouble(fuelCost));
        if (AppUtils.isEmptyString(mileageStr)) {
            mileageStr = "0.0";
        } else {
            // Distance is divided by 1000 using integer division, so 2500 gives "2" with no
            // decimal part, while 0 or an empty value gives "0.0". A non-integer string throws
            // NumberFormatException.
            long mileage = Long.parseLong(mileageStr);
            if (0 == mileage) {
                mileageStr = "0.0";
            } else {
                mileageStr = mileage / 1000 + "";
            }
        }
        // Each value is rounded half-up to one decimal place; for example, 1.25 becomes 1.3.
        durationStr = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        fuel = bd_fuel.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        fuelCost = bd_fuelCost.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        ((TextView) view.findViewById(R.id.tv_totalfuel)).setText(fuel);
        ((TextView) view.findViewById(R.id.tv_totalmileage)).setText(mileageStr);
        ((TextView) view.findViewById(R.id.tv_totalmoney)).setText(fuelCost);

        ((TextView) view.findViewById(R.id.tv_totaltime)).setText(durationStr);

        // The kept view is attached here rather than created. It has no parent at this point
        // because destroyItem removes it.
        container.addView(view);

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so the pager destroys and re-instantiates it,
        // refilling its values from statistics.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 刷新评分
     */
    public void refreshScore(int position) {
        View view = views.get(position);
        MileageStatistic statistic = statistics.get(position);
        // Only the score is updated; the other totals stay as instantiateItem last set them.
        if (view != null && statistic != null) {
            // 设置所评分数
            String topScore = statistic.getTopScores();
            FendaFenScoreBoardView scoreBoardView = (FendaFenScoreBoardView) view.findViewById(R.id.scoreBoardView);
            scoreBoardView.setScore(Integer.parseInt(TextUtils.isEmpty(topScore) ? "0" : topScore), true, null);
        }
    }
}
