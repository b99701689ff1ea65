/*
 * Plain data holder for the invitation summary that ShareActivity shows and builds share links
 * from: an invitation code, an amount, a count of invited users and a total amount.
 * InvitationInfoCallback formats the amounts and the count into the header text and the share
 * dialog message.
 */
package com.fendafen.android.person.share.model;

public class InvitationInfo {

	private String invitationCode;

	private double amount;

	private int numOfInvited;

	private double totalAmount;

	public String getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getNumOfInvited() {
		return numOfInvited;
	}

	public void setNumOfInvited(int numOfInvited) {
		this.numOfInvited = numOfInvited;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

}
