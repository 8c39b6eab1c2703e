/*
 * Holds a player's role and server as plain string properties with no checks or conversion.
 */
package com.talveto.component.usercenter;

public class UserInfo {
	private String roleId;
	/**
	 * Level as text, e.g. "30"; nothing here parses it.
	 */
	private String roleLv;
	private String roleName;
	private String serverId;
	private String serverName;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleLv() {
		return roleLv;
	}

	public void setRoleLv(String roleLv) {
		this.roleLv = roleLv;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
