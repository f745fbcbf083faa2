/*
 * Carries the player's account, server and role values as strings, plus a map of further named
 * values. The game fills it, and MelleRelOpenApi hands it to the plugin with most calls.
 */
package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * What the game tells the framework about the player. Unset values are empty.
 */
public class GameData {
	private String accountId = "";
	private String serverId = "";
	private String serverName = "";
	private String roleId = "";
	private String roleName = "";
	/**
	 * Kept as text; the tests set levels such as "7".
	 */
	private String roleLevel = "";
	private Map<String, String> data = new HashMap<String, String>();

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	/** Any other value the game hands on, by name. */
	public void setData(String key, String value) {
		// A repeated key replaces the earlier value; HashMap also takes null keys and values.
		data.put(key, value);
	}
}
