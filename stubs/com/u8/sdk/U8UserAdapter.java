// Stand-in for the U8 channel SDK's user plugin base (com.u8.sdk.U8UserAdapter): every call does
// nothing until a plugin overrides it; each plugin says what it supports.
package com.u8.sdk;

public abstract class U8UserAdapter implements IUser {
    @Override
    public void login() {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void realNameRegister() {
    }
}
