// Stand-in for the XingMa channel SDK's role bean (the SDK is not rebuilt).
package com.xingma.sdk.bean;

public class RoleInfo {
    private String roleId, roleName, zoneId, zoneName, partyName;
    private int roleLevel, balance, vip;
    private long createTime, levelTime;

    public void setRoleId(String roleId) { this.roleId = roleId; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }

    public void setZoneId(String zoneId) { this.zoneId = zoneId; }

    public void setZoneName(String zoneName) { this.zoneName = zoneName; }

    public void setBalance(int balance) { this.balance = balance; }

    public void setVip(int vip) { this.vip = vip; }

    public void setPartyName(String partyName) { this.partyName = partyName; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public void setLevelTime(long levelTime) { this.levelTime = levelTime; }

    @Override
    public String toString() {
        return "roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel + " zoneId=" + zoneId
                + " zoneName=" + zoneName + " balance=" + balance + " vip=" + vip + " partyName=" + partyName
                + " createTime=" + createTime + " levelTime=" + levelTime;
    }
}
