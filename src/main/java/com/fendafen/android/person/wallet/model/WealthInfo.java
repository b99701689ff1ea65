/*
 * Holds three money amounts as plain doubles: cash, frozen and deposit. Each amount is only set
 * and read through its getter and setter. The class implements Protection and has no logic beyond
 * these accessors.
 */
package com.fendafen.android.person.wallet.model;

import com.fendafen.android.base.model.Protection;

public class WealthInfo implements Protection {
	private double cashAmount;
	private double freezeAmount;
	private double depositAmount;

	public double getCashAmount() {
		return cashAmount;
	}

	public void setCashAmount(double cashAmount) {
		this.cashAmount = cashAmount;
	}

	public double getFreezeAmount() {
		return freezeAmount;
	}

	public void setFreezeAmount(double freezeAmount) {
		this.freezeAmount = freezeAmount;
	}

	public double getDepositAmount() {
		return depositAmount;
	}

	public void setDepositAmount(double depositAmount) {
		this.depositAmount = depositAmount;
	}
}
