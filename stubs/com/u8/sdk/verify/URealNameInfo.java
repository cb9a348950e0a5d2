// Stand-in for the U8 channel SDK's real-name result (com.u8.sdk.verify.URealNameInfo).
package com.u8.sdk.verify;

public class URealNameInfo {
    private final boolean realname;
    private final int age;
    private final boolean typeQuery;

    /** typeQuery: the answer of a query (code 29), not of a real-name form (code 27). */
    public URealNameInfo(boolean realname, int age, boolean typeQuery) {
        this.realname = realname;
        this.age = age;
        this.typeQuery = typeQuery;
    }

    public boolean isRealname() {
        return realname;
    }

    public int getAge() {
        return age;
    }

    public boolean isTypeQuery() {
        return typeQuery;
    }
}
