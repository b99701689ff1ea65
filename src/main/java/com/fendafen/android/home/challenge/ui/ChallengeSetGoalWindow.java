/*
 * Lets the user pick next month's challenge level and submit it. Start-up derives nextMonth from
 * the current month passed in, then fires three requests: the level list, existing records for
 * that month, and a description. When all three have counted down on the loading dialog, onRefresh
 * builds one label per level and a seek bar spanning 50 units per level, then preselects a level.
 * Label taps and seek-bar releases both go through selectLevel, which keeps selectedLevel, the
 * highlight, the reward text and the bar position in step.
 */
package com.fendafen.android.home.challenge.ui;

import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.RefreshListener;
import com.fendafen.android.home.challenge.model.ChallengeInfo;
import com.fendafen.android.home.challenge.model.ChallengeLevel;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 设置本月挑战界面
 */
public class ChallengeSetGoalWindow extends BaseActivity implements View.OnClickListener, RefreshListener {

    /**
     * The package-visible fields are written or read by the callback and listener classes in this
     * package.
     */
    SeekBar seekBar;
    ChallengeLevel selectedLevel;
    List<ChallengeLevel> levels;
    TextView descText;
    private View closeButton;
    private View saveButton;
    private TextView monthText;
    private TextView moneyText;
    private LinearLayout levelsLayout;
    private ChallengeInfo currentChallenge;
    /**
     * The two-digit month after the one passed in; stays null when no month was passed or it
     * failed to parse.
     */
    String nextMonth;

    @Override
    protected int getLayoutId() {
        return R.layout.window_setchallengegoal;
    }

    @Override
    protected void initFields() {
        super.initFields();
        closeButton = findViewById(R.id.btn_close);
        saveButton = findViewById(R.id.btn_save);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        moneyText = (TextView) findViewById(R.id.tv_money);
        monthText = (TextView) findViewById(R.id.tv_month);
        levelsLayout = (LinearLayout) findViewById(R.id.ll_levels);
        descText = (TextView) findViewById(R.id.tv_desc);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // ChallengeActivity sends the current record's fromDate here; the extra is absent when
        // that screen had no record.
        String currentMonth = getIntent().getStringExtra("currentMonth");
        if (!AppUtils.isEmptyString(currentMonth)) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).parse(currentMonth));
                // Calendar.add rolls the year over, so a December start yields 01.
                calendar.add(Calendar.MONTH, 1);
                nextMonth = String.valueOf(DateFormat.format("MM", calendar.getTime()));
                monthText.setText(nextMonth);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Runs after nextMonth is computed because the settings request sends it.
        loadLevelsAndSetting();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                submitGoal();
                break;
            case R.id.btn_close:
                finishWithAnimation();
                break;
        }
    }

    @Override
    public void finishWithAnimation() {
        // Plain finish without a transition; SubmitCallback calls this after setting its result.
        finish();
    }

    /**
     * Highlights the label whose id is level plus 100, stores that level as selectedLevel and
     * shows its reward. A level with no matching label changes only the highlights and the bar
     * position. Assumes levels is sorted ascending, which renderLevels does before its first call.
     */
    void selectLevel(SeekBar seekBar, int level) {
        if (!AppUtils.isEmptyList(levels)) {
            for (ChallengeLevel challengeLevel : levels) {
                View view = levelsLayout.findViewById(challengeLevel.getLevel() + 100);
                if (view != null) {
                    if (level == challengeLevel.getLevel()) {
                        selectedLevel = challengeLevel;
                        view.setSelected(true);
                        moneyText.setText(getResources().getString(R.string.format_cn_money2, challengeLevel.getRewardAmount()));
                    } else {
                        view.setSelected(false);
                    }
                }
            }
            // Each level occupies 50 units: level 1 sits at 0, the highest level at the end, and
            // any other level at the middle of its span. For example, level 3 goes to 125, which
            // SeekBarListener maps back to ceil(2.5) = 3.
            ChallengeLevel maxLevel = levels.get(levels.size() - 1);
            if (level == 1) {
                seekBar.setProgress(0);
            } else if (level == maxLevel.getLevel()) {
                seekBar.setProgress(level * 50);
            } else {
                seekBar.setProgress((int) ((level - 0.5) * 50));
            }

        }
    }

    private void loadLevelsAndSetting() {
        getLoadingDialog().setRefreshListener(this);
        // 三个请求全部结束后回调 onRefresh
        getLoadingDialog().setTaskCount(3);
        // 获取所有级别信息
        ApiService.getInstance()
                .getChallengeLevels(this, new LevelListCallback(this), app.getCarInfo().getGuid());
        // 获取当前设置情况
        ApiService.getInstance()
                .getChallengeInfo(this, new SettingListCallback(this), app.getCarInfo().getGuid(), nextMonth);

        loadDesc();
    }

    private void loadDesc() {
        ApiService.getInstance().getChallengeDesc(this, new WindowDescCallback(this), "challenge.activity2.desc");
    }

    private void submitGoal() {
        // Checks run in order: bound car, known month, chosen level. Only when all pass is the
        // loading dialog shown and the save request sent.
        if (!app.hasBoundCar()) {
            ToastUtils.showToast(this, "您还未绑定");
        } else if (AppUtils.isEmptyString(nextMonth)) {
            ToastUtils.showToast(this, "不能提交！未获取到当前月份信息");
        } else if (selectedLevel == null) {
            ToastUtils.showToast(this, "请先选择挑战级别");
        } else {
            // SubmitCallback.onFinish hides this again; the submit is not one of the three counted
            // tasks.
            getLoadingDialog().showLoading("正在提交");
            ApiService.getInstance()
                    .saveChallengeInfo(new SubmitCallback(this), app.getCarInfo().getGuid(), selectedLevel.getLevel(), nextMonth);
        }
    }

    @Override
    public void onRefresh() {
        renderLevels();
    }

    /**
     * Keeps the record with the earlier fromDate among the first two, by the same rule as
     * ChallengeActivity. Equal dates pick the second, a parse failure picks the first, and an
     * empty or null list clears it.
     */
    void handleChallengeList(List<ChallengeInfo> list) {
        if (AppUtils.isEmptyList(list)) {
            currentChallenge = null;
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
                    } else {
                        currentChallenge = challengeInfo2;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    currentChallenge = challengeInfo1;
                }
            }
        }

    }

    /**
     * Runs once the loads finish. With no levels, the save button is disabled and nothing is
     * drawn.
     */
    private void renderLevels() {
        if (AppUtils.isEmptyList(levels)) {
            saveButton.setEnabled(false);
        } else {
            //按照每项level排序
            Collections.sort(levels, new ChallengeLevelComparator(this));

            // Each label gets weight 1 and zero width, so all labels share the row equally. Its
            // id, level plus 100, is how selectLevel finds it again.
            for (ChallengeLevel level : levels) {
                TextView view = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                view.setGravity(Gravity.CENTER);
                view.setLayoutParams(layoutParams);
                view.setTextColor(getResources().getColor(R.color.tv_challenge_setgoal_label));
                view.setText(getString(R.string.format_cn_day, level.getChallengeDays()));
                view.setId(level.getLevel() + 100);
                view.setOnClickListener(new LevelClickListener(this, level));
                levelsLayout.addView(view);
            }

            ChallengeLevel maxLevel = levels.get(levels.size() - 1);
            // The bar range is 50 units per level, so a highest level of 4 gives a maximum of 200;
            // the secondary progress fills the whole track.
            seekBar.setMax(maxLevel.getLevel() * 50);
            seekBar.setSecondaryProgress(maxLevel.getLevel() * 50);
            seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

            // Preselects the level already set for the month if its record is marked "Y";
            // otherwise the first, lowest level.
            int level = -1;
            if (currentChallenge != null && "Y".equals(currentChallenge.getIsSettingChallenge())) {
                level = currentChallenge.getChallengeLevel();
            }
            if (level == -1) {
                level = levels.get(0).getLevel();
            }
            selectLevel(seekBar, level);
        }
    }
}
