package com.zt.ldx.http.entity

/** Answer of homePage; HomeModel hands its content on. */
class HomePageResp(val content: Content) {
    class Content
}
