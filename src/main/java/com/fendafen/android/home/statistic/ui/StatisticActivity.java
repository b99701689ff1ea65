/*
 * Hosts the statistics screen with day, week and month tabs. initFields binds the three tab views
 * and the fragment manager, onInitialized makes this activity their click listener, and
 * initTitleBar opens the day tab, so initFields must have run before initTitleBar. Each tab switch
 * marks one tab selected and puts a new StatisticFragment, built from the tab's view id, into
 * fl_content. The fragment uses that id to pick its period. When the app reports no bound car, a
 * confirm dialog is shown; onDestroy dismisses it.
 */
package com.fendafen.android.home.statistic.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;

public class StatisticActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Exactly one of the three is selected at a time, because showTab is only called with one of
     * their ids.
     */
    private View tabDay, tabWeek, tabMonth;
    private FragmentManager fragmentManager;
    private ConfirmDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistic;
    }

    @Override
    protected int getTitleRes() {
        return R.string.statistic;
    }

    @Override
    protected void initFields() {
        super.initFields();
        tabDay = findViewById(R.id.tab_day);
        tabWeek = findViewById(R.id.tab_week);
        tabMonth = findViewById(R.id.tab_month);
        fragmentManager = getFragmentManager();
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        tabDay.setOnClickListener(this);
        tabWeek.setOnClickListener(this);
        tabMonth.setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Shows the dialog but still goes on to open the day tab, so the fragment starts its
        // request behind the dialog.
        if (!app.hasBoundCar()) {
            confirmDialog = new ConfirmDialogBuilder(this)
                    .setTitle(R.string.no_bind_insurobot_title)
                    .setMessage(R.string.no_bind_insurobot_desc)
                    .setPositiveButton("关闭", new CloseDialogListener(this))
                    .create();
            confirmDialog.show();
        }
        showTab(R.id.tab_day);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tab_day:
            case R.id.tab_week:
            case R.id.tab_month:
                showTab(id);
                break;
            default:
                break;
        }
    }

    private void showTab(int tabId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (tabId) {
            case R.id.tab_day:
                tabDay.setSelected(true);
                tabWeek.setSelected(false);
                tabMonth.setSelected(false);
                break;
            case R.id.tab_week:
                tabDay.setSelected(false);
                tabWeek.setSelected(true);
                tabMonth.setSelected(false);
                break;
            case R.id.tab_month:
                tabDay.setSelected(false);
                tabWeek.setSelected(false);
                tabMonth.setSelected(true);
                break;
        }
        // Any fragment already in fl_content is removed and a new one added in the same
        // transaction, even when the same tab is tapped again, so each tap reloads the data.
        Fragment temp = fragmentManager.findFragmentById(R.id.fl_content);
        StatisticFragment fragment = StatisticFragment.newInstance(tabId);
        if (temp != null) {
            transaction.remove(temp);
        }
        transaction.add(R.id.fl_content, fragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null unless the no-car dialog was created in initTitleBar.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }
}
