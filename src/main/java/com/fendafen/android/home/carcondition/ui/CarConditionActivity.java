/*
 * Runs a vehicle-check screen. It first loads stored log entries and two sets of OBD items from
 * the local database on worker threads, then requests history, summary and latest-result data from
 * the server. Pressing the inspect button arms a 60-second timeout, switches to the log view, and
 * either enables Bluetooth or scans for and talks to the device. Progress, completion, failure and
 * stop events arrive as Message codes on the handler, and handleMessage pages log entries, cancels
 * timers, disconnects and swaps layouts. The flags failed, inspecting and analyzing, together with
 * scanTask and timeoutTask, are the state those paths share and reset.
 */
package com.fendafen.android.home.carcondition.ui;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.database.LocalDataSource;
import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.base.widget.StarView;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.bluetooth.ble.BluetoothClass;
import com.fendafen.android.home.carcondition.adapter.InspectionLogAdapter;
import com.fendafen.android.home.carcondition.inspection.CarConditionHelper;
import com.fendafen.android.home.carcondition.model.InspectionLogModel;
import com.fendafen.android.home.carcondition.model.InspectionResult;
import com.fendafen.android.home.carcondition.model.InspectionResultShow;
import com.fendafen.android.home.carcondition.model.OBDItem;
import com.fendafen.android.home.carcondition.view.CurveChartView;
import com.fendafen.android.person.bind.model.EquBTInfo;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CarConditionActivity extends BaseActivity
        implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener {

    private final static String TAG = "CarConditionActivity";

    /**
     * Gap in milliseconds between successive MSG_DELAY_SUCCESS pages of the log list;
     * resetLogState and showInspectionState put it back to 20.
     */
    int delayMillis = 20;

    BluetoothClass bluetooth;

    /**
     * Codes 1 to 5 only update the progress text in handleMessage. The exception is
     * SEND_LOG_CONNECTED, which also starts log paging.
     */
    private static final int SEND_LOG_SEARCHING = 1;

    private static final int SEND_LOG_CONNECTED = 2;

    private static final int SEND_LOG_DIAG_SEND = 3;

    private static final int SEND_LOG_DIAG_RECEIVE = 4;

    private static final int SEND_LOG_DIAG_FINISHED = 5;

    private static final int MSG_DIAG_COMPLETE = 6;

    private static final int MSG_DIAG_FAILED = 7;

    private static final int MSG_DELAY_SUCCESS = 9;

    private static final int MSG_ENV_DATA_READY = 10;

    private static final int MSG_DIAG_STOPPED = 11;

    private static final int MSG_BLE_PROTECTOR_NOT_ON = 12;

    /**
     * Set on every failure or stop path. The next MSG_DELAY_SUCCESS sees it, clears it and returns
     * without reposting, which ends the log-paging loop.
     */
    private boolean failed;

    /**
     * True while an inspection runs. toggleInspection reads it to choose between starting and
     * stopping, and showInspectionState clears it.
     */
    private boolean inspecting;

    InspectionResult inspectionResult;

    private Handler handler;

    /**
     * Index in logModels of the next page to show. Each page advances it by LOG_NUM - 1, and
     * resetLogState sets it back to 0.
     */
    private int logIndex = 0;

    private static final int LOG_NUM = 10;

    private InspectionLogAdapter logAdapter;

    /**
     * Full list read from the database by loadDatabaseData; logList holds only the page currently
     * handed to the adapter.
     */
    List<InspectionLogModel> logModels;

    private List<InspectionLogModel> logList;

    /**
     * Set when paging reaches the end of logModels while analyzing is false.
     */
    boolean listFinished;

    boolean analyzing;

    private View layoutView;

    private ImageView scanImage;

    private ImageView carSolidImage, carTransImage;

    private ClipDrawable clipDrawable;

    TextView scoreText;

    TextView systemPowerText, systemChasisText, systemBodyText, systemSignalText;

    Button inspectButton;

    private TextView inspLogText;

    private TextView reportText;

    private ListView logListView;

    private View chartLayout, logLayout;

    private View backButton;

    SparseArray<OBDItem> voltageItems, coolingItems;

    StarView starView;

    CurveChartView voltageChart, coolingChart;

    /**
     * Either the 5-second dialog task from scanFaultCodes or the 20-second failure task from
     * createNotFoundTask; the old task is cancelled before each replacement.
     */
    TimerTask scanTask;

    Timer scheduleTimer;

    private Timer timeoutTimer;

    /**
     * Posts MSG_DIAG_FAILED 60 seconds after an inspection starts, unless a completion, failure or
     * stop path cancels it first.
     */
    private TimerTask timeoutTask;

    EquBTInfo equBTInfo;

    LoadingDialog loadingDialog;

    private ConfirmDialog bindDialog, failDialog;

    private ConfirmDialog successDialog;

    ConfirmDialog notFoundDialog;

    private boolean preDrawDone;

    /**
     * ClipDrawable level computed once in onPreDraw and later passed to resetAnimation.
     */
    private int scanLevel;

    /**
     * Stays null until showResult builds it; while null, the report screen opens without the JSON
     * extra.
     */
    InspectionResultShow inspectionResultShow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_carcondition;
    }

    @Override
    protected int[] getPaddingViewIds() {
        return new int[]{R.id.ll_header};
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    @Override
    protected void initFields() {
        super.initFields();

        layoutView = findViewById(R.id.ll_layout);
        logLayout = findViewById(R.id.ll_log);
        backButton = findViewById(R.id.ib_back);
        chartLayout = findViewById(R.id.sv_chart);
        logListView = (ListView) findViewById(R.id.lv_log);
        scoreText = (TextView) findViewById(R.id.tv_score);
        inspLogText = (TextView) findViewById(R.id.tv_insp_log);
        reportText = (TextView) findViewById(R.id.tv_report);
        scanImage = (ImageView) findViewById(R.id.iv_scan);
        carSolidImage = (ImageView) findViewById(R.id.iv_carsolid);
        carTransImage = (ImageView) findViewById(R.id.iv_cartrans);
        inspectButton = (Button) findViewById(R.id.btn_inspect);
        voltageChart = (CurveChartView) findViewById(R.id.chart_voltage);
        coolingChart = (CurveChartView) findViewById(R.id.chart_cooling);
        systemPowerText = (TextView) findViewById(R.id.tv_system_power);
        systemChasisText = (TextView) findViewById(R.id.tv_system_chasis);
        systemBodyText = (TextView) findViewById(R.id.tv_system_body);
        systemSignalText = (TextView) findViewById(R.id.tv_system_signel);
        starView = (StarView) findViewById(R.id.starview);

        inspectionResult = new InspectionResult();

        bluetooth = new BluetoothClass(this, new BluetoothCallback(this));

        handler = new CarConditionHandler(this);

        logList = new ArrayList<>();
        logAdapter = new InspectionLogAdapter(this, logList);
        logListView.setAdapter(logAdapter);
        // The log list is display-only, so its rows do not respond to touches.
        logListView.setEnabled(false);

        // The cast requires the layout to give carSolidImage a ClipDrawable; any other drawable
        // throws ClassCastException here.
        clipDrawable = (ClipDrawable) carSolidImage.getDrawable();

        loadingDialog = getLoadingDialog();

        failDialog = new ConfirmDialogBuilder(this).setTitle("体检失败")
                .setPositiveButton(new DialogNoOpListener(this)).create();
        notFoundDialog = new ConfirmDialogBuilder(this).setTitle("未搜索到险萝卜盒子")
                .setMessage("是否重新搜索险萝卜盒子")
                .setPositiveButton("重新搜索", new OneChoiceListener(this))
                .setNegativeButton("关闭", new ZeroChoiceListener(this)).create();
        successDialog = new ConfirmDialogBuilder(this).setTitle("体检成功").setMessage("体检成功,点击查看体检报告")
                .setNegativeButton("确定",
                        new IgnoreDialogListener(this))
                .setPositiveButton("查看体检报告", new OpenReportListener(this)).create();

        // Both timers run as daemon threads, so they do not keep the process alive; onDestroy
        // cancels them.
        scheduleTimer = new Timer(true);
        timeoutTimer = new Timer(true);
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        // When requireLogin returns false, nothing is loaded. Without a bound car, the inspect
        // button stays disabled and the bind dialog is shown.
        if (UserHelper.getInstance().requireLogin()) {
            if (!app.hasBoundCar()) {
                inspectButton.setEnabled(false);
                bindDialog = new ConfirmDialogBuilder(this).setTitle("未绑定险萝卜盒子")
                        .setMessage("绑定险萝卜盒子才能体验更丰富的功能哦").setPositiveButton("关闭", new CancelDialogListener(this))
                        .create();
                bindDialog.show();
            } else {
                // The count of 3 matches the three server requests that requestAllData issues
                // after the database load.
                loadingDialog.setRequestCount(3);
                // Keeps the database reads off the UI thread; loadDatabaseData then blocks this
                // pool thread until its own workers finish.
                app.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        loadDatabaseData();
                    }
                });
            }

        }
    }

    @Override
    protected void onInitialized() {
        inspectButton.setOnClickListener(this);
        reportText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        systemPowerText.setOnClickListener(this);
        systemBodyText.setOnClickListener(this);
        systemSignalText.setOnClickListener(this);
        systemChasisText.setOnClickListener(this);

        // onPreDraw needs the measured image heights, which are not known yet, so scanLevel is
        // computed there.
        layoutView.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finishWithAnimation();
                break;
            case R.id.tv_report:
            case R.id.tv_system_power:
            case R.id.tv_system_body:
            case R.id.tv_system_chasis:
            case R.id.tv_system_signel:
                // The report text and all four system texts open the same result screen. The JSON
                // extra is added only once inspectionResultShow exists.
                Intent intent = new Intent(this, InspectionResultActivity.class);
                if (inspectionResultShow != null) {
                    intent.putExtra("inspection_result", app.getGson().toJson(inspectionResultShow));
                }
                startActivityWithAnimation(this, intent);
                break;
            case R.id.btn_inspect:
                toggleInspection();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releasing Bluetooth and cancelling both tasks and timers keeps any scheduled timeout or
        // scan task from running after the screen is destroyed.
        bluetooth.release();

        if (scanTask != null) {
            scanTask.cancel();
        }

        if (scheduleTimer != null) {
            scheduleTimer.cancel();
        }

        if (timeoutTask != null) {
            timeoutTask.cancel();
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }

        if (bindDialog != null) {
            bindDialog.dismiss();
        }

        if (failDialog != null) {
            failDialog.dismiss();
        }

        if (notFoundDialog != null) {
            notFoundDialog.dismiss();
        }
    }


    /**
     * Handles every code posted through sendLogMessage or directly to the handler, so view updates
     * for events raised on timer threads all happen here.
     */
    void handleMessage(Handler handler, Message msg) {
        switch (msg.what) {
            case SEND_LOG_SEARCHING:
            case SEND_LOG_DIAG_SEND:
            case SEND_LOG_DIAG_RECEIVE:
            case SEND_LOG_DIAG_FINISHED:
                inspLogText.setText(msg.obj.toString());
                break;
            case SEND_LOG_CONNECTED:
                inspLogText.setText(msg.obj.toString());

                // Connecting starts log paging with arg1 = 0, so the first page is shown straight
                // away.
                Message message = handler.obtainMessage();
                message.what = MSG_DELAY_SUCCESS;
                message.arg1 = 0;
                this.handler.sendMessage(message);
                break;
            case MSG_DIAG_COMPLETE:
                // Both timers are stopped before disconnecting, so neither the not-found task nor
                // the timeout task can report a failure afterwards. The screen then returns to the
                // chart view with aborted = false, and the result is uploaded.
                if (scanTask != null) {
                    scanTask.cancel();
                }
                if (timeoutTask != null) {
                    timeoutTask.cancel();
                }
                bluetooth.disconnect();
                inspLogText.setText(msg.obj.toString());
                showInspectionState(false);
                uploadInspectionResult();
                break;
            case MSG_DIAG_FAILED:
                if (timeoutTask != null) {
                    timeoutTask.cancel();
                }
                bluetooth.stopScan();
                bluetooth.disconnect();
                // Setting failed ends any pending log page. The summary is rebound from the
                // previous inspectionResultShow, which may still be null.
                failed = true;
                inspLogText.setText("体检失败!" + msg.obj.toString());
                failDialog.setMessageText(msg.obj.toString());
                failDialog.show();
                showInspectionState(true);
                CarConditionHelper.bindSummary(systemPowerText, systemChasisText, systemBodyText,
                        systemSignalText, scoreText, starView, inspectionResultShow);
                break;
            case MSG_DELAY_SUCCESS:
                // A failure or stop since the last page ends the loop here. Clearing failed lets
                // the next inspection page normally.
                if (failed) {
                    failed = false;
                    return;
                }
                // arg1 == 1 means the previous page already reached the end of logModels.
                if (msg.arg1 == 1) {
                    // With analyzing set, reaching the end posts MSG_DIAG_COMPLETE and arms the
                    // createNotFoundTask failure task for 20 seconds; otherwise it only records
                    // listFinished.
                    if (analyzing) {
                        sendLogMessage(MSG_DIAG_COMPLETE, "车辆健康数据体检完成, 正在分析结果...");
                        if (scanTask != null) {
                            scanTask.cancel();
                        }
                        scanTask = createNotFoundTask();
                        scheduleTimer.schedule(scanTask, 20 * 1000);
                    } else {
                        listFinished = true;
                    }
                } else {
                    // show the next page of log entries, then schedule the following one
                    Message delayMsg = handler.obtainMessage(MSG_DELAY_SUCCESS);
                    // Paging example with 25 entries: at logIndex 0 it shows subList(0, 9) and
                    // moves to 9, then subList(9, 18) and 18, then subList(18, 27) and 27. Since
                    // 27 >= 25, the next message carries arg1 = 1. This relies on loadDatabaseData
                    // having already filled logModels.
                    if (logIndex >= logModels.size()) {
                        delayMsg.arg1 = 1;
                    } else {
                        delayMsg.arg1 = 0;
                        logList = AppUtils.subList(logModels, logIndex, logIndex + LOG_NUM - 1);
                        logIndex += LOG_NUM - 1;
                        logAdapter.setItems(logList);
                    }
                    // Each page reposts the same code, so the loop repeats every delayMillis ms
                    // until the end branch or the failed flag stops it.
                    this.handler.sendMessageDelayed(delayMsg, delayMillis);
                    break;
                }
                break;
            case MSG_ENV_DATA_READY:
                // Posted only by loadDatabaseData, so server requests start on the handler after
                // the database reads have finished or timed out.
                requestAllData();
                break;
            case MSG_DIAG_STOPPED:
                // A user stop cleans up the same way as a failure but shows no dialog.
                if (scanTask != null) {
                    scanTask.cancel();
                }
                if (timeoutTask != null) {
                    timeoutTask.cancel();
                }
                bluetooth.stopScan();
                bluetooth.disconnect();
                failed = true;
                showInspectionState(true);
                CarConditionHelper.bindSummary(systemPowerText, systemChasisText, systemBodyText,
                        systemSignalText, scoreText, starView, inspectionResultShow);
                break;
            case MSG_BLE_PROTECTOR_NOT_ON:
                if (timeoutTask != null) {
                    timeoutTask.cancel();
                }
                bluetooth.stopScan();
                bluetooth.disconnect();
                failed = true;
                showInspectionState(true);
                CarConditionHelper.bindSummary(systemPowerText, systemChasisText, systemBodyText,
                        systemSignalText, scoreText, starView, inspectionResultShow);
                // An obj of "1" retries the inspection. showInspectionState has just cleared
                // inspecting, so the simulated click takes the start branch of toggleInspection.
                if ("1".equals(msg.obj.toString())) {
                    // retry
                    inspectButton.performClick();
                }
                break;
            default:
                break;
        }
    }

    final void loadDatabaseData() {
        // One database handle is shared by the three parallel queries and is closed only after the
        // pool has been awaited.
        final SQLiteDatabase database = LocalDataSource.getInstance(this).openDatabase(this);

        ExecutorService service = Executors.newFixedThreadPool(3);
        service.execute(new Runnable() {
            @Override
            public void run() {
                logModels = LocalDataSource
                        .getInstance(getApplicationContext()).queryInspectionLogs(database);
            }
        });
        service.execute(new Runnable() {
            @Override
            public void run() {
                // Results for query argument 1 are stored in coolingItems, and those for argument
                // 2 in voltageItems.
                coolingItems = LocalDataSource
                        .getInstance(getApplicationContext()).queryObdItems(database, 1);
            }
        });
        service.execute(new Runnable() {
            @Override
            public void run() {
                voltageItems = LocalDataSource
                        .getInstance(getApplicationContext()).queryObdItems(database, 2);
            }
        });
        service.shutdown();
        try {
            // Waits at most one minute. On timeout or interruption, execution still goes on to
            // close the database and post MSG_ENV_DATA_READY.
            service.awaitTermination(1, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        LocalDataSource.getInstance(this).closeDatabase(database);

        handler.sendEmptyMessage(MSG_ENV_DATA_READY);
    }

    private void uploadInspectionResult() {
        loadingDialog.show();
        // The loading dialog is shown before the request starts; UploadResultCallback receives the
        // reply.
        ApiService.getInstance().uploadCarInspection(inspectionResult, new UploadResultCallback(this));
    }

    /**
     * Throws NumberFormatException if score is not a decimal integer. Any existing
     * inspectionResultShow is reused: its time, score and result list are overwritten from
     * inspectionResult and logModels before the summary is rebound and the success dialog shown.
     */
    void showResult(String score) {
        if (inspectionResultShow == null) {
            inspectionResultShow = new InspectionResultShow();
        }
        inspectionResultShow.setTime(inspectionResult.getRpTime());
        inspectionResultShow.setScores(Integer.parseInt(score));
        List<InspectionResult.Fault> faultDataItems = inspectionResult.getFaultDataItems();
        List<InspectionResult.Health> healthDataItems = inspectionResult.getHealthDataItems();
        inspectionResultShow.setResults(CarConditionHelper
                .buildResultModels(faultDataItems, healthDataItems, logModels));
        CarConditionHelper.bindSummary(systemPowerText, systemChasisText, systemBodyText,
                systemSignalText, scoreText, starView, inspectionResultShow);

        successDialog.show();
    }


    /**
     * Posts a message instead of touching views, so timer threads can call it. The text travels as
     * Message.obj and is also written to the debug log.
     */
    void sendLogMessage(int what, String msg) {
        Logger.debug(TAG, msg);
        Message msgObj = handler.obtainMessage(what, msg);
        handler.sendMessage(msgObj);
    }

    /**
     * Clearing failed here matters: otherwise a failure from the previous run would end the new
     * run's paging at its first MSG_DELAY_SUCCESS.
     */
    private void resetLogState() {
        chartLayout.setVisibility(View.GONE);
        logLayout.setVisibility(View.VISIBLE);
        logIndex = 0;
        failed = false;
        delayMillis = 20;
        listFinished = false;
        analyzing = false;
        logList = new ArrayList<>();
        logAdapter.setItems(logList);
    }

    /**
     * aborted is true on the failure, stop and protector paths and false on completion. It goes to
     * resetAnimation together with scanLevel.
     */
    private void showInspectionState(boolean aborted) {
        chartLayout.setVisibility(View.VISIBLE);
        logLayout.setVisibility(View.GONE);
        inspecting = false;
        inspectButton.setText("一键体检");
        delayMillis = 20;
        listFinished = false;
        analyzing = false;
        logList = new ArrayList<>();
        logAdapter.setItems(logList);

        CarConditionHelper.resetAnimation(scanImage, clipDrawable, scanLevel, aborted,
                systemPowerText, systemChasisText, systemBodyText, systemSignalText);
    }

    private void toggleInspection() {
        // Stopping only posts MSG_DIAG_STOPPED; the actual cleanup happens when handleMessage
        // processes that message.
        if (inspecting) {
            sendLogMessage(MSG_DIAG_STOPPED, "终止体检");
            inspecting = false;
        } else {
            inspecting = true;
            inspectButton.setText("停止体检");

            // Any earlier timeout is cancelled, so only one 60-second deadline is active at a
            // time.
            if (timeoutTask != null) {
                timeoutTask.cancel();
            }
            timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    sendLogMessage(MSG_DIAG_FAILED, "体检超时!");
                }
            };
            timeoutTimer.schedule(timeoutTask, 60 * 1000);

            resetLogState();

            CarConditionHelper.startInspectingAnimation(scanImage, carTransImage, clipDrawable,
                    systemPowerText, systemChasisText, systemBodyText, systemSignalText);

            // With Bluetooth off, this branch only requests enabling it and does not call
            // scanFaultCodes.
            if (!bluetooth.isBluetoothEnabled()) {
                sendLogMessage(SEND_LOG_SEARCHING, "正在打开手机蓝牙...");
                bluetooth.enableBluetooth();
            } else {
                scanFaultCodes();
            }
        }
    }

    final void scanFaultCodes() {

        // If already connected, the diagnostic bytes are sent directly with an empty second array.
        // Otherwise a scan starts, and the not-found dialog appears if scanTask is not cancelled
        // within 5 seconds.
        if (bluetooth.isConnected()) {
            sendLogMessage(SEND_LOG_CONNECTED, "开始检测车辆故障信息");
            // run diagnostics
            byte[] buffer = {0x10, 0x23};
            bluetooth.sendData(buffer, new byte[0]);
        } else {
            sendLogMessage(SEND_LOG_SEARCHING, "正在扫描险萝卜盒子");
            bluetooth.startScan();

            if (scanTask != null) {
                scanTask.cancel();
            }
            scanTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notFoundDialog.show();
                        }
                    });
                }
            };
            scheduleTimer.schedule(scanTask, 5000);
        }
    }


    /**
     * Three independent requests, matching the request count set on loadingDialog; each one uses
     * the guid from app.getCarInfo().
     */
    private void requestAllData() {
        requestHistory();
        requestSummary();
        requestStatistics();
    }

    private void requestHistory() {
        ApiService.getInstance()
                .getEquipmentStatistic(this, new StatisticCallback(this), app.getCarInfo().getGuid(),
                        "day", 30);
    }

    private void requestSummary() {
        ApiService.getInstance().getBluetoothInfo(this, app.getCarInfo().getGuid(),
                new BtInfoCallback(this));
    }

    private void requestStatistics() {
        ApiService.getInstance()
                .getLatestInspection(this, new InspectionResultCallback(this), app.getCarInfo().getGuid());
    }


    /**
     * Unlike the scan task in scanFaultCodes, which only shows a dialog, this task posts
     * MSG_DIAG_FAILED, which ends the inspection through the failure path.
     */
    final TimerTask createNotFoundTask() {
        return new TimerTask() {
            @Override
            public void run() {
                sendLogMessage(MSG_DIAG_FAILED, "未搜索到险萝卜盒子");
            }
        };
    }

    @Override
    public boolean onPreDraw() {
        // Runs once. A ClipDrawable level spans 0 to 10000, and this subtracts half the scan
        // image's height as a share of the car image. Example: a 100 px scan image over a 400 px
        // car image gives 50 * 10000 / 400 = 1250, so scanLevel = 8750; integer division
        // truncates.
        if (!preDrawDone) {
            scanLevel = 10000 - (scanImage.getMeasuredHeight() / 2) * 10000
                    / carTransImage.getMeasuredHeight();
            clipDrawable.setLevel(scanLevel);
            preDrawDone = true;
        }
        // Returning true lets every frame draw. The listener stays registered, but preDrawDone
        // skips the work on later frames.
        return true;
    }
}
