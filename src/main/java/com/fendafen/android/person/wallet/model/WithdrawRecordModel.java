/*
 * Holds one row of the withdrawal history. Every field, amount included, is text, and the setters
 * store it unchecked.
 */
package com.fendafen.android.person.wallet.model;

import com.fendafen.android.base.model.Protection;

/**
 * One withdrawal: pay type "2" (支付宝) or "3" (微信), the account, the date, the status text and
 * the amount as text.
 */
public class WithdrawRecordModel implements Protection {
	/**
	 * Compared as text, so "2" and " 2" are different values.
	 */
	private String payType;
	private String payAcc;
	private String withdrawDate;
	private String statusDesc;
	/**
	 * Kept as text, so no rounding happens in this class; parse it before any arithmetic.
	 */
	private String amount;

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayAcc() {
		return payAcc;
	}

	public void setPayAcc(String payAcc) {
		this.payAcc = payAcc;
	}

	public String getWithdrawDate() {
		return withdrawDate;
	}

	public void setWithdrawDate(String withdrawDate) {
		this.withdrawDate = withdrawDate;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
