package com.zt.ldx.http.entity

/** Answer of the ranking lists; RankModel hands its content on. */
class RankListResp(val content: Content) {
    class Content
}
