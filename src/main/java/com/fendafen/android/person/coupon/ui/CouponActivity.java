/*
 * Shows the user's coupons in three tabs, loading each tab's list from the server ten at a time. A
 * tab selection calls selectStatus, which resets paging and requests page 0; CouponPageCallback
 * appends each page to the coupons list the adapter shares, and CouponLoadMoreListener asks for
 * further pages. The voucher button and list footer both open a web page for result, and a
 * successful return reloads the current tab.
 */
package com.fendafen.android.person.coupon.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.costum.android.widget.LoadMoreListView;
import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.webview.CommonWebViewHelper;
import com.fendafen.android.base.webview.CommonWebViewParams;
import com.fendafen.android.base.widget.indicator.FendaFenIndicator;
import com.fendafen.android.person.coupon.adapter.ExpandableCouponAdapter;
import com.fendafen.android.person.coupon.model.Coupon;
import com.fendafen.android.util.ServerConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CouponActivity extends BaseActivity {

    /**
     * Tab positions 0, 1 and 2 double as the status passed to the adapter and used to index
     * Coupon.STATUS.
     */
    private static final String[] tabTitles = new String[]{"未使用", "已过期", "已使用"};

    /**
     * The same list object is handed to the adapter, so clearing or appending here changes what it
     * draws once setData notifies it.
     */
    List<Coupon> coupons = new ArrayList<>();

    /* --------------------------------------------------
    || 控件
    || ------------------------------------------------ */

    private FendaFenIndicator tabIndicator;
    LoadMoreListView listView;


    /* --------------------------------------------------
    || 初始化
    || ------------------------------------------------ */

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_coupon;
    }

    @Override
    protected void initFields() {
        super.initFields();

        tabIndicator = (FendaFenIndicator) findViewById(R.id.indicator);
        listView = (LoadMoreListView) findViewById(R.id.listView);
        voucherButton = findViewById(R.id.bt_goto_voucher);
        footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_coupon_list_footer, listView, false);
        // The footer is added here, before setAdapter runs in initTitleBar, since older ListView
        // versions reject footers added after an adapter is set.
        listView.addFooterView(footerView, null, true);

        adapter = new ExpandableCouponAdapter(getApplicationContext());

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        tabIndicator.setOnTabSelectedListener(new CouponTabListener(this));
        List<String> tabs = Arrays.asList(tabTitles);
        tabIndicator.setTabs(tabs);

        // Depends on listView and adapter created in initFields, so that method must run first.
        listView.setAdapter(adapter);

        View emptyView = findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
    }


    @Override
    protected void onInitialized() {
        super.onInitialized();

        listView.setOnLoadMoreListener(new CouponLoadMoreListener(this));

        voucherButton.setOnClickListener(new VoucherButtonListener(this));
        footerView.setOnClickListener(new VoucherFooterListener(this));

        listView.setOnItemClickListener(new CouponItemClickListener(this));

    }

    /* --------------------------------------------------
    || 加载数据
    || ------------------------------------------------ */

    int currentStatus;
    int pageIndex;
    ExpandableCouponAdapter adapter;
    int totalPages;

    void selectStatus(int status) {
        this.currentStatus = status;
        this.pageIndex = 0;
        // -1 keeps CouponLoadMoreListener from asking for more pages until the first response sets
        // the real total.
        this.totalPages = -1;
        this.coupons.clear();
        adapter.setData(coupons, this.currentStatus);
        loadPage(this.currentStatus, this.pageIndex);
    }

    /**
     * Shows the loading dialog that CouponPageCallback hides when the request finishes; status
     * must be a valid index into Coupon.STATUS.
     */
    void loadPage(int status, int pageIndex) {
        /* 显示进度条 */
        getLoadingDialog().show();
        ApiService.getInstance().getCoupons(
                this,
                pageIndex,
                10,
                Coupon.STATUS[status],
                new CouponPageCallback(this));
    }

    private View voucherButton;
    private View footerView;

    final void openVoucher() {
        CommonWebViewParams params = new CommonWebViewParams();
        params.startForResult = true;
        // Request code 1 is matched in onActivityResult.
        params.requestCode = 1;
        CommonWebViewHelper.open(this, ServerConfig.getH5Url("evoucher.html"), params);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the voucher page restarts the current tab from page 0.
        if ((1 == requestCode) && (RESULT_OK == resultCode)) {
            selectStatus(currentStatus); // 重新加载数据
        }
    }



}
