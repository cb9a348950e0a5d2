// Stand-in for the QQ SDK's answer listener (com.tencent.tauth.IUiListener): what LoginUtils,
// UnionIdListener and UserInfoListener implement.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
