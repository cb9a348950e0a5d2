// Stand-in for the CC SDK's permission listener (com.garnorio.ccsdk.OnPermissionsListener), as CCSDK implements it.
package com.garnorio.ccsdk;

public interface OnPermissionsListener {
    void onSuccess(int requestCode);

    void onFail(int requestCode);

    void onCancel();

    boolean onShowTipDialog();

    String getPermissionTip();
}
