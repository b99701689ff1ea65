/*
 * Runs the invite screen: initTitleBar starts three requests together, and their callbacks write
 * results into this activity's package-private fields. The sharing-info and invitation-info
 * callbacks each complete one of the loading dialog's two tasks. onRefresh, registered as the
 * dialog's refresh listener, combines their results into three channel links and sends them for
 * shortening. The share buttons and ShareActionListener read those links, while
 * InvitationListCallback and PullRefreshListener share currentPage and totalPages to page the
 * history list.
 */
package com.fendafen.android.person.share.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.model.SharingInfo;
import com.fendafen.android.base.share.ShareUtils;
import com.fendafen.android.base.widget.RefreshListener;
import com.fendafen.android.base.widget.dialog.ConfirmDialog;
import com.fendafen.android.base.widget.dialog.ConfirmDialogBuilder;
import com.fendafen.android.base.widget.titlebar.FendafenTitleBar;
import com.fendafen.android.person.share.adapter.InvitationAdapter;
import com.fendafen.android.person.share.model.Invitater;
import com.fendafen.android.person.share.model.InvitationInfo;
import com.fendafen.android.util.AppUtils;
import com.fendafen.android.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Invite screen with a header of reward amounts and share buttons, followed by a paged invitation
 * history. Sharing needs both SharingInfo and InvitationInfo. Links are built from them in
 * onRefresh and then shortened.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener, RefreshListener {

    /**
     * Fields without private are read or written by the callbacks and listeners in this package.
     */
    PullToRefreshListView listView;

    InvitationAdapter invitationAdapter;

    SharingInfo sharingInfo;

    InvitationInfo invitationInfo;

    private View descLayout;

    ConfirmDialog shareDialog;

    private View headerView;

    TextView amountText;

    private Button wechatButton;

    private Button messageButton;

    TextView totalMoneyText;

    TextView descText;

    TextView emptyText;

    private FendafenTitleBar titleBar;

    /**
     * The three share links: null until onRefresh builds them, then replaced by short links if
     * ShortenUrlsCallback receives them; each long value also keys the shortening response.
     */
    String wechatUrl;

    String messageUrl;

    String timelineUrl;

    List<Invitater> invitaters;

    /**
     * Number of history pages loaded so far and the page requested next; InvitationListCallback
     * increments it.
     */
    int currentPage = 0;

    /**
     * Stays -1 until the first history page arrives, so the pull check currentPage < totalPages
     * fails until then.
     */
    int totalPages = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_share;
    }

    @Override
    protected void initFields() {
        super.initFields();
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        // Only pulling from the end is enabled; InvitationListCallback resets the mode after each
        // history response.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        headerView = LayoutInflater.from(this).inflate(R.layout.include_share_header, null);
        // The header holds the amounts, the share buttons and the empty label, so they stay
        // visible while the list has no rows.
        listView.getRefreshableView().addHeaderView(headerView);
        listView.setAdapter(null);
        descLayout = headerView.findViewById(R.id.ll_desc);
        amountText = (TextView) headerView.findViewById(R.id.tv_amount);
        wechatButton = (Button) headerView.findViewById(R.id.btn_wechat);
        messageButton = (Button) headerView.findViewById(R.id.btn_message);
        totalMoneyText = (TextView) headerView.findViewById(R.id.tv_totalmoney);
        descText = (TextView) headerView.findViewById(R.id.tv_desc_header);
        emptyText = (TextView) headerView.findViewById(R.id.emptylist);
        // Starts with a 0.0 amount message; InvitationInfoCallback replaces it once the summary
        // arrives.
        shareDialog = new ConfirmDialogBuilder(this).setMessage(getString(R.string.share_desc_detail, 0.0f)).create();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar = getTitleBar();
        titleBar.setActionButtonIcon(R.drawable.ic_share);
        // Makes this activity's onRefresh the loading dialog's refresh callback.
        getLoadingDialog().setRefreshListener((RefreshListener) this);
        // two requests (sharing info and invitation info) must finish before the share links are built
        getLoadingDialog().setTaskCount(2);
        // The three requests do not wait for each other; only the first two count as dialog tasks.
        loadSharingInfo();
        loadInvitationInfo();
        loadInvitationHistory();
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        descLayout.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        titleBar.setOnActionButtonClickListener(new ShareActionListener(this));
        listView.setOnRefreshListener(new PullRefreshListener(this));
    }

    /**
     * Requests page currentPage with 10 rows; it is package-visible so PullRefreshListener can
     * request later pages.
     */
    final void loadInvitationHistory() {
        ApiService.getInstance().getInvitationHistory(this, currentPage, 10, new InvitationListCallback(this));
    }

    private void loadInvitationInfo() {
        ApiService.getInstance().getInvitation(this, new InvitationInfoCallback(this));
    }

    private void loadSharingInfo() {
        ApiService.getInstance().getSharingInfo(this, new SharingInfoCallback(this), "Sharing_App");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_desc:
                // The description row opens the dialog that shows the reward message.
                shareDialog.show();
                break;

            case R.id.btn_wechat:
                shareWechat();
                break;

            case R.id.btn_message:
                shareMessage();
                break;

            default:
                break;
        }
    }

    private void shareWechat() {
        // An empty link means onRefresh has not built it yet.
        if (AppUtils.isEmptyString(wechatUrl)) {
            ToastUtils.showToast(this, "网络异常，暂不能分享，请退出稍后再试");
        } else {
            ShareUtils.shareWithDescription(this, sharingInfo.getSharingTitle(), sharingInfo.getSharingContent(),
                    sharingInfo.getLogoURL(), wechatUrl, Wechat.NAME);
            // The analytics event is logged after the share is handed to ShareUtils.
            MobclickAgent.onEvent(this, "share_redpacket_WechatSession");
        }
    }

    private void shareMessage() {
        if (AppUtils.isEmptyString(messageUrl)) {
            ToastUtils.showToast(this, "网络异常，暂不能分享，请退出稍后再试");
        } else {
            ShareUtils.shareWithDescription(this, sharingInfo.getSharingTitle(), sharingInfo.getSharingContent(),
                    sharingInfo.getLogoURL(), messageUrl, ShortMessage.NAME);
            MobclickAgent.onEvent(this, "share_redpacket_SMS");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog in case it is still showing when the activity is destroyed.
        if (shareDialog != null)
            shareDialog.dismiss();
    }

    @Override
    public void onRefresh() {
        // Needs both a link URL and an invitation code; if either request failed or returned them
        // empty, no links are built and sharing stays refused.
        if (sharingInfo == null || AppUtils.isEmptyString(sharingInfo.getLinkURL()) || invitationInfo == null
                || AppUtils.isEmptyString(invitationInfo.getInvitationCode()))
            return;
        // The dialog shown here is hidden by ShortenUrlsCallback.onFinish.
        getLoadingDialog().show();
        // The three links differ only in channelId: 101 goes to wechatUrl, 102 to messageUrl and
        // 103 to timelineUrl.
        wechatUrl = sharingInfo.getLinkURL() + "?activityId=2&channelId=101&invitecode="
                + invitationInfo.getInvitationCode();
        messageUrl = sharingInfo.getLinkURL() + "?activityId=2&channelId=102&invitecode="
                + invitationInfo.getInvitationCode();
        timelineUrl = sharingInfo.getLinkURL() + "?activityId=2&channelId=103&invitecode="
                + invitationInfo.getInvitationCode();
        // The long links are sent together, and the response is keyed by these exact strings,
        // which ShortenUrlsCallback looks up through the same fields.
        ApiService.getInstance().shortenUrls(this, new ShortenUrlsCallback(this),
                new String[] { wechatUrl, messageUrl, timelineUrl });
    }
}
