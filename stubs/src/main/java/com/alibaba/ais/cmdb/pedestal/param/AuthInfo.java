/*
 * Stand-in for the item server's auth block, which can't be had here.
 */
package com.alibaba.ais.cmdb.pedestal.param;

public class AuthInfo {

    private String account;
    private String appName;
    private long timestamp;
    private String signature;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
