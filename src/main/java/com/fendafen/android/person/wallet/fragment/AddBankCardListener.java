package com.fendafen.android.person.wallet.fragment;

/**
 * Host callbacks for the add-card screen: title setup plus the next-step tap.
 */
public interface AddBankCardListener extends TitleHost {

    public void onNextClick2();
}
