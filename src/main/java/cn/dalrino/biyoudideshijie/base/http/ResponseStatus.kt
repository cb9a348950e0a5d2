package cn.dalrino.biyoudideshijie.base.http

/**
 * The game server's result codes (CoroutinesResponse.result).
 */
enum class ResponseStatus(private val statusCode: Int) {
    // 请求成功
    Success(0);

    fun getStatusCode(): Int = statusCode
}
