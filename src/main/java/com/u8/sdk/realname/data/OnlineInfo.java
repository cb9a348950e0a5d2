/*
 * Holds one online session as parsed by OnlineApi.parseOnlineResult: the user ID, the session ID
 * and the server timestamp.
 */
package com.u8.sdk.realname.data;

public class OnlineInfo {

    private String sessionID;
    /**
     * Set to 0 when the response has no currTimeStamp.
     */
    private Long currTimeStamp;
    private Long uid;

    public Long getCurrTimeStamp() {
        return currTimeStamp;
    }

    public String getSessionID() {
        return sessionID;
    }

    public Long getUid() {
        return uid;
    }

    public void setCurrTimeStamp(Long currTimeStamp) {
        this.currTimeStamp = currTimeStamp;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
