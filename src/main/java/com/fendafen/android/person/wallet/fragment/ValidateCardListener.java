/*
 * Host callbacks for the card validation step: title setup and the next tap.
 */
package com.fendafen.android.person.wallet.fragment;

public interface ValidateCardListener extends TitleHost {

    /**
     * 下一步
     */
    public void onNextClick();
}
