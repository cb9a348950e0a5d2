/*
 * Result of an ID-card query or verification, built by IDCardApi from the response's data object.
 */
package com.u8.sdk.realname.data;

public class RealNameInfo {

    private Long uid;
    /**
     * True only when the response's verified field is exactly 1; limitState below follows the same
     * rule.
     */
    private boolean verified;  //是否已经实名认证
    /**
     * Holds 0 when the server sends no age.
     */
    private int age;           //年龄
    private boolean limitState; //是否在限制中

    public int getAge() {
        return age;
    }

    public Long getUid() {
        return uid;
    }

    public boolean isLimitState() {
        return limitState;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setLimitState(boolean limitState) {
        this.limitState = limitState;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
