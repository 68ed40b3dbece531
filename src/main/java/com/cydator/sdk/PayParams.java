/*
 * Holds one purchase order as the game fills it in through setters. SuperSYSDK.pay overwrites
 * orderID with a fresh random UUID string and hands the whole object to the channel layer's pay,
 * so any order ID the game set beforehand is lost.
 */
package com.cydator.sdk;

/**
 * An order as the game gives it; SuperSYSDK sets its order ID.
 */
public class PayParams {

	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * A float, so fractional amounts such as 0.1 are held only approximately.
	 */
	private float price;
	private int buyNum;
	private int coinNum;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private int roleLevel;
	private String vip;
	/**
	 * Game data that the tests expect to reach the channel order inside its Base64 JSON, under the
	 * key url.
	 */
	private String extension;
	private float origPrice;
	/**
	 * Null until pay; each SuperSYSDK.pay call replaces it, so one object reused for two orders
	 * gives each a different ID.
	 */
	private String orderID;

	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
	public float getPrice() { return price; }
	public void setPrice(float price) { this.price = price; }
	public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
	public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
	public void setVip(String vip) { this.vip = vip; }
	public String getExtension() { return extension; }
	public void setExtension(String extension) { this.extension = extension; }
	public void setOrigPrice(float origPrice) { this.origPrice = origPrice; }
	public String getOrderID() { return orderID; }
	public void setOrderID(String orderID) { this.orderID = orderID; }
}
