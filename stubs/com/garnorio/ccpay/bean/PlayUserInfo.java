// Stand-in for the CC SDK's role data bean (com.garnorio.ccpay.bean.PlayUserInfo): the setters CCSDK
// calls with the types it passes, and the getters CCSDK and the tests read.
package com.garnorio.ccpay.bean;

/**
 * Holds a role's data: each setter stores its value in a field, but serverName, moneyNum,
 * roleGender, roleLevel and vip have no getter, so they cannot be read back.
 */
public class PlayUserInfo {
    private int dataType;
    private int serverID;
    private String serverName;
    private int moneyNum;
    private int roleGender;
    private String roleID;
    private int roleLevel;
    private String roleName;
    private String vip;
    private long roleCreateTime;
    private long roleLevelUpTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }
}
