package com.zt.ldx.http.entity

/** Answer of terrace; RankModel hands its content on. */
class TerraceResp(val content: Content) {
    class Content
}
