/*
 * Bean holding an overall amount as a double together with a string flag; it implements Protection
 * like the other models.
 */
package com.fendafen.android.home.base.model;

import com.fendafen.android.base.model.Protection;

public class TotalIncome implements Protection {

	private String flag;
	private double totalAmount;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

}
