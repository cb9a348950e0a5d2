package cn.dalrino.biyoudideshijie.utils.data

/**
 * 官方渠道的 U8 渠道号（与 getChannelName 的编号一致）
 */
enum class ChannelIdEnum(val channelId: Int) {
    Official(2),
    TapTap(14),
    HaoYouKuaiBao(15)
}
