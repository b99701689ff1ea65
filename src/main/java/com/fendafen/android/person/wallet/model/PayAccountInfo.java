/*
 * Holds one pay account as a type code plus an account string. It turns the type code into a
 * display name through a static table that is filled once when the class loads.
 */
package com.fendafen.android.person.wallet.model;

import java.util.HashMap;
import java.util.Map;

public class PayAccountInfo {
	public static final String PAY_TYPE_ALI_PAY = "2";
	public static final String PAY_TYPE_WECHART = "3";
	
	private static final Map<String, String> map = new HashMap<String, String>();
	
	static{
		// These keys are the same strings as PAY_TYPE_ALI_PAY and PAY_TYPE_WECHART.
		map.put("2", "支付宝账号");
		map.put("3", "微信账号");
	}

	private String payType;
	private String payAcc;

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
	
	/**
	 * Returns null for any payType other than "2" or "3", including an unset one.
	 */
	public String getPayTypeName(){
		return map.get(payType);
	}

}
