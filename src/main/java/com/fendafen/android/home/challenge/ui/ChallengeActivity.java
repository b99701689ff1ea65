/*
 * Shows the current month's no-driving challenge: a dashboard of days achieved against the target,
 * a monthly progress chart, total days, and a line about next month. Start-up fires three requests
 * whose callbacks write package-visible fields or call handleChallengeList. Each callback's
 * onFinish counts one task down on the loading dialog, and onRefresh then fills the next-month
 * line from nextChallenge or from the fetched description. The set-goal button opens
 * ChallengeSetGoalWindow with request code 1, and its result rewrites the same line.
 */
package com.fendafen.android.home.challenge.ui;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.RefreshListener;
import com.fendafen.android.base.widget.dashboard.DashBoardAdapter;
import com.fendafen.android.base.widget.dashboard.DashBoardView;
import com.fendafen.android.base.widget.progressbarchart.ProgressBarChartView;
import com.fendafen.android.home.challenge.chart.ChallengeDashBoard;
import com.fendafen.android.home.challenge.chart.ChallengeProgressBarChart;
import com.fendafen.android.home.challenge.model.ChallengeInfo;
import com.fendafen.android.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 本月戒驾挑战界面
 */
public class ChallengeActivity extends BaseActivity implements View.OnClickListener, RefreshListener {
    /**
     * These three fields and challengeDesc are package-visible because the callback classes write
     * them directly.
     */
    ProgressBarChartView progressBarChartView;
    ChallengeProgressBarChart listAdapter;
    TextView totalDaysText;
    String challengeDesc;
    private DashBoardView dashBoardView;
    private DashBoardAdapter challengeAdapter;
    private Button setButton;
    private ImageView finishImage;
    private TextView goalDaysText;
    private TextView realDayText;
    private TextView nextChallengeText;
    private TextView rewardMoneyText;
    private TextView unfinishDesc;
    private View unsettingLayout;
    private View unfinishLayout;
    private View finishLayout;
    private View finishDesc;
    /**
     * Records for the earlier and the later of the first two fetched months; handleChallengeList
     * sets both.
     */
    private ChallengeInfo currentChallenge;
    private ChallengeInfo nextChallenge;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_challenge;
    }

    @Override
    protected int getTitleRes() {
        return R.string.currentmonth_stopdrive_challenge;
    }

    @Override
    protected void initFields() {
        super.initFields();
        dashBoardView = (DashBoardView) findViewById(R.id.dashBoardView);
        progressBarChartView = (ProgressBarChartView) findViewById(R.id.progressBarChartView);
        setButton = (Button) findViewById(R.id.btn_set);
        finishImage = (ImageView) findViewById(R.id.iv_finish);
        realDayText = (TextView) findViewById(R.id.tv_realday);
        goalDaysText = (TextView) findViewById(R.id.tv_goaldays);
        totalDaysText = (TextView) findViewById(R.id.tv_totaldays);
        nextChallengeText = (TextView) findViewById(R.id.tv_nextchallenge);
        rewardMoneyText = (TextView) findViewById(R.id.tv_rewardmoney);
        unfinishDesc = (TextView) findViewById(R.id.unfinish_desc);
        finishDesc = findViewById(R.id.finish_desc);
        unsettingLayout = findViewById(R.id.unsetting_rl);
        unfinishLayout = findViewById(R.id.unfinish_rl);
        finishLayout = findViewById(R.id.finish_rl);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The listener and task count are set before any request starts, so every callback's
        // finishTask counts against the total of three.
        getLoadingDialog().setRefreshListener(this);
        // 三个请求全部结束后回调 onRefresh
        getLoadingDialog().setTaskCount(3);
        loadChallenges();
        loadChallengeList();
        loadDesc();
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        setButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the finish animation that state 3 started, as the screen goes away.
        finishImage.clearAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set:
                Intent intentSet = new Intent(this, ChallengeSetGoalWindow.class);
                // Without a current record no month is passed, so the goal window has no nextMonth
                // and refuses to submit.
                if (currentChallenge != null) {
                    intentSet.putExtra("currentMonth", currentChallenge.getFromDate());
                }
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intentSet, 1);
                break;
        }
    }

    private void loadChallenges() {
        // Passes null as the final argument, where the goal window passes its nextMonth.
        ApiService.getInstance()
                .getChallengeInfo(this, new ChallengeListCallback(this), app.getCarInfo().getGuid(), null);
    }

    private void loadChallengeList() {
        ApiService.getInstance()
                .getMonthlyChallengeInfo(this, new ChallengeAdapterCallback(this), app.getCarInfo().getGuid());
    }

    private void loadDesc() {
        // The key selects this screen's description text; the goal window asks for a different
        // key.
        ApiService.getInstance().getChallengeDesc(this, new ActivityDescCallback(this), "challenge.activity1.desc");
    }

    /**
     * Switches between three layouts: 1 shows the unset panel with a placeholder dashboard, 2 the
     * in-progress panel, 3 the finished panel with an animation. Every case sets the visibility of
     * all five panels, so only one state's views remain shown.
     */
    private void showChallengeState(int challengeState) {
        switch (challengeState) {
            case 1:// 没挑战
                // Placeholder dashboard with 10 as target and 0 achieved, since there is no record
                // to draw from.
                challengeAdapter = new ChallengeDashBoard(10, 0);
                dashBoardView.setAdapter(challengeAdapter);
                unfinishLayout.setVisibility(View.GONE);
                unfinishDesc.setVisibility(View.GONE);
                finishLayout.setVisibility(View.GONE);
                finishDesc.setVisibility(View.GONE);
                unsettingLayout.setVisibility(View.VISIBLE);
                break;
            case 2: // 未完成
                challengeAdapter = new ChallengeDashBoard(currentChallenge.getChallengeDays(), currentChallenge.getLayoffDays());
                dashBoardView.setAdapter(challengeAdapter);
                realDayText.setText(getString(R.string.format_number, currentChallenge.getLayoffDays()));
                goalDaysText.setText(getString(R.string.format_number, currentChallenge.getChallengeDays()));
                try {
                    // Shows the two-digit month of fromDate. If parsing fails, the description
                    // keeps whatever text it had but is still made visible below.
                    CharSequence month = DateFormat.format("MM",
                            new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).parse(currentChallenge.getFromDate()));
                    unfinishDesc.setText(getResources().getString(R.string.challenge_goal_ing, month));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                unfinishLayout.setVisibility(View.VISIBLE);
                unfinishDesc.setVisibility(View.VISIBLE);
                finishLayout.setVisibility(View.GONE);
                finishDesc.setVisibility(View.GONE);
                unsettingLayout.setVisibility(View.GONE);
                break;
            case 3: // 完成
                // Builds the dashboard the same way as state 2. goalDaysText and unfinishDesc are
                // not updated here because their panel is hidden.
                challengeAdapter = new ChallengeDashBoard(currentChallenge.getChallengeDays(), currentChallenge.getLayoffDays());
                dashBoardView.setAdapter(challengeAdapter);
                realDayText.setText(getString(R.string.format_number, currentChallenge.getLayoffDays()));
                rewardMoneyText.setText(getResources().getString(R.string.format_cn_money2, currentChallenge.getChallengeAmount()));
                unfinishLayout.setVisibility(View.GONE);
                unfinishDesc.setVisibility(View.GONE);
                finishLayout.setVisibility(View.VISIBLE);
                finishDesc.setVisibility(View.VISIBLE);
                unsettingLayout.setVisibility(View.GONE);
                // The animation keeps running until onDestroy clears it.
                Animation finishAnimation = AnimationUtils.loadAnimation(this, R.anim.challenge_finish);
                finishImage.startAnimation(finishAnimation);
                break;

        }
    }

    /**
     * Picks the current and next records from the fetched list, then chooses the display state. An
     * empty or null list clears both and shows state 1. A single record becomes current. With two
     * or more records, only the first two are compared by fromDate: the earlier is current and the
     * later is next. Equal dates make the second current, and a parse failure keeps list order.
     */
    void handleChallengeList(List<ChallengeInfo> list) {
        if (AppUtils.isEmptyList(list)) {
            currentChallenge = null;
            nextChallenge = null;
            showChallengeState(1);
        } else {
            if (list.size() == 1) {
                currentChallenge = list.get(0);
            } else {
                ChallengeInfo challengeInfo1 = list.get(0);
                ChallengeInfo challengeInfo2 = list.get(1);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
                try {
                    Date date1 = sdf.parse(challengeInfo1.getFromDate());
                    Date date2 = sdf.parse(challengeInfo2.getFromDate());
                    if (date1.compareTo(date2) < 0) {
                        currentChallenge = challengeInfo1;
                        nextChallenge = challengeInfo2;
                    } else {
                        currentChallenge = challengeInfo2;
                        nextChallenge = challengeInfo1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    currentChallenge = challengeInfo1;
                    nextChallenge = challengeInfo2;
                }
            }

            // 本月有挑战
            if ("Y".equals(currentChallenge.getIsSettingChallenge())) {
                // The target is met when achieved days reach it: 20 of 20 gives state 3, 19 of 20
                // gives state 2.
                if (currentChallenge.getChallengeDays() <= currentChallenge.getLayoffDays()) {
                    // 挑战目标完成
                    showChallengeState(3);
                } else {
                    // 挑战目标未完成
                    showChallengeState(2);
                }
            } else {
                // A record that exists but is not marked "Y" is shown as no challenge.
                showChallengeState(1);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Writes the next-month line straight from the goal window's extras without
                // reloading; a missing day count shows 0.
                if (resultCode == RESULT_OK && data != null) {
                    nextChallengeText.setText(getResources().getString(R.string.next_challenge_info, data.getStringExtra("nextMonth"), data.getIntExtra("nextChallengeDay", 0)));
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Runs after all three requests have counted down. Only a next record marked "Y" produces
        // the formatted month and day count; otherwise the fetched description is shown.
        if (nextChallenge != null && "Y".equals(nextChallenge.getIsSettingChallenge())) {
            // This month is shown if the date fails to parse.
            String month = "01";
            try {
                month = DateFormat.format("MM",
                        new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).parse(nextChallenge.getFromDate())).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            nextChallengeText.setText(getResources().getString(R.string.next_challenge_info, month, nextChallenge.getChallengeDays()));
        } else {
            nextChallengeText.setText(challengeDesc);
        }
    }
}
