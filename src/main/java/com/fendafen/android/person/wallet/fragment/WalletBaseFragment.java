/*
 * Base for the wallet fragments that logs each start and stop under the concrete subclass's simple
 * name, so the debug log shows which screen changed state.
 */
package com.fendafen.android.person.wallet.fragment;

import android.support.v4.app.Fragment;

import com.fendafen.android.util.Logger;

public class WalletBaseFragment extends Fragment {
    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("czx", "onStart:" + this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("czx", "onStop:" + this.getClass().getSimpleName());
    }

}
