/*
 * Holds the result of applying an invitation code as a plain bean. DiscountActivity reads the
 * parent account, reward description and amount to fill its success layout. The code and expiry
 * date are only carried through their getters and setters.
 */
package com.fendafen.android.home.discount.model;

import com.fendafen.android.base.model.Protection;

public class InvitationResp implements Protection {

    private String parentUserAcc;
    private String invitationCode;

    private String rewardDesc;
    /**
     * DiscountActivity shows this by string concatenation, so a whole value such as 5 appears as
     * 5.0.
     */
    private double amount;

    private String expireDate;

    public String getParentUserAcc() {
        return parentUserAcc;
    }

    public void setParentUserAcc(String parentUserAcc) {
        this.parentUserAcc = parentUserAcc;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
