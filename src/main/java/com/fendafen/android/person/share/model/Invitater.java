/*
 * Holds one entry of the invitation list as plain fields, with no validation in the setters.
 */
package com.fendafen.android.person.share.model;

/**
 * One user invited by the current user, with the reward amount and its status text.
 */
public class Invitater {
	private String userAccount;
	private String weiXinNickName;
	/**
	 * The icon address is kept as text; nothing here checks that it is well formed.
	 */
	private String weiXinIconUrl;
	/**
	 * Kept as text, not parsed.
	 */
	private String applyDate;
	/**
	 * This is a double, unlike WithdrawRecordModel's text amount, so binary rounding applies: a
	 * value such as 0.1 is not held exactly.
	 */
	private double amount;
	/**
	 * Only display text is kept, with no status code, so logic can only compare strings.
	 */
	private String statusDesc;

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getWeiXinNickName() {
		return weiXinNickName;
	}

	public void setWeiXinNickName(String weiXinNickName) {
		this.weiXinNickName = weiXinNickName;
	}

	public String getWeiXinIconUrl() {
		return weiXinIconUrl;
	}

	public void setWeiXinIconUrl(String weiXinIconUrl) {
		this.weiXinIconUrl = weiXinIconUrl;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
}
