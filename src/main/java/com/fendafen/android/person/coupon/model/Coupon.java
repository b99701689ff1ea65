/*
 * Plain data holder for one coupon: each field has a getter and setter with no checks, so values
 * pass through exactly as set. Nothing here applies the rules in the class comment; that is left
 * to the code that shows the coupon.
 */
package com.fendafen.android.person.coupon.model;

import com.fendafen.android.base.model.Protection;

/**
 * One coupon of the user. couponType is "G" (礼包), "C" (现金) or another value (通用); url, when
 * set, is the page the row opens with the id appended. product and productCategory must both be set
 * for the row to expand.
 */
public class Coupon implements Protection {
	/**
	 * The status values sent as the page data of /uc/getUserCoupons, indexed like the tabs:
	 * 0 未使用, 1 已过期, 2 已使用.
	 */
	public static final String[] STATUS = new String[]{"0", "1", "2"};

	private String id;
	private String name;
	private String couponType;
	/**
	 * Held as a double, so amounts such as 0.1 are binary approximations and any rounding for
	 * display is left to the caller.
	 */
	private double amount;
	private String couponDesc;
	/**
	 * Both dates are plain strings stored as given, with no format enforced and no check that the
	 * start comes before expiry.
	 */
	private String startDate;
	private String expireDate;
	private String url;
	/**
	 * product and productCategory are separate fields, and nothing here checks that they are set
	 * together.
	 */
	private String product;
	private String productCategory;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getCouponDesc() {
		return couponDesc;
	}

	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProductCategory() {
		return productCategory;
	}

	public void setProductCategory(String productCategory) {
		this.productCategory = productCategory;
	}
}
