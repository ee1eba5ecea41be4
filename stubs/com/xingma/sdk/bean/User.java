// Stand-in for the XingMa channel SDK's signed-in user (the SDK is not rebuilt).
package com.xingma.sdk.bean;

public class User {
    private final long user_id;
    private final long timestamp;
    private final String sign;

    public User(long user_id, long timestamp, String sign) {
        this.user_id = user_id;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public long getUser_id() { return user_id; }

    public long getTimestamp() { return timestamp; }

    public String getSign() { return sign; }
}
