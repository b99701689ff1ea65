/*
 * Host callbacks for the bank card list: title setup and the add-card tap.
 */
package com.fendafen.android.person.wallet.fragment;

public interface MyBankCardListListener extends TitleHost {

    /**
     * 点击添加银行卡
     */
    public void onAddCardClick();
}
