/*
 * Holds a user's age-limit state as OnlineApi.query fills it from the server's data object: the
 * holiday and limit flags, the seconds left in the limit and the month's total pay.
 */
package com.u8.sdk.realname.data;

public class AgeLimitInfo {

    private boolean holiday; //是否是节假日
    private boolean limitState; //是否在限制中
    private long limitLeftTimeSecs; //限制剩余时间, 单位:秒
    /**
     * Boxed, so it stays null until set; OnlineApi.query always sets it, with 0 when the field is
     * absent.
     */
    private Long monthTotalPay;       //用户本月的总充值

    public long getLimitLeftTimeSecs() {
        return limitLeftTimeSecs;
    }

    public void setLimitLeftTimeSecs(long limitLeftTimeSecs) {
        this.limitLeftTimeSecs = limitLeftTimeSecs;
    }

    public boolean isHoliday() {
        return holiday;
    }

    public void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    public boolean isLimitState() {
        return limitState;
    }

    public void setLimitState(boolean limitState) {
        this.limitState = limitState;
    }

    public Long getMonthTotalPay() {
        return monthTotalPay;
    }

    public void setMonthTotalPay(Long monthTotalPay) {
        this.monthTotalPay = monthTotalPay;
    }
}
