/*
 * Holds one role report as the game fills it in; SuperSYSDK.submitExtraData passes the object on
 * unchanged to the channel layer. Nothing is converted here: times, level and money stay exactly
 * as set.
 */
package com.cydator.sdk;

/**
 * A role report as the game gives it; times are in seconds.
 */
public class UserExtraData {

	private int dataType;
	/**
	 * An int here, while PayParams keeps its server ID as text.
	 */
	private int serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	/**
	 * Text here, while PayParams keeps the role level as an int.
	 */
	private String roleLevel;
	private int moneyNum;
	/**
	 * Stored as given; the tests send 1700000000000 and expect 1700000000 in the report, so that
	 * division by 1000 happens outside this class.
	 */
	private long roleCreateTime;
	private long roleLevelUpTime;
	private String vip;

	public int getDataType() { return dataType; }
	public void setDataType(int dataType) { this.dataType = dataType; }
	public int getServerID() { return serverID; }
	public void setServerID(int serverID) { this.serverID = serverID; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getRoleID() { return roleID; }
	public void setRoleID(String roleID) { this.roleID = roleID; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getRoleLevel() { return roleLevel; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public int getMoneyNum() { return moneyNum; }
	public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
	public long getRoleCreateTime() { return roleCreateTime; }
	public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }
	public long getRoleLevelUpTime() { return roleLevelUpTime; }
	public void setRoleLevelUpTime(long roleLevelUpTime) { this.roleLevelUpTime = roleLevelUpTime; }
	public void setVip(String vip) { this.vip = vip; }
}
