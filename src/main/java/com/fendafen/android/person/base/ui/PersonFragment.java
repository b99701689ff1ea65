/*
 * Profile tab showing the user's name, phone and photo, wallet, points and coupon totals, and rows
 * that open related screens. Views are looked up in initHelpers and clicks are wired in
 * initListeners, so lookups must come first. Each time the tab is shown it refreshes user info and
 * checks for an app update. When the user is logged in, it also requests account assets, and
 * AccountInfoCallback writes the reply into walletText, pointText and ticketText. Most rows first
 * pass UserHelper.requireLogin, and the equipment-upgrade row also needs a bound car.
 */
package com.fendafen.android.person.base.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseFragment;
import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.guide.Builder;
import com.fendafen.android.person.account.ui.AccountManageActivity;
import com.fendafen.android.person.account.ui.LoginActivity;
import com.fendafen.android.person.bind.ui.BindMainActivity;
import com.fendafen.android.person.coupon.ui.CouponActivity;
import com.fendafen.android.person.offlinemap.ui.OfflineBaiduMapActivity;
import com.fendafen.android.person.point.ui.PointActivity;
import com.fendafen.android.person.share.ui.ShareActivity;
import com.fendafen.android.person.wallet.ui.WalletActivity;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class PersonFragment extends BaseFragment implements View.OnClickListener {
    private View aboutRow;
    View bindRow;
    private View commentRow;
    private View equipmentUpgradeRow;
    private TextView nameText;
    private TextView phoneText;
    private ImageView photoView;
    private View pointRow;
    /**
     * Package-private so AccountInfoCallback can write the points. The point row also forwards its
     * current text to PointActivity.
     */
    TextView pointText;
    private View offlineMapRow;
    private View shareRow;
    private View ticketContent;
    private View ticketRow;
    /**
     * Package-private so AccountInfoCallback can fill it with the formatted coupon amount.
     */
    TextView ticketText;
    private View userRow;
    private View walletContent;
    private View walletRow;
    /**
     * Package-private so AccountInfoCallback can fill it with the formatted cash amount.
     */
    TextView walletText;
    /**
     * Guide overlay. logout dismisses it, so it must be set before logout is called.
     */
    Builder loader;
    /**
     * Reported by isLoaded and cleared by logout.
     */
    boolean loaded;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person;
    }

    /**
     * Returns a new instance; the status bar padding comes from needsStatusBarPadding.
     */
    public static PersonFragment newInstance() {
        return new PersonFragment();
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    @Override
    protected void initHelpers() {
        super.initHelpers();
        // All lookups run against rootView, so the layout must already be inflated when this runs.
        photoView = (ImageView) rootView.findViewById(R.id.iv_photo);
        nameText = (TextView) rootView.findViewById(R.id.tv_username);
        userRow = rootView.findViewById(R.id.rl_user);
        bindRow = rootView.findViewById(R.id.ll_bind);
        shareRow = rootView.findViewById(R.id.ll_share);
        offlineMapRow = rootView.findViewById(R.id.ll_offlinemap);
        equipmentUpgradeRow = rootView.findViewById(R.id.ll_equipmentupgrade);
        commentRow = rootView.findViewById(R.id.ll_comment);
        aboutRow = rootView.findViewById(R.id.ll_about);
        // newVersionText, shareText and bindText are package-private, unlike most views here, so
        // other classes in this package can reach them.
        newVersionText = (TextView) rootView.findViewById(R.id.tv_newversion);
        phoneText = (TextView) rootView.findViewById(R.id.tv_phone);
        walletRow = rootView.findViewById(R.id.ll_wallet);
        pointRow = rootView.findViewById(R.id.ll_point);
        ticketRow = rootView.findViewById(R.id.ll_ticket);
        walletContent = rootView.findViewById(R.id.ll_wallet_content);
        pointContent = rootView.findViewById(R.id.ll_point_content);
        ticketContent = rootView.findViewById(R.id.ll_ticket_content);
        walletText = (TextView) rootView.findViewById(R.id.tv_wallet);
        pointText = (TextView) rootView.findViewById(R.id.tv_point);
        ticketText = (TextView) rootView.findViewById(R.id.tv_ticket);
        shareText = (TextView) rootView.findViewById(R.id.tv_share);
        bindText = (TextView) rootView.findViewById(R.id.tv_bind);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // All ten clickable rows share this fragment as their listener, and onClick tells them
        // apart by view id. A new row therefore needs both a line here and a case there.
        userRow.setOnClickListener(this);
        bindRow.setOnClickListener(this);
        offlineMapRow.setOnClickListener(this);
        equipmentUpgradeRow.setOnClickListener(this);
        commentRow.setOnClickListener(this);
        aboutRow.setOnClickListener(this);
        walletRow.setOnClickListener(this);
        ticketRow.setOnClickListener(this);
        shareRow.setOnClickListener(this);
        pointRow.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Schedules the guide 300 ms later rather than running it immediately.
        scheduleRefresh();
    }

    TextView newVersionText;
    TextView shareText;
    TextView bindText;

    @Override
    protected void onShown() {
        super.onShown();
        // Runs each time the tab becomes visible, so a login or logout done elsewhere shows on
        // return. User info, the update check and asset totals are all reloaded.
        updateUserInfo();
        checkUpdate();
        loadAccountInfo();
        // Page tracking starts here and ends in onHidden, so the two calls pair up for each show
        // and hide.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    @Override
    protected int[] getPaddingViewIds() {
        // Both ids must exist in fragment_person, because they name the views that take the status
        // bar padding.
        return new int[]{R.id.bar_ll_nav, R.id.bar_ll_userinfo};
    }

    @Override
    public void onClick(View view) {
        // Resource ids are used as case labels, which requires R.id values to be compile-time
        // constants.
        switch (view.getId()) {
            case R.id.ll_share:
                // When requireLogin returns false, nothing is started here.
                if (UserHelper.getInstance().requireLogin()) {
                    startActivity(new Intent(getActivity(), ShareActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
                }
                break;
            case R.id.rl_user:
                // The user row skips requireLogin and picks the target itself, and the same slide
                // animation runs either way.
                if (app.checkLoggedIn())
                    startActivity(new Intent(getActivity(), AccountManageActivity.class));
                else
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_right2left);
                break;
            case R.id.ll_wallet:
                if (UserHelper.getInstance().requireLogin()) {
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
                }
                break;
            case R.id.ll_point:
                if (UserHelper.getInstance().requireLogin()) {
                    Intent intent = new Intent(getActivity(), PointActivity.class);
                    // Passes the points text already on screen as a CharSequence extra.
                    // PointActivity gets whatever AccountInfoCallback last wrote, or the layout
                    // default if no reply has arrived yet.
                    intent.putExtra("point", pointText.getText());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
                }
                break;
            case R.id.ll_ticket:
                if (UserHelper.getInstance().requireLogin()) {
                    startActivity(new Intent(getActivity(), CouponActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
                }
                break;
            case R.id.ll_bind:
                if (UserHelper.getInstance().requireLogin()) {
                    startActivity(new Intent(getActivity(), BindMainActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
                }
                break;
            case R.id.ll_offlinemap:
                // Offline maps and about open without a login check and without the slide
                // transition.
                startActivity(new Intent(getActivity(), OfflineBaiduMapActivity.class));
                break;
            case R.id.ll_equipmentupgrade:
                // Two gates apply: requireLogin first, then app.hasBoundCar. With no bound car, a
                // fixed toast is shown instead.
                if (UserHelper.getInstance().requireLogin())
                    if (app.hasBoundCar()) {
                        startActivity(new Intent(getActivity(), EmergencyBLEFixActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
                    } else {
                        ToastUtils.showToast(app, "\u8bf7\u5148\u7ed1\u5b9a");
                    }
                break;
            case R.id.ll_comment:
                // Comment opens without a login check but with the slide transition.
                startActivity(new Intent(getActivity(), CommentActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right2left, R.anim.slide_out_none);
                break;
            case R.id.ll_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }

    private void updateUserInfo() {
        if (app.checkLoggedIn()) {
            nameText.setText(app.getUserInfo().getNickName());
            // The phone line is shown only when the user name differs from the nickname. When they
            // match, phoneText keeps its previous visibility.
            if (!app.getUserInfo().getUserName().equals(app.getUserInfo().getNickName())) {
                phoneText.setText(app.getUserInfo().getUserName());
                phoneText.setVisibility(View.VISIBLE);
            }
        } else {
            // When logged out, a default string replaces the name and the phone line is hidden.
            nameText.setText(R.string.default_registlogininfo);
            phoneText.setVisibility(View.GONE);
        }
        // The photo is read from app.getUserInfo() even when logged out, so getUserInfo must not return
        // null here.
        if (!AppUtils.isEmptyString(app.getUserInfo().getPhoto())) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(app.getUserInfo().getPhoto(), photoView);
        } else {
            photoView.setImageResource(R.drawable.ic_person_photo);
        }
    }

    private void checkUpdate() {
        // Automatic popup is turned off and checks run on any network. The result goes to
        // UmengUpdateCallback.
        com.umeng.update.UmengUpdateAgent.setUpdateAutoPopup(false);
        com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
        com.umeng.update.UmengUpdateAgent.setUpdateListener(new UmengUpdateCallback(this));
        // Called from every onShown, so the check repeats each time the tab appears.
        com.umeng.update.UmengUpdateAgent.update(getActivity());
    }

    private void loadAccountInfo() {
        boolean loggedIn = app.checkLoggedIn();
        // The three totals are hidden when logged out, and the request is sent only when logged
        // in, so stale values stay hidden rather than cleared.
        walletContent.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        pointContent.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        ticketContent.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (loggedIn) {
            ApiService.getInstance().getAllAssets(getActivity(), new AccountInfoCallback(this));
        }
    }

    private View pointContent;

    public void scheduleRefresh() {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new PersonGuideRunnable(this), 300L);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void logout() {
        loaded = false;
        loader.dismiss();
        // Marks the first launch done under this class's simple name together with the current
        // version code.
        configManager.setFirstLaunchDone(PersonFragment.class.getSimpleName(), AppUtils.getVersionCode(app));
    }

}
