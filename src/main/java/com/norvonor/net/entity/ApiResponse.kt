/*
 * Models the server's response envelope for Moshi, which fills data, code and msg from JSON, while
 * error stays out of serialization. A response counts as a success when code is 0.
 */
package com.norvonor.net.entity

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 基本的服务器返回值格式如下：
 *
 * {
 * "code":20023,
 * "msg": "xxx",
 * "data":{}
 * }
 */
@Keep
@JsonClass(generateAdapter = true)
open class ApiResponse<out T> constructor(
    @Json(name = "data") open val data: T? = null,
    @Json(name = "code") open val code: Int = 0,
    @Json(name = "msg") open val msg: String? = null,
    @Json(ignore = true) open val error: Throwable? = null
) : Serializable {

    /**
     * A JSON body with no code key also counts as success, because code then keeps its default of
     * 0.
     */
    val isSuccess: Boolean
        get() = code == 0

    override fun toString(): String {
        return "ApiResponse(data=$data, errorCode=$code, errorMsg=$msg, error=$error)"
    }
}
