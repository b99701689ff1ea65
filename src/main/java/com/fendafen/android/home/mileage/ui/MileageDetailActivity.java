/*
 * Shows one trip received as the Parcelable "weeklyDriveTrack": cost, fuel, counts of driving
 * events with colour bands, distance, speeds, duration, score and start and end addresses. It also
 * embeds a MileageTrackMapFragment that gets the same trip. initFields reads the trip and finds
 * the views, and initTitleBar then fills them. The delete button opens a confirmation dialog;
 * confirming calls deleteTrip, which sends the delete request to MileageDeleteCallback.
 * PanelSlideListener fades topLayout as the sliding panel moves.
 */
package com.fendafen.android.home.mileage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.home.mileage.model.Mileage;
import com.fendafen.android.util.LocationTextUtils;
import com.fendafen.android.util.TimeUtils;
import com.fendafen.android.util.ToastUtils;
import com.fendafen.android.view.FendaFenScoreBoardView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MileageDetailActivity extends BaseActivity implements View.OnClickListener {
    private Mileage mileage;

    private TextView costMoneyText, fuelText, speedDownText, speedUpText, sharpTurnText, mileageText, avgSpeedText,
            maxSpeedText, timeText;
    private FendaFenScoreBoardView scoreBoard;
    /**
     * Package-private because PanelSlideListener changes its visibility and alpha.
     */
    View topLayout;

    private TextView startAddrText, endAddrText;
    private View deleteButton, backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drivertrackdetail;
    }

    @Override
    protected void initFields() {
        super.initFields();
        Intent intent = getIntent();
        // Null when the extra is missing; initTitleBar and deleteTrip both check for this.
        mileage = intent.getParcelableExtra("weeklyDriveTrack");

        costMoneyText = (TextView) findViewById(R.id.tv_cost_money);
        fuelText = (TextView) findViewById(R.id.tv_cost_fue);
        speedDownText = (TextView) findViewById(R.id.tvSpeedDown);
        speedUpText = (TextView) findViewById(R.id.tvSpeedUp);
        sharpTurnText = (TextView) findViewById(R.id.tvSharpTurnTimes);
        mileageText = (TextView) findViewById(R.id.tvMileage);
        avgSpeedText = (TextView) findViewById(R.id.tvAveSpeed);
        maxSpeedText = (TextView) findViewById(R.id.tvMaxSpeed);
        timeText = (TextView) findViewById(R.id.tvTime);

        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.slidingUpPanelLayout);
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

        scoreBoard = (FendaFenScoreBoardView) findViewById(R.id.scoreBoardView);

        topLayout = findViewById(R.id.layout_top);
        startAddrText = (TextView) findViewById(R.id.tv_start_addr);
        endAddrText = (TextView) findViewById(R.id.tv_end_addr);
        deleteButton = findViewById(R.id.iv_delete);
        backButton = findViewById(R.id.rl_goback);
        // Built once and shown again on each delete click; it is dismissed in onDestroy.
        deleteDialog = new ConfirmDialogBuilder(this).setMessage("删除行程后，行程列表中查看不到该行程，并且不能恢复，确定删除吗？")
                .setNegativeButton("取消", new CancelDeleteListener(this))
                .setPositiveButton("确定", new DeleteConfirmListener(this)).create();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        // Without a trip, the views stay as laid out and no map fragment is added.
        if (mileage == null)
            return;

        // fuel holds the fee and is shown with the money format, while cost holds the consumption
        // and is shown with the fuel format.
        double fuel = mileage.getFuelFee();
        double cost = mileage.getFuelConsum();
        int speedDown = mileage.getSpeedDown();
        int speedUp = mileage.getSpeedUp();
        int sharpTurnTimes = mileage.getSharpTurnTimes();
        mileage.getMileage();
        double aveSpeed = mileage.getAveSpeed();
        double maxSpeed = mileage.getMaxSpeed();
        String endTime = mileage.getEndTime();
        String startTime = mileage.getStartTime();
        String startLon = mileage.getStartPosX();
        String startLat = mileage.getStartPosY();
        String endLon = mileage.getEndPosX();
        String endLat = mileage.getEndPosY();
        // "-1" marks an unknown duration; it stays if either time is empty or fails to parse.
        String lastTime = "-1";

        // Positions are scaled by 1,000,000, so "116397128" becomes "116.397128"; a null or
        // non-numeric position throws here, before any view is filled.
        String startLongi = "" + Double.parseDouble(startLon) / 1000000;
        String startLti = "" + Double.parseDouble(startLat) / 1000000;

        String endLongi = "" + Double.parseDouble(endLon) / 1000000;
        String endLti = "" + Double.parseDouble(endLat) / 1000000;

        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date fromDate;
            try {
                fromDate = format.parse(startTime);
                Date toDate = format.parse(endTime);
                int secondsInMilli = 1000;
                // Duration in whole seconds; for example 08:00:00 to 08:25:30 gives 1530.
                long interval = (toDate.getTime() - fromDate.getTime()) / secondsInMilli;
                lastTime = "" + (int) interval;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        costMoneyText.setText(getString(R.string.format_cn_money2, fuel));
        fuelText.setText(getString(R.string.format_fuel2, cost));
        // Counts above 99 show as 99 with the plus format. The badge is green for 3 or less,
        // yellow for 4 to 6 and red above 6, so a count of 5 is yellow.
        speedDownText.setText((speedDown <= 99) ? getString(R.string.format_int, speedDown) : getString(
                R.string.format_int_plus, 99));
        speedDownText.setBackgroundResource((speedDown <= 3) ? R.drawable.shape_circle_solid_green : ((speedDown <= 6) ? R.drawable.shape_circle_solid_yellow
                : R.drawable.shape_circle_solid_red));
        speedUpText.setText((speedUp <= 99) ? getString(R.string.format_int, speedUp) : getString(
                R.string.format_int_plus, 99));
        speedUpText.setBackgroundResource((speedUp <= 3) ? R.drawable.shape_circle_solid_green : ((speedUp <= 6) ? R.drawable.shape_circle_solid_yellow
                : R.drawable.shape_circle_solid_red));
        sharpTurnText.setText((sharpTurnTimes <= 99) ? getString(R.string.format_int, sharpTurnTimes) : getString(
                R.string.format_int_plus, 99));
        sharpTurnText.setBackgroundResource((sharpTurnTimes <= 3) ? R.drawable.shape_circle_solid_green : ((sharpTurnTimes <= 6) ? R.drawable.shape_circle_solid_yellow
                : R.drawable.shape_circle_solid_red));

        // A distance that fails to format leaves the text as laid out instead of aborting the rest
        // of the screen.
        try {
            mileageText.setText(LocationTextUtils.formatDistance(mileage.getMileage()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        avgSpeedText.setText(getString(R.string.format_en_kmh1, aveSpeed));
        maxSpeedText.setText(getString(R.string.format_en_kmh1, maxSpeed));
        // Runs even for "-1"; the next line replaces that case, and a null result, with "0min".
        String time = TimeUtils.formatSeconds(Long.parseLong(lastTime));
        timeText.setText(("-1".equals(lastTime) ? "0min" : (time == null) ? "0min" : time));

        scoreBoard.setScore(mileage.getScores(), false, null);

        LocationTextUtils.showAddress("起点", startLongi, startLti, startAddrText);
        LocationTextUtils.showAddress("终点", endLongi, endLti, endAddrText);

        // The fragment gets the same trip under the same key.
        Bundle mileageSnapshotBundle = new Bundle();
        mileageSnapshotBundle.putParcelable("weeklyDriveTrack", mileage);
        MileageTrackMapFragment trackMapFragment = new MileageTrackMapFragment();
        trackMapFragment.setArguments(mileageSnapshotBundle);
        // A new fragment is added each time this method runs.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_content, trackMapFragment).commit();
    }

    private SlidingUpPanelLayout slidingPanel;
    private ConfirmDialog deleteDialog;

    @Override
    protected void onInitialized() {
        super.onInitialized();

        slidingPanel.setPanelSlideListener(new PanelSlideListener(this));
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_goback:
                finishWithAnimation();
                break;
            case R.id.iv_delete:
                deleteDialog.show();
                break;
        }
    }

    /**
     * Shows the loading dialog and sends the car guid and the trip index; MileageDeleteCallback
     * handles the reply.
     */
    final void deleteTrip() {
        if (mileage == null) {
            ToastUtils.showToast(MileageDetailActivity.this, "删除失败！行程数据异常");
            return;
        }

        getLoadingDialog().show();
        ApiService.getInstance().deleteDrivingSummary(new MileageDeleteCallback(this),
                app.getCarInfo().getGuid(), mileage.getIndex());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deleteDialog != null)
            deleteDialog.dismiss();
    }
}
