/*
 * Shows a week-by-week mileage screen: a ViewPager of weekly statistics above a load-more list of
 * the trips for the selected week. loadMileage checks the network and the bound car, then asks
 * WeeklyTrackPresenter for statistics. MileageCallback receives that result, builds the pager
 * adapter and requests the first page of trips for the current week. The package-private fields
 * (week, pageIndex, pageCount, counts, mileageList, the adapters and statistics) are shared state,
 * read and written by MileageCallback, MileagePageListener and MileageLoadMoreListener. Opening a
 * trip starts MileageDetailActivity with request code 1, and a "need-refresh" result clears all of
 * this state and loads again.
 */
package com.fendafen.android.home.mileage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.costum.android.widget.LoadMoreListView;
import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.widget.EmptyList;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.home.mileage.adapter.MileageAdapter;
import com.fendafen.android.home.mileage.adapter.MileagePagerAdapter;
import com.fendafen.android.home.mileage.model.Mileage;
import com.fendafen.android.home.mileage.model.MileageStatistic;
import com.fendafen.android.home.mileage.request.WeeklyTrackPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MileageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Selected week as a zero-or-negative offset: MileagePageListener sets it to minus the pager
     * position, so position 2 gives -2.
     */
    int week = 0;
    /**
     * counts is the total number of trips the server reported for the week, pageCount is its page
     * count, and pageIndex is the next page to request; MileageCallback increments pageIndex after
     * each page it accepts.
     */
    int counts, pageCount, pageIndex;
    private String guid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mileage;
    }

    @Override
    protected int[] getPaddingViewIds() {
        return new int[]{
                R.id.ll_header
        };
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    @Override
    protected void initFields() {
        super.initFields();

        listView = (LoadMoreListView) findViewById(R.id.track_list);
        emptyList = (EmptyList) findViewById(R.id.empty_list);
        listView.setEmptyView(emptyList);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        backButton = findViewById(R.id.ib_back);
        leftButton = findViewById(R.id.ib_left);
        rightButton = findViewById(R.id.ib_right);
        // Keeps two pages on each side of the current one alive, so neighbouring weeks are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);
        // The callback holds this activity and writes its results straight into the fields below.
        mileageRequest = new WeeklyTrackPresenter(app, new MileageCallback(this));
        pageIndex = 0;
        guid = app.getCarInfo().getGuid();
        // May be null, so every use below checks for null first.
        loadingDialog = getLoadingDialog();
    }

    @Override
    protected void onInitialized() {
        listView.setOnLoadMoreListener(new MileageLoadMoreListener(this));
        viewPager.setOnPageChangeListener(new MileagePageListener(this));

        // title bar actions
        backButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        // Loading starts here and reads the views and presenter, so it depends on initFields
        // having already run.
        loadMileage();
    }

    /**
     * Without a network or a bound car, the screen is left with a message and placeholder
     * adapters; only with both does it send the statistics request.
     */
    private void loadMileage() {
        boolean connected = app.isNetworkConnected();
        if (!connected) {
            emptyList.showMessage("网络不给力");
            resetAdapters();
            return;
        }

        if (app.hasBoundCar()) {
            requestWeeklyTracks();
        } else {
            dialog = new ConfirmDialogBuilder(this).setTitle(R.string.no_bind_insurobot_title)
                    .setMessage(R.string.no_bind_insurobot_desc)
                    .setPositiveButton("关闭", new NoBindDialogListener(this)).create();
            dialog.show();

            emptyList.showEmpty();
            resetAdapters();
        }
    }

    private ConfirmDialog dialog;

    LoadingDialog loadingDialog;

    private void requestWeeklyTracks() {
        if (loadingDialog != null)
            loadingDialog.show();

        // The reply comes back to MileageCallback as "actionGetStatistics", and that handler then
        // requests the trips for the current week.
        mileageRequest.loadWeekStatistics(guid, 11);
    }

    /**
     * The reply comes back as "actionGetWeeklyDriverTrack"; the callback drops it if the user has
     * switched to another week in the meantime.
     */
    void requestTracks(int week, int page) {
        if (loadingDialog != null)
            loadingDialog.show();

        mileageRequest.loadWeeklyTracks(guid, week, page);
    }

    /**
     * Builds placeholders: a pager with one empty statistic and a trip list with an empty adapter
     * whose total is 0. It does not assign statisticAdapter or mileageAdapter, so those fields
     * keep their earlier values.
     */
    final void resetAdapters() {
        List<MileageStatistic> mileageStatistic = new ArrayList<>();
        mileageStatistic.add(new MileageStatistic());

        Collections.reverse(mileageStatistic);
        MileagePagerAdapter pagerAdapter = new MileagePagerAdapter(this, mileageStatistic);
        viewPager.setAdapter(pagerAdapter);

        // setup button visibility of title bar
        updateWeekButtons(-3);

        // refresh the list
        ArrayList<Mileage> mileageList = new ArrayList<>();
        MileageAdapter mileageAdapter = new MileageAdapter(this, mileageList, 0);
        mileageAdapter.setMileages(mileageList);
        listView.setAdapter(mileageAdapter);
    }

    LoadMoreListView listView;
    EmptyList emptyList;
    ViewPager viewPager;
    MileagePagerAdapter statisticAdapter;
    private View backButton, leftButton, rightButton;

    /**
     * Backing list shared with mileageAdapter; pages are appended to it and it is cleared on a
     * week change, so replace it only together with nulling the adapter.
     */
    List<Mileage> mileageList = new ArrayList<>();
    MileageAdapter mileageAdapter;
    /**
     * Server statistics in reversed order, indexed by pager position, which is -week.
     */
    List<MileageStatistic> statistics;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finishWithAnimation();
                break;
            case R.id.ib_left:
                // The current position is -week, so this moves one page left; for example week -2
                // (position 2) goes to position 1.
                viewPager.setCurrentItem(0 - week - 1);
                break;
            case R.id.ib_right:
                // Moves one page right; for example week -1 (position 1) goes to position 2.
                viewPager.setCurrentItem(0 - week + 1);
                break;
        }
    }

    /**
     * Takes a week value: 0 hides the left arrow, -2 hides the right, -1 shows both and -3 hides
     * both. Any other value, such as -5, leaves both arrows as they were.
     */
    void updateWeekButtons(int title) {
        switch (title) {
            case 0:
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                break;
            case -1:
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                break;
            case -2:
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                break;
            case -3:
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private WeeklyTrackPresenter mileageRequest;

    /**
     * Passes the trip under "weeklyDriveTrack", and the result is matched by request code 1 in
     * onActivityResult.
     */
    public void openDetail(Mileage mileage) {
        Intent intent = new Intent(getApplicationContext(), MileageDetailActivity.class);
        intent.putExtra("weeklyDriveTrack", mileage);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    // Nulling the adapter makes the next page result build a new one over the
                    // fresh mileageList, and statistics stays null until the new statistics reply
                    // arrives.
                    if (data.getBooleanExtra("need-refresh", false)) {
                        // reset the states for list
                        week = 0;
                        counts = 0;
                        pageCount = 0;
                        pageIndex = 0;
                        mileageAdapter = null;
                        mileageList = new ArrayList<>();

                        statisticAdapter = null;
                        statistics = null;

                        loadMileage();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog so it does not outlive the activity's window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
