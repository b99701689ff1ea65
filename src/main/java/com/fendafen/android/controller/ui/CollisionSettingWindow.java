/*
 * Activity for choosing a slight (1) or serious (2) collision level. While the title bar is set
 * up, it starts the gate query and the car-snapshot fetch, and the loading dialog waits for one
 * countdown from each. The snapshot sets the current level through showLevel(), as the seek bar
 * does on release. Submit sends that level, and SettingResultCallback closes the window when a
 * result whose request id equals pendingData arrives. onDestroy() disconnects the shared helper.
 */
package com.fendafen.android.controller.ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.controller.helper.CollisionSettingHelper;

public class CollisionSettingWindow extends BaseActivity implements View.OnClickListener {
    private SeekBar seekBar;
    private View submitButton;
    private View closeButton;
    private TextView descText;
    CollisionSettingHelper collisionHelper;
    private int level;
    private final int slightLevel = 1;
    private final int seriousLevel = 2;
    private final String unsetValue = "-1";
    /**
     * Request id that SettingResultCallback must match before acting; it starts as "-1".
     */
    String pendingData = unsetValue;

    @Override
    protected int getLayoutId() {
        return R.layout.window_collisionsetting;
    }

    @Override
    protected void initFields() {
        super.initFields();
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        descText = (TextView) findViewById(R.id.tv_desc);
        submitButton = findViewById(R.id.btn_submit);
        closeButton = findViewById(R.id.btn_close);
        collisionHelper = CollisionSettingHelper.getInstance();
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new CollisionSeekBarListener(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Set to 2 to match the two requests below, each of whose callbacks calls countDown().
        getLoadingDialog().setPendingCount(2);
        collisionHelper.queryGate(new CollisionSetCallback(this));
        ApiService.getInstance().getCarSnapshot(this, new CollisionLevelCallback(this), app.getCarInfo().getGuid());
    }

    /**
     * Stores the level that submit will send and moves the bar to the matching end; any value
     * other than 1 is shown as serious.
     */
    void showLevel(int level) {
        this.level = level;
        if (level == slightLevel) {
            seekBar.setProgress(0);
            descText.setText(R.string.collision_slight);
        } else {
            seekBar.setProgress(seekBar.getMax());
            descText.setText(R.string.collision_serious);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_submit:
                getLoadingDialog().show();
                collisionHelper.setCollision(new CollisionSettingCallback(this), this.level);
                break;
            case R.id.btn_close:
                finishWithAnimation();
                break;
        }
    }

    @Override
    public void finishWithAnimation() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.collisionHelper.disconnect();
    }
}
