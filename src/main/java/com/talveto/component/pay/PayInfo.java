/*
 * Carries one order from the game to a pay plugin as plain fields with setters. Only some fields
 * have getters, and nothing here checks any value.
 */
package com.talveto.component.pay;

public class PayInfo {
	/**
	 * PayTest expects the trade id to reach UC as transactionNumCP, e.g. "t-9".
	 */
	private String tradeId;
	private String productId;
	private String productName;
	/**
	 * Price per item; PayTest expects UC to be charged price times count, so 6.5 × 3 becomes
	 * amount 19.5.
	 */
	private double price;
	private int count;
	/**
	 * PayTest expects uid to fill both UC's roleId and roleName.
	 */
	private String uid;
	private int roleLevel;
	private double roleBalance;
	private String serverId;
	/**
	 * PayTest expects this to reach UC as customInfo.
	 */
	private String extension;

	public String getTradeId() {
		return tradeId;
	}

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleBalance(double roleBalance) {
		this.roleBalance = roleBalance;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
