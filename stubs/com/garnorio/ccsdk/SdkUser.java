// Stand-in for the CC SDK's signed-in user (com.garnorio.ccsdk.SdkUser): the fields CCSDK reads.
package com.garnorio.ccsdk;

public class SdkUser {
    public String uid;
    public String token;
    public String userName;
}
