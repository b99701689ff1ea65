/*
 * Main screen. It switches four fragment tabs by hide and show in one container, opens a car
 * control window from a fifth tab, and has a start-side drawer, a message button with a badge and
 * a new-version mark on the discovery tab. initFields finds views and builds helpers,
 * onInitialized wires the clicks and selects home, and initTitleBar registers the message receiver
 * and starts the bind guide and version checks. Car commands go through checkLockPattern.
 * onActivityResult then reruns, cancels or drops them, and unlocked lasts until onStop.
 */
package com.fendafen.android.base;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.fendafen.android.R;
import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.lockpattern.FendafenLockPatternActivity;
import com.fendafen.android.base.lockpattern.LockPatternLauncher;
import com.fendafen.android.base.lockpattern.PatternIntentBuilder;
import com.fendafen.android.base.widget.BadgeView;
import com.fendafen.android.controller.ui.CarControlWindow;
import com.fendafen.android.discovery.fragment.DiscoveryFragment;
import com.fendafen.android.home.base.helper.HomeViewBinder;
import com.fendafen.android.home.base.ui.BindGuideActivity;
import com.fendafen.android.home.base.ui.HomeFragment;
import com.fendafen.android.home.base.ui.MessageListActivity;
import com.fendafen.android.insurance.ui.InsuranceHomeFragment;
import com.fendafen.android.person.base.ui.PersonFragment;
import com.fendafen.android.util.ToastUtils;
import com.umeng.update.UmengUpdateAgent;

import haibison.android.lockpattern.utils.c;

/**
 * 应用主页，包含首页、保险、发现、个人中心4个页卡，车控入口以及侧滑菜单。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only selectTab changes this, so it tracks the last tab shown through a fragment. The car
     * control tab never becomes the selected tab.
     */
    private int selectedTabId = R.id.tab_home;

    /* 滑动菜单插件 */
    DrawerLayout drawerLayout;
    /* 用来连续按返回键退出app的次数 */
    int backPressCount = 0;
    /* 底部页卡 */
    private View homeTab, insuranceTab, carCtrlTab, discoveryTab, personTab;
    /**
     * Each tab fragment is created the first time its tab is selected and reused by hide and show
     * after that; null means the tab has not been opened yet.
     */
    private HomeFragment homeFragment;
    private InsuranceHomeFragment insuranceFragment;
    private DiscoveryFragment discoveryFragment;
    private PersonFragment personFragment;
    private FragmentManager fragmentManager;
    /* 标题栏 */
    private View actionBar;
    private View messageButton;
    private ImageButton slideMenuButton;
    /**
     * Package-private so MessageReceiver can redraw the badge.
     */
    BadgeView messageBadge;
    /* 为true时表示需要刷新消息小红点 */
    boolean needsBadgeRefresh = true;

    /**
     * Set by ModuleVersionCallback when NEW_EXPLORER is outdated; zero means there is no version
     * to store when the discovery tab opens.
     */
    int newExplorerVersion;
    View newVersionView;
    private Application application;
    private BroadcastReceiver messageReceiver;

    private CarControlWindow lockController;
    /**
     * True after pattern verification returns RESULT_OK; onStop resets it, so leaving the screen
     * means the next car command needs the pattern again.
     */
    private boolean unlocked;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    @Override
    public void initFields() {
        super.initFields();

        // The update agent is set to Wi-Fi only and non-delta updates before it is asked to check.
        UmengUpdateAgent.setUpdateOnlyWifi(true);
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.update(this);

        slideMenuButton = (ImageButton) findViewById(R.id.ib_slidemenu);
        actionBar = findViewById(R.id.rl_actionbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        homeTab = findViewById(R.id.tab_home);
        insuranceTab = findViewById(R.id.tab_insurance);
        carCtrlTab = findViewById(R.id.tab_carctrl);
        discoveryTab = findViewById(R.id.tab_discovery);
        personTab = findViewById(R.id.tab_person);
        messageButton = findViewById(R.id.btn_msglist);
        newVersionView = findViewById(R.id.discovery_new_version);

        application = Application.getInstance();
        fragmentManager = getFragmentManager();

        messageBadge = new BadgeView(this, messageButton);
        // Sets 5 px top and bottom padding and 8 sp text; left and right padding stay as the badge
        // set them.
        messageBadge.setPadding(messageBadge.getPaddingLeft(), 5, messageBadge.getPaddingRight(), 5);
        messageBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f);
        messageReceiver = new MessageReceiver(this);

        lockController = new CarControlWindow(this);
        // The interceptor routes car commands to checkLockPattern.
        lockController.setInterceptor(new LockCheckCallback(this));
    }

    /**
     * 当用户执行车控操作时调用这个方法，检查用户是否已经通过手势解锁。
     */
    final void checkLockPattern() {
        // Once verified, commands run again at once without another pattern prompt until onStop
        // clears the flag.
        if (unlocked) {
            lockController.retryCommand();
            return;
        }

        // When c.b returns null, b.b and c.a are called and pattern creation starts with request
        // 1111; otherwise verification starts with request 1112. onActivityResult does nothing for
        // 1111, so a command that led to creating a pattern is not rerun.
        if (c.b(getApplicationContext()) == null) {
            haibison.android.lockpattern.utils.b.b(getApplicationContext(), 4);
            c.a(getApplicationContext(), true);
            LockPatternLauncher.newPattern(getApplicationContext()).startForResult(this, 1111);
        } else {
            Intent intent = new Intent();
            PendingIntent pending = PendingIntent.getActivity(this, 0, intent, 0);
            LockPatternLauncher.verifyPattern(getApplicationContext()).withPendingIntent(pending)
                    .startForResult(this, 1112);
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        slideMenuButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);

        // Listeners must be set before homeTab.performClick below, which goes through onClick and
        // selectTab to add the home fragment as a user tap would.
        homeTab.setOnClickListener(this);
        insuranceTab.setOnClickListener(this);
        carCtrlTab.setOnClickListener(this);
        discoveryTab.setOnClickListener(this);
        personTab.setOnClickListener(this);

        // 优先展示首页
        homeTab.performClick();

        drawerLayout.setDrawerListener(new DrawerStateListener(this));
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fendafen.message.MESSAGE_UPDATE");
        intentFilter.addAction("com.fendafen.message.MESSAGE_UPDATE_DELAY");
        // Registered on the application context, and onDestroy unregisters it from the same
        // context.
        application.registerReceiver(messageReceiver, intentFilter);

        // Locked closed so the drawer cannot be swiped open; the ib_slidemenu click unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);

        showBindGuideIfNeeded();
        checkNewVersion();
    }

    @Override
    protected void onResumeExtra() {
        super.onResumeExtra();
        // The flag is cleared before drawing, so one delayed broadcast gives one redraw; it starts
        // true, so the first resume draws the badge.
        if (needsBadgeRefresh) {
            needsBadgeRefresh = false;
            HomeViewBinder.showMessageBadge(messageBadge);
        }
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    protected int[] getPaddingViewIds() {
        // Names the action bar as the view that gets status bar padding.
        return new int[] { R.id.rl_actionbar };
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.btn_msglist:
            startActivity(new Intent(MainActivity.this, MessageListActivity.class));
            break;
        case R.id.tab_home:
        case R.id.tab_insurance:
        case R.id.tab_discovery:
        case R.id.tab_person:
            selectTab(id);
            break;
        case R.id.ib_slidemenu:
            drawerLayout.openDrawer(Gravity.START);
            // Unlocked once open so the user can swipe it while it is open; DrawerStateListener
            // locks it again when it closes.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
            break;
        case R.id.tab_carctrl:
            // Car control needs a logged-in user: when requireLogin returns false only a toast is
            // shown and the window stays closed. This tab never calls selectTab.
            if (!UserHelper.getInstance().requireLogin()) {
                ToastUtils.showToast(getApplicationContext(), "请先登录");
                return;
            }
            lockController.show(findViewById(R.id.maincontent));
            break;
        default:
            break;
        }
    }

    private void selectTab(int id) {
        // Recorded first so onKeyDown knows which tab the back key is leaving.
        selectedTabId = id;

        homeTab.setSelected(false);
        insuranceTab.setSelected(false);
        discoveryTab.setSelected(false);
        personTab.setSelected(false);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every fragment that exists is hidden in the same transaction before the chosen one is
        // added or shown, so after commit only one tab is visible.
        hideAllFragments(transaction);

        switch (id) {
        case R.id.tab_home:
            actionBar.setVisibility(View.VISIBLE);
            homeTab.setSelected(true);

            if (homeFragment == null) {
                homeFragment = HomeFragment.newInstance();
                transaction.add(R.id.fl_content, homeFragment);
            } else {
                transaction.show(homeFragment);
            }

            break;
        case R.id.tab_insurance:
            actionBar.setVisibility(View.GONE);
            insuranceTab.setSelected(true);

            if (insuranceFragment == null) {
                insuranceFragment = InsuranceHomeFragment.newInstance();
                transaction.add(R.id.fl_content, insuranceFragment);
            } else {
                transaction.show(insuranceFragment);
            }

            break;
        case R.id.tab_discovery:
            actionBar.setVisibility(View.GONE);
            discoveryTab.setSelected(true);
            // The new-version mark goes away on the first visit; the version is saved only if
            // ModuleVersionCallback set a positive value.
            if (newVersionView.getVisibility() == View.VISIBLE) {
                newVersionView.setVisibility(View.GONE);
                if (newExplorerVersion > 0) {
                    helper.setModuleVersion("NEW_EXPLORER", newExplorerVersion);
                }
            }
            if (discoveryFragment == null) {
                discoveryFragment = DiscoveryFragment.newInstance();
                transaction.add(R.id.fl_content, discoveryFragment);
            } else {
                transaction.show(discoveryFragment);
            }
            break;
        case R.id.tab_person:
            actionBar.setVisibility(View.VISIBLE);
            personTab.setSelected(true);

            if (personFragment == null) {
                personFragment = PersonFragment.newInstance();
                transaction.add(R.id.fl_content, personFragment);
            } else {
                transaction.show(personFragment);
            }
            break;
        }
        transaction.commit();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (insuranceFragment != null) {
            transaction.hide(insuranceFragment);
        }
        if (discoveryFragment != null) {
            transaction.hide(discoveryFragment);
        }
        if (personFragment != null) {
            transaction.hide(personFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Back key order: close the car control window if dismiss returns true, else call
            // logout on personFragment when isLoaded is true, else act on the selected tab.
            if (lockController.dismiss()) {
                return true;
            }

            if (personFragment != null && personFragment.isLoaded()) {
                personFragment.logout();
                return true;
            }

            switch (selectedTabId) {
            case R.id.tab_home:
                // Press twice to exit: the first press makes the count 1 and shows a toast, and a
                // posted task lowers it after 2 seconds. Presses at 0 s and 1.5 s reach 2 and
                // finish; presses at 0 s and 2.5 s only show the toast twice.
                backPressCount++;
                if (backPressCount >= 2) {
                    finishWithAnimation();
                } else {
                    ToastUtils.showToast(getApplicationContext(), "再按一次退出应用");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backPressCount--;
                        }
                    }, 2 * 1000);
                }
                return true;
            case R.id.tab_insurance:
            case R.id.tab_discovery:
            case R.id.tab_person:
                // Back on any other tab returns to home through the same click path instead of
                // leaving the app.
                homeTab.performClick();
                return true;
            default:
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public View getPersonTab() {
        return personTab;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initTitleBar.
        application.unregisterReceiver(messageReceiver);
        if (lockController != null) {
            lockController.dismiss();
            lockController = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unlocked = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the discovery fragment first, whatever the request code, before the
        // pattern codes below are handled.
        if (discoveryFragment != null) {
            discoveryFragment.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
        case 1113:
            // 忘记手势后重新设置
            if (resultCode == RESULT_OK) {
                // Repeats the creation branch of checkLockPattern after the forgotten-pattern flow
                // returns RESULT_OK.
                haibison.android.lockpattern.utils.b.b(getApplicationContext(), 4);
                c.a(getApplicationContext(), true);
                LockPatternLauncher.newPattern(getApplicationContext()).startForResult(this, 1111);
            }
            break;
        case 1111:
            // 新手势已设置
            break;
        case 1112:
            // 手势验证结果
            switch (resultCode) {
            // RESULT_OK marks the session unlocked and reruns the intercepted command; result 2
            // cancels it.
            case RESULT_OK:
                unlocked = true;
                lockController.retryCommand();
                break;
            case 2:
                lockController.cancelCommand();
                break;
            // Result 3 closes the window, calls Application's onLogout, passes null to c.a, and
            // shows the login toast when requireLogin returns false.
            case 3:
                lockController.dismiss();
                application.onLogout();
                c.a(getApplicationContext(), null);
                if (!UserHelper.getInstance().requireLogin()) {
                    ToastUtils.showToast(getApplicationContext(), "请先登录");
                }
                break;
            // Result 4 closes the window and starts the PatternIntentBuilder flow with request
            // 1113, whose RESULT_OK leads back to pattern creation above.
            case 4:
                lockController.dismiss();
                PatternIntentBuilder.create(getApplicationContext()).startForResult(this, 1113);
                break;
            default:
                break;
            }
            data.getIntExtra(FendafenLockPatternActivity.EXTRA_RETRY_COUNT, 0);
            break;
        }
    }

    public void showBindGuideIfNeeded() {
        // Opens the bind guide each time the helper reports it outdated; called from initTitleBar.
        if (helper.isBindGuidOutdated()) {
            startActivity(new Intent(MainActivity.this, BindGuideActivity.class));
        }
    }

    private void checkNewVersion() {
        // The answer arrives in ModuleVersionCallback, which may set newExplorerVersion and show
        // newVersionView; a failure leaves both unchanged.
        ApiService.getInstance().getNewVersionInfo(this, new ModuleVersionCallback(this));
    }

}
