/*
 * Shows the locally stored notification toggles and the current emergency contact, and opens
 * EmergencyContactActivity to change that contact. Settings are read from LocalDataSource on the
 * app thread pool and drawn on the UI thread by showSettings. Meanwhile UserDetailCallback fills
 * emergencyContact from the server. The loading dialog is given a count of two tasks, and each
 * load calls finishTask once. Each row's check box is wired to SettingCheckListener, which sends
 * the change to the server, and the edit screen's result updates or clears the shown contact.
 */
package com.fendafen.android.home.notification.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.database.LocalDataSource;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.home.notification.model.EmergencyContact;
import com.fendafen.android.home.notification.model.NotificationSetting;
import com.fendafen.android.person.account.service.FeatureFlags;
import com.fendafen.android.util.AppUtils;

import java.util.List;

public class NotificationSettingActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Written by UserDetailCallback and onActivityResult, and package-visible so the callback can
     * set it; null means no contact is shown.
     */
    EmergencyContact emergencyContact;

    private LinearLayout container;
    private View emergencyContactLayout;
    TextView emergencyContactText;

    /**
     * Assigned on a pool thread and read by showSettings only after runOnUiThread hands control
     * back.
     */
    List<NotificationSetting> settingList;
    private SettingCheckListener checkListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_setting;
    }

    @Override
    protected int getTitleRes() {
        return R.string.notification_setting;
    }

    @Override
    protected void initFields() {
        super.initFields();
        this.container = (LinearLayout) findViewById(R.id.ll_main);
        this.emergencyContactLayout = findViewById(R.id.ll_emergencycontact);
        this.emergencyContactText = (TextView) findViewById(R.id.tv_emergencycontact);

        this.checkListener = new SettingCheckListener(this);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        emergencyContactLayout.setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        // Two loads run: the local settings and the emergency contact
        getLoadingDialog().setTaskCount(2);
        // The query runs off the main thread, but showSettings touches views, so it is posted back
        // to the UI thread.
        app.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                settingList = LocalDataSource.getInstance(NotificationSettingActivity.this).queryNotificationSettings();
                NotificationSettingActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSettings();
                    }
                });
            }
        });

        // Runs alongside the settings query, and the two may finish in either order.
        loadEmergencyContact();
    }

    /**
     * Adds one row per setting to the container. finishTask runs whether or not the list has
     * entries.
     */
    final void showSettings() {
        if (!AppUtils.isEmptyList(settingList)) {
            LinearLayout settingView;
            TextView tv_title;
            TextView tv_desc;
            CheckBox cb;
            NotificationSetting setting;
            int size = settingList.size();
            for (int i = 0; i < size; i++) {
                // Inflated with a null parent, so the row gets no layout params from the layout
                // file, which is why lp can be null below.
                settingView = (LinearLayout) LayoutInflater.from(NotificationSettingActivity.this).inflate(R.layout.view_notification, null);
                setting = settingList.get(i);

                tv_title = (TextView) settingView.findViewWithTag("tv_title");
                tv_desc = (TextView) settingView.findViewWithTag("tv_desc");
                cb = (CheckBox) settingView.findViewWithTag("chk");

                tv_title.setText(setting.getName());
                // The check box id carries the setting bit, offset by 100
                cb.setId(setting.getBit() + 100);
                cb.setOnClickListener(checkListener);
                // The initial state comes from FeatureFlags for the same bit that the id encodes.
                cb.setChecked(FeatureFlags.isFeatureEnabled(setting.getBit()));

                // A row without a description drops the description view and gets a 1-pixel bottom
                // margin, keeping its other margins.
                if (AppUtils.isEmptyString(setting.getDesc())) {
                    settingView.removeView(tv_desc);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) settingView.getLayoutParams();
                    // A view inflated without a parent has no layout params yet
                    if (lp == null) {
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, 1);
                    settingView.setLayoutParams(lp);
                } else {
                    tv_desc.setText(setting.getDesc());
                }

                container.addView(settingView);
            }
        }

        // Reached even when the list is null or empty, so this load always counts as one of the
        // two tasks set in initTitleBar.
        getLoadingDialog().finishTask();
    }

    private void loadEmergencyContact() {
        ApiService.getInstance().getUserInfo(this, new UserDetailCallback(NotificationSettingActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_emergencycontact:
                Intent intent = new Intent(this, EmergencyContactActivity.class);

                // The contact is passed only when both name and phone are non-empty. A contact
                // with just one of them opens the editor in add mode, with empty fields and no
                // delete button.
                if (emergencyContact != null
                        && !AppUtils.isEmptyString(emergencyContact.getPhone())
                        && !AppUtils.isEmptyString(emergencyContact.getName())) {
                    intent.putExtra(EmergencyContact.class.getName(), emergencyContact);
                }
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    // A missing extra gives 0, which matches neither branch, so the text is left
                    // as is while emergencyContact still takes the returned value.
                    int operation = data.getIntExtra("operation", 0);

                    emergencyContact = data.getParcelableExtra(EmergencyContact.class.getName());
                    if (operation == 2) {
                        //删除
                        emergencyContactText.setVisibility(View.GONE);
                        emergencyContactText.setText(null);

                        // Clearing the field makes the next tap open the editor in add mode.
                        emergencyContact = null;
                    } else if (operation == 1 && emergencyContact != null) {
                        //更新
                        emergencyContactText.setVisibility(View.VISIBLE);
                        emergencyContactText.setText(getResources().getString(R.string.emergencyinfo_display,
                                emergencyContact.getName(), emergencyContact.getPhone()));

                    }
                }
                break;
        }
    }
}
