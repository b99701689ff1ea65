/*
 * Base fragment for bank-card screens that logs the concrete subclass's simple name at debug level
 * on every start and stop. Each subclass therefore appears in the log under its own name.
 */
package com.fendafen.android.person.wallet.fragment;

import android.support.v4.app.Fragment;

import com.fendafen.android.util.Logger;

/**
 * 银行卡相关的Fragment基类
 *
 */
public class BaseMyBankCardFragment extends Fragment {
    @Override
    public void onStart() {
        super.onStart();
        final String title = this.getClass().getSimpleName();
        Logger.debug("czx", "onStart:" + title);
    }

    @Override
    public void onStop() {
        super.onStop();
        final String title = this.getClass().getSimpleName();
        Logger.debug("czx", "onStop:" + title);
    }
}
