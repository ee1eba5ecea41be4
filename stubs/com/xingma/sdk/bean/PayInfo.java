// Stand-in for the XingMa channel SDK's order bean (the SDK is not rebuilt).
package com.xingma.sdk.bean;

public class PayInfo {
    private String productId, productName, productDesc, extraInfo;
    private int amount, count;
    private RoleInfo roleInfo;

    public void setAmount(int amount) { this.amount = amount; }

    public void setProductId(String productId) { this.productId = productId; }

    public void setProductName(String productName) { this.productName = productName; }

    public void setCount(int count) { this.count = count; }

    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }

    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }

    public void setRoleInfo(RoleInfo roleInfo) { this.roleInfo = roleInfo; }

    @Override
    public String toString() {
        return "amount=" + amount + " productId=" + productId + " productName=" + productName + " count=" + count
                + " productDesc=" + productDesc + " extraInfo=" + extraInfo + " " + roleInfo;
    }
}
