package cn.dalrino.biyoudideshijie.base

/**
 * desc：线程间通讯
 */
object LiveEventBusTag {
    /**
     * 取消登录
     */
    const val CANCEL_LOGIN = "CANCEL_LOGIN"

    /**
     * 将图片信息转发给Unity端
     */
    const val TRANSPORT_PHOTOINFOS = "TRANSPORT_PHOTOINFOS"

    /**
     * 当前支付状态码
     */
    const val PAY_STATUS = "PAY_STATUS"

    /**
     * 开始加载图片信息
     */
    const val START_LOAD_PHOTOINFOS = "START_LOAD_PHOTOINFOS"

    /**
     * 结束图片信息加载
     */
    const val END_LOAD_PHOTOINFOS = "END_LOAD_PHOTOINFOS"

    /**
     * 图片审核结果返回
     */
    const val PHOTOREVIEW_RESPONSE = "PHOTOREVIEW_RESPONSE"

    /**
     * 图片路径在Unity切割图片后改变
     */
    const val CHANGE_IMAGEURL_TO_UNITY = "CHANGE_IMAGEURL_TO_UNITY"

    /**
     * 在Unity端选择编辑图片
     */
    const val SELECT_PHOTO = "SELECT_PHOTO"

    /**
     * 微信登录成功
     */
    const val WECHAT_LOGIN_SUCCESS = "WECHAT_LOGIN_SUCCESS"

    /**
     * 抖音登录成功
     */
    const val DOUYIN_LOGIN_SUCCESS = "DOUYIN_LOGIN_SUCCESS"

    /**
     * 强制下线
     */
    const val FORCE_LOGOUT = "FORCE_LOGOUT"

    /**
     * 系统相册添加图片通知Unity
     */
    const val SYSTEM_ALBUM_TO_UNITY = "SYSTEM_ALBUM_TO_UNITY"

    /**
     * 检查订单状态成功
     */
    const val CHECK_ORDER_SUCCESS = "CHECK_ORDER_SUCCESS"
}
