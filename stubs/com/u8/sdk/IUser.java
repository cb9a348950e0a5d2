// Stand-in for the U8 channel SDK's user plugin interface (com.u8.sdk.IUser): the calls the
// user plugins (BUDUser, CCUser) and the real-name plugin make or override.
package com.u8.sdk;

public interface IUser extends IPlugin {
    void login();

    void switchLogin();

    void logout();

    void exit();

    void submitExtraData(UserExtraData extraData);

    void queryAntiAddiction();

    void realNameRegister();
}
