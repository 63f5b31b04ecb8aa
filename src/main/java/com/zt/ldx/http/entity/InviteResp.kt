package com.zt.ldx.http.entity

/** Answer of sharePath; InviteModel hands content.path on. */
class InviteResp(val content: Content) {
    class Content(val path: String)
}
