package cn.dalrino.biyoudideshijie.feature.unity.data

/**
 * 设备信息（BaseGameInfo 中）
 */
class DeviceInfo
