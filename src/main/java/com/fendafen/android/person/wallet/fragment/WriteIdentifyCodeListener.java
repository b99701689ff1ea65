/*
 * Host callbacks for the verification-code step: title setup and the validate tap.
 */
package com.fendafen.android.person.wallet.fragment;

public interface WriteIdentifyCodeListener extends TitleHost {

    /**
     * 点击验证
     */
    public void onValidateClick();
}
