/*
 * Launch screen that shows the version name and then moves on to the guide, main or login screen.
 * If Application reports debugMode, which AppInitCallback sets once start-up data is loaded, it
 * navigates after two seconds. Otherwise it waits for the FINISHINITDATA broadcast through
 * InitFinishReceiver and navigates one second after it. The receiver is registered only in that
 * second case.
 */
package com.fendafen.android.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.ui.VersionGuideActivity;
import com.fendafen.android.person.account.ui.LoginActivity;
import com.fendafen.android.util.AppUtils;

public class SplashActivity extends BaseActivity {
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showVersion();

        // app数据已初始化时直接跳转，否则等待初始化完成的广播
        boolean debug = Application.getInstance().isDebugMode();
        if (debug) {
            navigateAfterDelay(false);
        } else {
            receiver = new InitFinishReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.fendafen.message.FINISHINITDATA");
            registerReceiver(receiver, intentFilter);
        }
    }

    private void showVersion() {
        TextView tv = (TextView) findViewById(R.id.version);
        tv.setText(AppUtils.getVersionName(SplashActivity.this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initFields() {
        super.initFields();

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // receiver stays null when debug mode skipped registration, and unregistering a receiver
        // that was never registered would throw IllegalArgumentException.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    void navigateAfterDelay(boolean fast) {
        // fast is true only when called from the init broadcast: 1000 ms then, and 2000 ms when
        // the data was already loaded.
        long delay = fast ? 1000 : 2 * 1000;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // First run takes priority over login state, so the version guide opens even for a
                // logged-in user.
                if (AppUtils.isFirstRun(SplashActivity.this)) {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, VersionGuideActivity.class));
                } else if (app.checkLoggedIn()) {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivityWithAnimation(SplashActivity.this, intent);
                }

                SplashActivity.this.overridePendingTransition(R.anim.slide_in_right2left,
                        R.anim.slide_out_right2left);
                // Finishing takes the splash off the back stack, so pressing back on the next
                // screen does not return here.
                SplashActivity.this.finish();
            }
        }, delay);
    }
}
