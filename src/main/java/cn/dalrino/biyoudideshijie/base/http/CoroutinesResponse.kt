/*
 * Holds a server reply's result code, message and optional data.
 */
package cn.dalrino.biyoudideshijie.base.http

data class CoroutinesResponse<T>(
    var result: Int = -1,
    var rmsg: String = "",
    var data: T? = null
) {
    fun isSuccess() = result == ResponseStatus.Success.getStatusCode()
}
