package com.zt.mykotlinstudy.http.entity

/** Answer of login; LoginModel hands content.token on. */
class LoginResp(val content: Content) {
    class Content(val token: String)
}
