/*
 * Login platforms, each passed around as its int type.
 */
package cn.dalrino.biyoudideshijie.feature.unity.data

/**
 * 第三方登录方式
 */
enum class PlatformType(val type: Int) {
    Guest(0),
    QQ(1),
    Wechat(2),
    Douyin(3)
}
