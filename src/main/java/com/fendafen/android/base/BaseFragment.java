/*
 * Template for the app's fragments. onCreateView inflates getLayoutId, pads the chosen views when
 * needsStatusBarPadding is true, then runs initHelpers, initViews and initListeners in that order,
 * so app, configManager and cache are set before the later two run. A shown flag follows onResume,
 * onHiddenChanged and onPause, and onHidden runs only while the fragment is marked shown.
 */
package com.fendafen.android.base;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fendafen.android.base.helper.prefs.SystemPrefs;
import com.fendafen.android.base.helper.prefs.UserPrefs;
import com.fendafen.android.base.widget.LoadingDialog;
import com.fendafen.android.util.AppUtils;

public abstract class BaseFragment extends Fragment {
    public Application app;
    protected UserPrefs cache;
    public SystemPrefs configManager;
    protected View rootView;
    private boolean shown = false;// true时代表fragment已经显示在屏幕上。

    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    protected void initHelpers() {
        app = Application.getInstance();
        configManager = app.getSettings();
        cache = app.getSessionStore();
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void onPageResume() {
    }

    protected boolean needsStatusBarPadding() {
        return false;
    }

    /**
     * 需要加上状态栏高度padding的View的id。
     */
    protected int[] getPaddingViewIds() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume does not call onHiddenChanged by itself, so the current hidden state is
        // replayed here; a visible fragment gets onShown on every resume.
        onHiddenChanged(isHidden());
        if (getActivity() != null) {
            onPageResume();
        }
    }

    /**
     * 在MainActivity一共4个Tab，默认承载这4个Fragment的FrameLayout是使用hide和show来隐藏/显示的。
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onShown();
        } else {
            // The shown check keeps onHidden from running for a fragment that was hidden without
            // ever being shown.
            if (shown) {
                onHidden();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onHidden runs only if the fragment was visible, so a tab already hidden by hide does not
        // get a second onHidden when it pauses.
        if (shown) {
            onHidden();
        }
    }

    /**
     * 当{@link #onResume()}时或者{@link #onHiddenChanged(boolean)}不为hidden是调用。
     */
    protected void onShown() {
        shown = true;
    }

    /**
     * 当{@link #onHiddenChanged(boolean)}为true或{@link #onPause()}时调用。
     */
    protected void onHidden() {
        shown = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Padding, helpers, views and listeners are set up only while attached to an activity;
        // otherwise the inflated rootView is returned with all of these steps skipped.
        if (getActivity() != null) {
            if (needsStatusBarPadding()) {
                applyStatusBarPadding();
            }

            initHelpers();
            initViews();
            initListeners();
        }
        return rootView;
    }

    /**
     * 给{@link #getPaddingViewIds()}中的View加上状态栏高度的padding。
     */
    private void applyStatusBarPadding() {
        int[] vIds = getPaddingViewIds();
        if (vIds == null || vIds.length == 0) {
            return;
        }
        // The translucent status bar flag needs API 19 (KITKAT); on older versions neither the
        // flag nor the padding is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            for (int vId : vIds) {
                View view = rootView.findViewById(vId);
                if (view != null) {
                    // The status bar height is added to the existing top padding, e.g. 10 px
                    // padding and a 50 px status bar give 60 px.
                    int padTop = view.getPaddingTop() + AppUtils.getStatusBarHeight(getActivity());
                    view.setPadding(view.getPaddingLeft(), padTop, view.getPaddingRight(), view.getPaddingBottom());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed so it does not stay on screen after the fragment is
        // destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
