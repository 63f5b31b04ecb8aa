package com.zt.ldx.http.entity

/** Answer of baseConfig; ConfigModel hands its content on. */
class BaseConfigResp(val content: Content?) {
    class Content
}
