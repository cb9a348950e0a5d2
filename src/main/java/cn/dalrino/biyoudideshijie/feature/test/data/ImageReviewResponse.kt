package cn.dalrino.biyoudideshijie.feature.test.data

/**
 * Image review reply: a status code and a label, both defaulting to zero.
 */
data class ImageReviewResponse(var status: Int = 0, var label: Int = 0)
