package com.garnorio.ccpay.utils;

/**
 * 常量
 */
public class Constants {
    /** 用户协议 */
    public static final String USER_AGREEMENT_URL = "https://www.example.com/user_agreement.html";
    /** 隐私政策 */
    public static final String PRIVACY_POLICY_URL = "https://www.example.com/privacy_policy.html";
}
