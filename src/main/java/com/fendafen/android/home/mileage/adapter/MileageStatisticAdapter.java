/*
 * Feeds a ViewPager with one page per MileageStatistic. Every item_mileage view is inflated up
 * front in the constructor and reused by index. instantiateItem fills a page's score board, its
 * week title and four rounded figures each time the pager attaches that view. getItemPosition
 * forces every page to be rebuilt on notifyDataSetChanged. refreshScoreBoard re-applies one page's
 * score on its own.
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
import com.fendafen.android.util.CollectionUtils;
import com.fendafen.android.view.FendaFenScoreBoardView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @description,车辆统计数据 适配器
 *
 */

public class MileageStatisticAdapter extends PagerAdapter {

    /**
     * views is kept index-for-index with statistics. The constructor calls size() on the list, so
     * it must be non-null there, even though getCount allows null.
     */
    private List<MileageStatistic> statistics;
    private List<View> views = new ArrayList<View>();

    public MileageStatisticAdapter(Context context, List<MileageStatistic> statistics) {
        this.statistics = statistics;
        int size = this.statistics.size();//一个ViewPage中有多个View，每个View是item_mileage
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < size; i++) {
            // Inflating with a null parent leaves the root layout params unapplied until
            // container.addView attaches the view.
            views.add(inflater.inflate(R.layout.item_mileage, null));
        }
    }

    @Override
    public int getCount() {
        return statistics == null ? 0 : statistics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pre-inflated views themselves are the page keys returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MileageStatistic statistic = statistics.get(position);
        View view = views.get(position);
        //评分
        String topScores = statistic.getTopScores();
        FendaFenScoreBoardView scoreBoardView = (FendaFenScoreBoardView) view.findViewById(R.id.scoreBoardView);
        // A null or empty score shows as 0. Any other non-integer text makes parseInt throw.
        scoreBoardView.setScore(Integer.parseInt(TextUtils.isEmpty(topScores) ? "0" : topScores), true, null);
        //标题文字
        int num = statistic.getWeek();
        String text = "本周";
        // Week offset 0 is this week, -1 last week and -2 the week before. Any other value keeps
        // the "本周" default.
        if (num == 0) {
            text = "本周";
        } else if (num == -1) {
            text = "上周";
        } else if (num == -2) {
            text = "上上周";
        }
        scoreBoardView.setTitle(text + "评分");

        //构造四个待显示元素
        String mileagetmp = statistic.getMileage();//总里程
        String timetmp = statistic.getDuration();//总用时
        String feltmp = statistic.getFuelConsume();//总油耗
        String moneytmp = statistic.getFuelFee();//耗油金额

        //处理精度
        BigDecimal tmpTime = new BigDecimal(Double.parseDouble(Double.parseDouble(timetmp == null ? "0" : timetmp) / 3600.0 + ""));
        BigDecimal tmpFuel = new BigDecimal(Double.parseDouble(feltmp == null ? "0" : feltmp));
        BigDecimal tmpMoney = new BigDecimal(Double.parseDouble(moneytmp == null ? "0" : moneytmp));
        String mileage;
        // Meters are shown as kilometers rounded half-up to one decimal, while zero shows "0.0".
        if (CollectionUtils.isEmpty(mileagetmp) || Long.parseLong(mileagetmp) == 0) {
            mileage = "0.0";
        } else {
            // Example: "12345" meters divided by 1000 at one decimal, rounding half up, gives
            // 12.3, and "12350" gives 12.4.
            mileage = BigDecimal.valueOf(Long.parseLong(mileagetmp)).divide(BigDecimal.valueOf(1000), 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        }
        // The text comes from doubleValue()+"", so whole numbers still show one decimal (3 becomes
        // "3.0"). Values of 10^7 and above print in E notation. Rounding applies to the binary
        // double, so 0.15 rounds down to 0.1.
        String time = tmpTime.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        String fuel = tmpFuel.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "";
        String money = tmpMoney.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "";

        ((TextView) view.findViewById(R.id.tv_totalfuel)).setText(fuel);
        ((TextView) view.findViewById(R.id.tv_totalmileage)).setText(mileage);
        ((TextView) view.findViewById(R.id.tv_totalmoney)).setText(money);
        ((TextView) view.findViewById(R.id.tv_totaltime)).setText(time);

        // Each view is attached again only after destroyItem has removed it, because the same
        // pre-inflated instance is reused for its position.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged, so the figures are recomputed.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Re-applies the score to the pre-inflated view for this index whether or not it is attached.
     * The position must be within both lists.
     */
    public void refreshScoreBoard(int position) {
        View view = views.get(position);
        MileageStatistic statistic = statistics.get(position);
        if(view!=null&&statistic!=null){
            String topScores = statistic.getTopScores();
            FendaFenScoreBoardView scoreBoardView = (FendaFenScoreBoardView) view.findViewById(R.id.scoreBoardView);
            scoreBoardView.setScore(Integer.parseInt(TextUtils.isEmpty(topScores) ? "0" : topScores), true, null);
        }
    }

}
