/*
 * Shows one period's driving statistics as summary figures and four line charts. newInstance
 * stores the tab view id in the arguments, and initHelpers binds the views, the activity's loading
 * dialog and that id. initViews sets the average labels, shows the dialog and requests data with a
 * period string and a count. StatisticCallback writes the response into statisticModel, or null on
 * failure, then calls refreshViews. refreshViews fills the text fields and rebuilds the four chart
 * adapters from that model.
 */
package com.fendafen.android.home.statistic.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.BaseFragment;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.base.widget.linechart.LineChartDataModel;
import com.fendafen.android.base.widget.linechart.LineChartView;
import com.fendafen.android.home.statistic.chartdata.ChartData;
import com.fendafen.android.home.statistic.model.StatisticModel;
import com.fendafen.android.util.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class StatisticFragment extends BaseFragment {

    /**
     * Package-private so StatisticCallback.onFinish can hide it; it is the host activity's dialog,
     * not one owned by this fragment.
     */
    LoadingDialog loadingDialog;
    private LineChartView mileageChart, timeChart, fuelChart, scoreChart;
    private TextView totalMileageText, averageMileageText;// 总里程,平均里程
    private TextView totalTimeText, averageTimeText;// 总行驶时间,平均行驶时间
    private TextView totalFuelText, averageFuelText;// 总油耗,平均油耗
    private TextView averageDesc1Text, averageDesc2Text, averageDesc3Text, averageDesc4Text;
    private TextView averageScoreText;// 平均分数
    private ChartData mileageAdapter, timeAdapter, fuelAdapter, scoreAdapter;

    // 时间类型
    private int tabIndex;

    /**
     * Set by StatisticCallback just before refreshViews. It is null after a failed request, which
     * makes the summary show zeros and the charts empty.
     */
    StatisticModel statisticModel;


    /**
     * tabId is the clicked tab's view id, not an index; initViews switches on it to choose the
     * period and the request size.
     */
    public static final StatisticFragment newInstance(int tabId) {
        StatisticFragment fragment = new StatisticFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabId", tabId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistic;
    }

    @Override
    protected void initHelpers() {
        super.initHelpers();
        mileageChart = (LineChartView) rootView.findViewById(R.id.chart_mileage);
        timeChart = (LineChartView) rootView.findViewById(R.id.chart_time);
        fuelChart = (LineChartView) rootView.findViewById(R.id.chart_fuel);
        scoreChart = (LineChartView) rootView.findViewById(R.id.chart_score);
        // 里程
        totalMileageText = (TextView) rootView.findViewById(R.id.tv_totalmileage);
        averageMileageText = (TextView) rootView.findViewById(R.id.tv_averagemileage);

        // 时间
        totalTimeText = (TextView) rootView.findViewById(R.id.tv_totaltime);
        averageTimeText = (TextView) rootView.findViewById(R.id.tv_averagetime);

        // 油耗
        totalFuelText = (TextView) rootView.findViewById(R.id.tv_totalfuel);
        averageFuelText = (TextView) rootView.findViewById(R.id.tv_averagefuel);

        averageDesc1Text = (TextView) rootView.findViewById(R.id.tv_average_desc1);
        averageDesc2Text = (TextView) rootView.findViewById(R.id.tv_average_desc2);
        averageDesc3Text = (TextView) rootView.findViewById(R.id.tv_average_desc3);
        averageDesc4Text = (TextView) rootView.findViewById(R.id.tv_average_desc4);
        // 得分
        averageScoreText = (TextView) rootView.findViewById(R.id.tv_averagescore);

        // Requires the host activity to be a BaseActivity; otherwise the cast throws.
        loadingDialog = ((BaseActivity) getActivity()).getLoadingDialog();

        // Key must match the one written in newInstance; without arguments, getArguments() returns
        // null and this line throws.
        tabIndex = getArguments().getInt("tabId");
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingDialog.show();
        // Day asks for 30 entries, week and month for 12 each. A tab id outside these three sends
        // no request, so no callback runs to hide the dialog shown above.
        switch (tabIndex) {
            case R.id.tab_day:
                StatisticFragment.this.averageDesc1Text.setText(R.string.day_average);
                StatisticFragment.this.averageDesc2Text.setText(R.string.day_average);
                StatisticFragment.this.averageDesc3Text.setText(R.string.day_average);
                StatisticFragment.this.averageDesc4Text.setText(R.string.day_average);
                requestStatistic("day", 30);
                break;
            case R.id.tab_week:
                StatisticFragment.this.averageDesc1Text.setText(R.string.week_average);
                StatisticFragment.this.averageDesc2Text.setText(R.string.week_average);
                StatisticFragment.this.averageDesc3Text.setText(R.string.week_average);
                StatisticFragment.this.averageDesc4Text.setText(R.string.week_average);
                requestStatistic("week", 12);
                break;
            case R.id.tab_month:
                StatisticFragment.this.averageDesc1Text.setText(R.string.month_average);
                StatisticFragment.this.averageDesc2Text.setText(R.string.month_average);
                StatisticFragment.this.averageDesc3Text.setText(R.string.month_average);
                StatisticFragment.this.averageDesc4Text.setText(R.string.month_average);
                requestStatistic("month", 12);
                break;
        }
    }

    /**
     * The user must be signed in here, since app.getCarInfo() is read without a null check.
     */
    private void requestStatistic(final String period, final int num) {
        // The callback keeps the period so the response is drawn with the matching label patterns;
        // num is passed through as given (30 or 12 from initViews).
        ApiService.getInstance().getDrivingStatistic(getActivity(), new StatisticCallback(this, period), period, num, app.getCarInfo().getGuid());
    }

    /**
     * Summary first, then charts. Both read statisticModel as the callback left it, so this must
     * run after that field is assigned.
     */
    void refreshViews(String period) {
        updateSummary();
        buildChartData(period);
    }

    // 构建图表数据
    private void buildChartData(String period) {
        List<LineChartDataModel> mileages = new ArrayList<LineChartDataModel>();
        List<LineChartDataModel> times = new ArrayList<LineChartDataModel>();
        List<LineChartDataModel> fuels = new ArrayList<LineChartDataModel>();
        List<LineChartDataModel> scores = new ArrayList<LineChartDataModel>();

        long maxMileage = 0;
        long maxTime = 0;
        long maxFuel = 0;
        long maxScore = 0;
        // With no model or an empty drivingData, the four lists stay empty and every ceiling stays
        // 0, so the charts receive empty adapters.
        if (statisticModel != null) {
            final List<StatisticModel.Detail> mMileageList = statisticModel.getDrivingData();
            if (!AppUtils.isEmptyList(mMileageList)) {
                final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.getDefault());
                // Sorts the model's own list in place, earliest yyyy-MM-dd date first. Rows with
                // empty or unparseable dates compare as equal to any other row, so their place is
                // not set by date.
                Collections.sort(mMileageList, new DateComparator(StatisticFragment.this, dateFormat));

                int size = mMileageList.size();
                // Label spacing: with 30 rows step is 10, so labels fall on indexes 0, 10, 20 and
                // 29; with 12 rows step is 4, giving 0, 4, 8 and 11. Below 3 rows step is 0, but
                // then every index is first or last, so the modulo below is never reached.
                final int step = size / 3;
                String firstPattern = "";
                String pattern = "";
                // Day mode puts month and day on the two end labels and only the day on inner
                // ones; week uses month and day everywhere; month shows the month only. Any other
                // period leaves both patterns empty.
                if (period.equals("day")) {
                    firstPattern = "MM月dd日";
                    pattern = "dd日";
                } else if (period.equals("week")) {
                    firstPattern = "MM月dd日";
                    pattern = "MM月dd日";
                } else if (period.equals("month")) {
                    firstPattern = pattern = "MM月";
                }

                for (int i = 0; i < size; i++) {
                    StatisticModel.Detail detail = mMileageList.get(i);
                    // data
                    LineChartDataModel mileageModel = new LineChartDataModel();
                    LineChartDataModel timeModel = new LineChartDataModel();
                    LineChartDataModel fuleModel = new LineChartDataModel();
                    LineChartDataModel scoreModel = new LineChartDataModel();
                    mileageModel.setValue(detail.getDistance());
                    timeModel.setValue(detail.getDuration());
                    fuleModel.setValue(detail.getFuelConsum());
                    scoreModel.setValue(detail.getScores());
                    // 日期
                    String xValue = null;
                    // The first and last points always get a label in firstPattern. If the date
                    // string fails to parse, the exception is printed and the label stays null.
                    if (i == 0 || i == size - 1) {
                        try {
                            xValue = android.text.format.DateFormat
                                    .format(firstPattern,
                                            dateFormat.parse(detail.getThedateStr()))
                                    .toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Inner points get a label in pattern only when their index is a multiple
                        // of step; all others keep a null date.
                        if (i % step == 0) {// 数据太多时均分
                            try {
                                xValue = android.text.format.DateFormat
                                        .format(pattern,
                                                dateFormat.parse(detail.getThedateStr()))
                                        .toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // All four series get the same label for a given row, so their x positions
                    // carry matching text.
                    mileageModel.setDate(xValue);
                    timeModel.setDate(xValue);
                    fuleModel.setDate(xValue);
                    scoreModel.setDate(xValue);

                    mileages.add(mileageModel);
                    times.add(timeModel);
                    fuels.add(fuleModel);
                    scores.add(scoreModel);
                }
                // Ceilings come from the model maxima, not from the point values, scaled like the
                // summary: mileage and fuel by 1000, time by 3600, score unchanged. Integer
                // division truncates, so a maxMileage of 45600 gives 45.
                maxMileage=statisticModel.getMaxMileage() / 1000;
                maxTime= statisticModel.getMaxDrivingTime() / 3600;
                maxFuel=statisticModel.getMaxOilConsumption() / 1000;
                maxScore =statisticModel.getMaxDrivingScore();
            }
        }
        // New adapters are built on every refresh, including the empty case, so a failed reload
        // replaces any earlier chart data.
        mileageAdapter = new ChartData(mileages,maxMileage);
        timeAdapter=new ChartData(times,maxTime);
        fuelAdapter=new ChartData(fuels,maxFuel);
        scoreAdapter=new ChartData(scores,maxScore);
        mileageChart.setAdapter(mileageAdapter);
        timeChart.setAdapter(timeAdapter);
        fuelChart.setAdapter(fuelAdapter);
        scoreChart.setAdapter(scoreAdapter);

    }


    // 更新
    private void updateSummary() {

        // Zeros remain when statisticModel is null, so a failed request shows 0 in every field.
        long tempTotalMileage = 0;
        long tempTotalTime = 0;
        long tempTotalFuel = 0;
        long tempAverageMileage = 0;
        long tempAverageTime = 0;
        long tempAverageFuel = 0;
        long tempAverageScore = 0;
        if (statisticModel != null) {
            // Integer division truncates: a total of 1999 shows as 1, and a driving time of 7199
            // shows as 1.
            tempTotalMileage = statisticModel.getTotalMileage() / 1000;
            tempTotalTime = statisticModel.getTotalDrivingTime() / 3600;
            tempTotalFuel = statisticModel.getTotalOilConsumption() / 1000;
            tempAverageMileage = statisticModel.getAvgMileage() / 1000;
            tempAverageTime = statisticModel.getAvgDrivingTime() / 3600;
            tempAverageFuel = statisticModel.getAvgOilConsumption() / 1000;
            tempAverageScore = statisticModel.getAvgDrivingScore();
        }
        // 总里程
        totalMileageText.setText(tempTotalMileage + "");
        // 总油耗
        totalFuelText.setText(tempTotalFuel + "");
        // 总行驶时间
        totalTimeText.setText(tempTotalTime + "");

        // 平均里程
        averageMileageText.setText(tempAverageMileage + "");
        // 平均油耗
        averageFuelText.setText(tempAverageFuel + "");
        // 平均分数
        averageScoreText.setText(tempAverageScore + "");
        // 平均行驶时间
        averageTimeText.setText(tempAverageTime + "");
    }
}
