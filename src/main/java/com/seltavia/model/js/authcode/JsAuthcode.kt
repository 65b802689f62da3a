package com.seltavia.model.js.authcode

/**
 * js 授权码拿取后的详细信息
 */
data class JsAuthcode(
    var wxAuthCode: String
)
