/*
 * Lets the user pick a sex from a two-entry list, with the value passed in as "value" marked
 * selected. SexItemClickListener reacts to a tap by setting the result and calling saveSex, which
 * sends the choice through UserInfoService with SexUpdateCallback, and that callback closes the
 * screen on success.
 */
package com.fendafen.android.person.account.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.widget.normalListview.DataModel;
import com.fendafen.android.base.widget.normalListview.NormalListAdapter;
import com.fendafen.android.person.account.service.UserInfoService;

import java.util.ArrayList;
import java.util.List;

public class SexModifyActivity extends BaseActivity {
    NormalListAdapter optionAdapter;
    private ListView optionList;
    private List<DataModel> options;
    private UserInfoService accountService;
    private String initialValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_sex;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_am_sex;
    }

    @Override
    protected void initFields() {
        super.initFields();
        accountService = new UserInfoService(this);
        // Ids, not names, are passed in and out, so the value must be "1" or "2" to match an
        // option.
        initialValue = getIntent().getStringExtra("value");
        optionList = (ListView) findViewById(R.id.list);
    }

    @Override
    protected void onInitialized() {
        optionList.setOnItemClickListener(new SexItemClickListener(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        // Depends on optionList having already been found in initFields.
        buildOptions();
        optionAdapter = new NormalListAdapter(this, options, initialValue);
        optionList.setEmptyView(findViewById(R.id.empty_list));
        optionList.setAdapter(optionAdapter);
    }

    private void buildOptions() {
        List<DataModel> options = new ArrayList<DataModel>();
        DataModel male = new DataModel();
        // Ids "1" and "2" are what saveSex sends and what the caller gets back as "value".
        male.setId("1");
        male.setName("男");
        DataModel female = new DataModel();
        female.setId("2");
        female.setName("女");
        options.add(male);
        options.add(female);
        this.options = options;
    }

    void saveSex(String sexId) {
        accountService.updateUserInfo("sex", sexId, new SexUpdateCallback(this));
    }

    @Override
    public void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.slide_in_none, R.anim.slide_out_left2right);
    }
}
